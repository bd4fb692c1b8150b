/*
 * Hides the saved-news empty-page view when posted to the main thread.
 */
package com.app.newsapp

import android.view.View

internal class HideEmptyViewRunnable(private val listener: SavedNewsListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<View>(R.id.empty_view_page).visibility = View.GONE
    }
}
