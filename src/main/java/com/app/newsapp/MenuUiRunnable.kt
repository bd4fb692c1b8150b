/*
 * Switches the news list back to recyclerViewAdapter after a menu choice. It shows a snackbar when
 * that adapter has no items, hides the progress bar, and sets the chosen menu entry's upper-cased
 * title on the toolbar.
 */
package com.app.newsapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.newsapp.Adapters.MenuAdapter
import com.google.android.material.snackbar.Snackbar

internal class MenuUiRunnable(private val outer: MenuClickListener, private val holder: MenuAdapter.MyViewHolder) : Runnable {
    override fun run() {
        outer.activity.recyclerViewNews!!.adapter = outer.activity.recyclerViewAdapter
        if (outer.activity.recyclerViewNews!!.adapter!!.itemCount == 0) {
            Snackbar.make(outer.activity.findViewById<RecyclerView>(R.id.lstView_News), "Bạn chưa lưu tin tức nào", Snackbar.LENGTH_LONG).show()
        }
        outer.activity.findViewById<View>(R.id.llProgressBar).setVisibility(View.GONE)
        outer.toolbar.setTitle(holder.Title.toUpperCase())

    }

}
