/*
 * Reloads the news list after a menu choice by fetching the activity's current category page. The
 * first row goes into a new NewsAdapterV2 as the header, and the rest become items with a footer.
 * On the UI thread it then attaches the adapter, toggles the empty view, and sets the toolbar
 * title to the chosen entry's title in upper case.
 */
package com.app.newsapp

import android.view.View
import com.app.newsapp.Adapters.MenuAdapter
import unnamed.NewsAdapterV2
import unnamed.NewsFooter

internal class MenuLoadRunnable(private val outer: MenuClickListener, private val holder: MenuAdapter.MyViewHolder) : Runnable {
    override fun run() {
        val rows = outer.activity.GetNews(outer.activity.cat_id, outer.activity.page.toString(), outer.activity.site_id)
        outer.activity.model = NewsAdapterV2()

        if (rows.size > 0) {
            // The first item is shown as the header
            val firstRow = rows[0]!!
            rows.removeAt(0)
            outer.activity.model.setHeader(firstRow)
            outer.activity.model.items = rows
            outer.activity.model.setFooter(NewsFooter())
            // This is left unchanged when no rows arrive, which keeps the previous list.
            outer.activity.rowsArrayList = rows
        }

        outer.activity.runOnUiThread(Runnable {
            outer.activity.recyclerViewNews!!.adapter = outer.activity.model
            outer.activity.findViewById<View>(R.id.llProgressBar).setVisibility(View.GONE)
            if (outer.activity.model.itemCount == 0) {
                outer.activity.findViewById<View>(R.id.empty_view_page).visibility = View.VISIBLE
            } else {
                outer.activity.findViewById<View>(R.id.empty_view_page).visibility = View.GONE
            }

            outer.activity.findViewById<View>(R.id.llProgressBar).setVisibility(View.GONE)
            outer.toolbar.setTitle(holder.Title.toUpperCase())
        })
    }

}
