/*
 * Runs on the main thread to attach the adapter that SavedNewsLoadRunnable built. It reaches the
 * activity and toolbar through the chain of listener fields.
 */
package com.app.newsapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

internal class SavedNewsUiRunnable(private val listener: SavedNewsLoadRunnable) : Runnable {
    override fun run() {
        listener.listener.listener.activity.recyclerViewNews!!.adapter = listener.listener.listener.activity.recyclerViewAdapter
        // With zero saved rows a snackbar tells the user none are saved; otherwise the empty-page
        // view is hidden. Either way the progress bar is hidden and the toolbar is retitled.
        if (listener.listener.listener.activity.recyclerViewNews!!.adapter!!.itemCount == 0) {
            Snackbar.make(listener.listener.listener.activity.findViewById<RecyclerView>(R.id.lstView_News), "Bạn chưa lưu tin tức nào.", Snackbar.LENGTH_LONG).setAction("OK", null).show()
        } else {
            listener.listener.listener.activity.findViewById<View>(R.id.empty_view_page).visibility = View.GONE
        }
        listener.listener.listener.activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
        listener.listener.listener.toolbar.title = "TIN ĐÃ LƯU"
    }
}
