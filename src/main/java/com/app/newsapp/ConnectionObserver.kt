package com.app.newsapp

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

/**
 * The SavedNewsClickListener, SavedNewsLoadRunnable and SavedNewsUiRunnable chain reads the
 * activity and toolbar through this observer.
 */
internal typealias SavedNewsListener = ConnectionObserver

/**
 * Keeps MainActivity.isConneted in step with the network. Offline, a Snackbar offers the saved
 * news; back online, it is dismissed and the empty-page placeholder is hidden.
 */
class ConnectionObserver(val activity: MainActivity, val toolbar: Toolbar) : Observer<Boolean> {
    init {
        activity.snackbar = Snackbar.make(
            activity.findViewById<RecyclerView>(R.id.lstView_News),
            "Không có kết nối mạng",
            Snackbar.LENGTH_INDEFINITE
        ).setAction("TIN ĐÃ LƯU", SavedNewsClickListener(this))
    }

    override fun onChanged(isConnected: Boolean) {
        activity.isConneted = isConnected
        if (isConnected) {
            activity.snackbar.dismiss()
            activity.runOnUiThread(HideEmptyViewRunnable(this))
        } else {
            activity.snackbar.show()
        }
    }
}
