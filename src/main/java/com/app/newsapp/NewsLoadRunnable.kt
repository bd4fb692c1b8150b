package com.app.newsapp

import android.content.Intent
import android.view.View
import com.app.newsapp.Contants.Contant
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.HttpHelper
import unnamed.MyViewHolder

/**
 * Runs on a worker thread. It fetches the detail HTML for a normal item, then opens it in
 * ViewNews.
 */
internal class NewsLoadRunnable(private val listener: NewsClickListener, private val holder: MyViewHolder, private val view: View) : Runnable {
    override fun run() {
        // In category "0" there is no fetch, and the html already on the holder is passed on.
        if (listener.activity.cat_id != "0") {
            val html = HttpHelper.GetStringByUrl(Contant.getUrlDetail(holder.Link, listener.activity.cat_id, 0, holder.txtIsVideo.visibility == View.VISIBLE))
            holder.Html = html
            holder.LinkSource = holder.Link
        }
        //Chuyển activity sang activity xem tin
        val intent = Intent(view.context, ViewNews::class.java)
        // Each cast expects the TextView to hold a plain String.
        val news = NewsModel(
            holder.txtTile.text as String,
            holder.LinkImage, holder.txtDes.text as String, holder.txtDate.text as String, holder.Source, holder.Link,
            holder.txtIsVideo.visibility != View.GONE, false, holder.Html, holder.LinkSource, holder.txtSubCat.text as String, false, holder.SourceImage
        )
        intent.putExtra("OBJNEWS", news)
        // Starting the activity and changing views are posted to the main thread.
        listener.activity.runOnUiThread {
            listener.activity.startActivity(intent)
            listener.activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
        }
    }

}
