/*
 * Reads saved news from the database on a worker thread and wraps them in a new adapter on the
 * activity. It then posts SavedNewsUiRunnable to display them.
 */
package com.app.newsapp

import com.app.newsapp.Adapters.NewsAdapter

internal class SavedNewsLoadRunnable(val listener: SavedNewsClickListener) : Runnable {
    override fun run() {
        listener.listener.activity.rowsArrayList = listener.listener.activity.dbHandler!!.viewNews()
        listener.listener.activity.recyclerViewAdapter = NewsAdapter(listener.listener.activity.rowsArrayList!!)
        listener.listener.activity.runOnUiThread(SavedNewsUiRunnable(this))
    }

}
