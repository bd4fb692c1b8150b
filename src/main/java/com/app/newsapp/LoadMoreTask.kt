package com.app.newsapp

import com.app.newsapp.Models.NewsModel

internal class LoadMoreTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        // The fetch runs on a worker thread, and every list change inside the post, on the UI thread.
        Thread {
            activity.page++
            val rows = activity.GetNews(activity.cat_id, activity.page.toString(), activity.site_id)
            activity.recyclerViewNews!!.post {
                // Drop the last row before appending the next page
                activity.rowsArrayList!!.removeAt(activity.rowsArrayList!!.size - 1)
                for (item in rows) {
                    // A null item throws at item!!, so every returned row must be non-null.
                    activity.rowsArrayList!!.add(NewsModel(item?.title, item?.image,
                            item?.shortDes, item?.date, item!!.source, item.link, item.is_video, item.is_Album, item.html, item.linkSource, item.subCat,item.showMoreInfo,item.sourceImage))

                }
                activity.recyclerViewNews!!.post { activity.recyclerViewAdapter!!.notifyDataSetChanged() }
                activity.loading = false
            }
        }.start()
    }

}
