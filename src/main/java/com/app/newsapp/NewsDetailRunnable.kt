package com.app.newsapp

import android.content.Intent
import android.view.View
import com.app.newsapp.Adapters.NewsAdapter
import com.app.newsapp.Contants.Contant
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.HttpHelper

/**
 * Runs on a worker thread. It opens a saved NewsAdapter item in ViewNews.
 */
internal class NewsDetailRunnable(private val listener: NewsClickListener, private val holder: NewsAdapter.MyViewHolder, private val view: View) : Runnable {
    override fun run() {
        // Without a connection, the html already stored on the holder is passed on instead of a
        // fresh copy.
        if (HttpHelper.isConnectedToNetwork(listener.activity)) {
            // The URL uses the item's own catId, not the activity's cat_id.
            holder.Html = HttpHelper.GetStringByUrl(
                    Contant.getUrlDetail(holder.Link, holder.CatId, 0, holder.txtIsVideo.visibility == View.VISIBLE))
        }
        val intent = Intent(view.context, ViewNews::class.java)
        val news = NewsModel(
                holder.txtTile.text as String,
                holder.LinkImage, holder.txtDes.text as String, holder.txtDate.text as String, holder.Source, holder.Link,
                holder.txtIsVideo.visibility != View.GONE, false, holder.Html, holder.LinkSource, holder.txtSubCat.text as String, false, holder.SourceImage
        )
        intent.putExtra("OBJNEWS", news)
        listener.activity.runOnUiThread(Runnable {
            listener.activity.startActivity(intent)
            listener.activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
        })
    }

}
