/*
 * Loads one page of news for the activity's current category, page and site into a new
 * NewsAdapterV2. It then attaches that adapter on the UI thread, hides the progress bar, and shows
 * the empty view only when the adapter has no items.
 */
package com.app.newsapp

import android.view.View
import unnamed.NewsAdapterV2
import unnamed.NewsFooter

internal class FillRecyclerViewTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        val rows = activity.GetNews(activity.cat_id, activity.page.toString(), activity.site_id)
        activity.model = NewsAdapterV2()
        if (rows.size > 0) {
            // The first item is shown as the header
            val firstRow = rows[0]!!
            rows.removeAt(0)
            activity.model.setHeader(firstRow)
            activity.model.items = rows
            activity.model.setFooter(NewsFooter())
            // This is set only when rows exist, so an empty page leaves rowsArrayList pointing at
            // the earlier list.
            activity.rowsArrayList = rows
        }
        activity.runOnUiThread(Runnable {
            activity.recyclerViewNews!!.adapter = activity.model
            activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
            if (activity.model.itemCount == 0) {
                activity.findViewById<View>(R.id.empty_view_page).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.empty_view_page).visibility = View.GONE
            }
        })
    }

}
