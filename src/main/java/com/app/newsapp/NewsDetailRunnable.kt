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
internal class NewsDetailRunnable(private val listener: NewsClickListener, holder: NewsAdapter.MyViewHolder, private val view: View) : Runnable {
    // The row is read here, on the main thread where the runnable is made, since a scroll may rebind
    // the holder to another row while the fetch runs.
    private val catId = holder.CatId
    private val tapped = NewsModel(
            holder.txtTile.text as String,
            holder.LinkImage, holder.txtDes.text as String, holder.txtDate.text as String, holder.Source, holder.Link,
            holder.txtIsVideo.visibility != View.GONE, false, holder.Html, holder.LinkSource, holder.txtSubCat.text as String, false, holder.SourceImage
    )

    override fun run() {
        var news = tapped
        // Without a connection, the html already stored on the holder is passed on instead of a
        // fresh copy.
        if (HttpHelper.isConnectedToNetwork(listener.activity)) {
            // The URL uses the item's own catId, not the activity's cat_id.
            news = news.copy(html = HttpHelper.GetStringByUrl(
                    Contant.getUrlDetail(news.link!!, catId, 0, news.is_video)))
        }
        val intent = Intent(view.context, ViewNews::class.java)
        intent.putExtra("OBJNEWS", news)
        listener.activity.runOnUiThread(Runnable {
            listener.activity.startActivity(intent)
            listener.activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
        })
    }

}
