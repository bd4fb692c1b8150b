/*
 * Shows saved news: sets category "0", then loads the saved list off the main thread.
 */
package com.app.newsapp

import android.view.View

internal class SavedNewsClickListener(val listener: SavedNewsListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.activity.cat_id = "0"
        Thread(SavedNewsLoadRunnable(this@SavedNewsClickListener)).start()
    }

}
