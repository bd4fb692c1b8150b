/*
 * Handles a tap on a drawer menu row. It resets paging to 1, stores the row's category and site on
 * the activity, and logs a SELECT_MENU analytics event with the row's key and title. The drawer
 * then closes without animation and the progress bar shows. Category "0" loads saved news from the
 * local database right here and posts MenuUiRunnable. Any other category starts MenuLoadRunnable
 * on a new thread with the same listener and holder.
 */
package com.app.newsapp

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.newsapp.Adapters.MenuAdapter
import com.app.newsapp.Adapters.NewsAdapter
import com.app.newsapp.helper.OnItemClickListener
import com.google.firebase.analytics.FirebaseAnalytics

class MenuClickListener(val activity: MainActivity, val drawerLayout: DrawerLayout, val toolbar: Toolbar) : OnItemClickListener {
    override fun onItemClicked(position: Int, view: View) {
        val recyclerView = view.parent as RecyclerView
        // The cast expects every row in this list to be a MenuAdapter.MyViewHolder.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as MenuAdapter.MyViewHolder
        activity.page = 1
        activity.cat_id = holder.Id.toString()
        activity.site_id = holder.App_Id
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, holder.Key)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, holder.Title)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SELECT_MENU")
        activity.mFirebaseAnalytics.logEvent("SELECT_MENU", bundle)
        drawerLayout.closeDrawer(GravityCompat.START, false)
        activity.findViewById<View>(R.id.llProgressBar).visibility = View.VISIBLE
        if (activity.cat_id == "0") {
            activity.rowsArrayList = activity.dbHandler!!.viewNews()
            activity.recyclerViewAdapter = NewsAdapter(activity.rowsArrayList!!)
            activity.runOnUiThread(MenuUiRunnable(this@MenuClickListener, holder))
        } else {
            Thread(MenuLoadRunnable(this@MenuClickListener, holder)).start()
        }
    }

}
