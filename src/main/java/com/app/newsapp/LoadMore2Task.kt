/*
 * Appends the next page of news on a worker thread. It advances page, fetches the rows, and then
 * posts to the news RecyclerView. In that post each row is copied into rowsArrayList, the adapter
 * is refreshed, loading is cleared and a SELECT_LOADMORE analytics event is logged.
 */
package com.app.newsapp

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.app.newsapp.Models.NewsModel

internal class LoadMore2Task(private val activity: MainActivity) : Runnable {
    override fun run() {
        // The page is fetched on a worker thread; the list changes are posted to the UI thread.
        Thread {
            // page is incremented before the fetch, so from page 1 this requests page 2 and
            // ITEM_NAME becomes SKDS_<cat_id>_2.
            activity.page++
            val rows = activity.GetNews(activity.cat_id, activity.page.toString(), activity.site_id)
            activity.recyclerViewNews!!.post {
                for (item in rows) {
                    // A null source or sourceImage is stored as an empty string.
                    activity.rowsArrayList!!.add(NewsModel(item?.title, item?.image,
                            item?.shortDes, item?.date, item?.source ?: "", item?.link, item!!.is_video, item.is_Album, item.html, item.linkSource, item.subCat,item.showMoreInfo,item.sourceImage ?: "", item.catId))

                }
                activity.model.items = activity.rowsArrayList
                activity.recyclerViewNews!!.post { activity.model.notifyDataSetChanged() }
                activity.loading = false
                activity.hasMore = false
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SKDS_" + activity.cat_id)
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SKDS_" + activity.cat_id + "_" + activity.page.toString())
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SELECT_LOADMORE")
                activity.mFirebaseAnalytics.logEvent("SELECT_LOADMORE", bundle)
            }
        }.start()
    }

}
