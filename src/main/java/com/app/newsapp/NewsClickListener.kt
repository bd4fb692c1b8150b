/*
 * Opens a tapped news row, choosing the path by the kind of view holder found at the position. For
 * the two live-feed holder kinds, the is_open_browser preference decides between two paths: hand
 * the link to a browser at once, or start a runnable on a new thread that builds the article and
 * opens ViewNews. Saved rows always take the NewsDetailRunnable path. Each path logs a SELECT_NEWS
 * analytics event, with a content type that tells the row kinds apart.
 */
package com.app.newsapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.app.newsapp.Adapters.NewsAdapter
import com.app.newsapp.helper.OnItemClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.MyHeaderItemHolder
import unnamed.MyViewHolder

class NewsClickListener(val activity: MainActivity) : OnItemClickListener {
    override fun onItemClicked(position: Int, view: View) {
        val recyclerViewNews = view.parent as RecyclerView
        // The progress bar goes up first. The browser branches hide it right after starting the
        // browser, and each runnable hides it on the UI thread once ViewNews is started.
        activity.findViewById<View>(R.id.llProgressBar).visibility = View.VISIBLE
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The preference defaults to false, so without a saved choice articles open inside the
        // app.
        val open_browser = sharedPreferences.getBoolean("is_open_browser", false)
        if (recyclerViewNews.findViewHolderForAdapterPosition(position) is MyViewHolder) {
            val holder = recyclerViewNews.findViewHolderForAdapterPosition(position) as MyViewHolder
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, holder.Link)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SELECT_NEWS")
            activity.mFirebaseAnalytics.logEvent("SELECT_NEWS", bundle)
            if (open_browser) {
                val uri = Uri.parse(holder.Link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Chrome is tried first by pinning the intent to its package.
                intent.setPackage("com.android.chrome")
                try {
                    activity.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null)
                    activity.startActivity(intent)
                }
                activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
            } else {
                // NewsLoadRunnable copies the row's fields in its constructor, here on the main
                // thread, so only the detail fetch runs on the new thread.
                Thread(NewsLoadRunnable(this@NewsClickListener, holder, view)).start()
            }
        } else if (recyclerViewNews.findViewHolderForAdapterPosition(position) is MyHeaderItemHolder) {
            val holder = recyclerViewNews.findViewHolderForAdapterPosition(position) as MyHeaderItemHolder
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, holder.Link)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SELECT_NEWS_HEADER")
            // The event name matches the plain row's; only CONTENT_TYPE marks this as a header
            // tap.
            activity.mFirebaseAnalytics.logEvent("SELECT_NEWS", bundle)
            if (open_browser) {
                val uri = Uri.parse(holder.Link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.android.chrome")
                try {
                    activity.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null)
                    activity.startActivity(intent)
                    println(ex.message)
                }
                activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
            } else {
                Thread(HeaderLoadRunnable(this@NewsClickListener, holder, view)).start()
            }
        } else if (recyclerViewNews.findViewHolderForAdapterPosition(position) is NewsAdapter.MyViewHolder) {
            val holder =
                recyclerViewNews.findViewHolderForAdapterPosition(position) as NewsAdapter.MyViewHolder
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, holder.Link)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SELECT_CONTENT_SAVED")
            activity.mFirebaseAnalytics.logEvent("SELECT_NEWS", bundle)
            // Saved rows ignore the browser preference. NewsDetailRunnable refetches the detail
            // only when a network is connected; otherwise it opens the html stored with the row.
            Thread(NewsDetailRunnable(this@NewsClickListener, holder, view)).start()
        }
    }

}
