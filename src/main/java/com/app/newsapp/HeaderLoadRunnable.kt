package com.app.newsapp

import android.content.Intent
import android.view.View
import com.app.newsapp.Contants.Contant
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.HttpHelper
import unnamed.MyHeaderItemHolder

/**
 * Does the same as NewsLoadRunnable, but for header rows. It also runs on a worker thread.
 */
internal class HeaderLoadRunnable(private val listener: NewsClickListener, holder: MyHeaderItemHolder, private val view: View) : Runnable {
    // The row is read here, on the main thread where the runnable is made, since the holder may be
    // rebound to another row while the fetch runs.
    private val tapped = NewsModel(
            holder.txtTile.text as String,
            holder.LinkImage, holder.txtDes.text as String, holder.txtDate.text as String, holder.Source, holder.Link, holder.txtIsVideo.visibility != View.GONE, false, holder.Html, holder.LinkSource, holder.txtSubCat.text as String, false, holder.SourceImage
    )

    override fun run() {
        var news = tapped
        // In category "0" there is no fetch, and the html the holder had is kept.
        if (listener.activity.cat_id != "0") {
            val html = HttpHelper.GetStringByUrl(
                    Contant.getUrlDetail(news.link!!, listener.activity.cat_id, 0, news.is_video))
            news = news.copy(html = html, linkSource = news.link)
        }
        //Chuyển activity sang activity xem tin
        val intent = Intent(view.context, ViewNews::class.java)
        intent.putExtra("OBJNEWS", news)
        // Opening ViewNews and hiding the progress bar must run on the main thread.
        listener.activity.runOnUiThread {
            listener.activity.startActivity(intent)
            listener.activity.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
        }
    }

}
