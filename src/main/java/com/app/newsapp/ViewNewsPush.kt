/*
 * Opens an article from a push notification, where the intent carries the article's fields as
 * separate string and boolean extras. These extras are assembled into a NewsModel and into a
 * detail URL built by Contant.getUrlDetail. The HTML is downloaded on a plain worker Thread
 * through HttpHelper.GetStringByUrl. Control then returns to the UI thread, which fills the
 * WebView, hides the loading view and copies the HTML into news. The save, open and share menu
 * actions all read that same news field, and only a banner ad is used here, requested after
 * MobileAds is initialized.
 */
package com.app.newsapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.newsapp.Contants.Contant
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.DatabaseHandler
import com.app.newsapp.helper.HttpHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class ViewNewsPush : AppCompatActivity() {
    var dbHandler: DatabaseHandler? = null
    var news: NewsModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_news_push)
        // MobileAds is initialized before the banner request, and the empty lambda ignores the
        // initialization result.
        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        val mAdView : AdView = findViewById(R.id.adView2)
        mAdView.loadAd(adRequest)
        // This looks up the same adView2 as mAdView again; its listener only prints each event
        // name.
        findViewById<AdView>(R.id.adView2).adListener = object: AdListener() {
            override fun onAdLoaded() {
                println("onAdLoaded")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                println("onAdFailedToLoad")
            }

            override fun onAdOpened() {
                println("onAdOpened")
            }

            override fun onAdClicked() {
                println("onAdClicked")
            }

            override fun onAdLeftApplication() {
                println("onAdLeftApplication")
            }

            override fun onAdClosed() {
                println("onAdClosed")
            }
        }
        // The loading view stays visible until the worker thread's UI callback sets it to GONE.
        val load_html_img : View = findViewById(R.id.loadhtmlpush)
        load_html_img.visibility = View.VISIBLE
        dbHandler = DatabaseHandler(this)
        val app_category_name =intent.getStringExtra("app_category_name")
        val app_title = intent.getStringExtra("app_title")
        val app_link = intent.getStringExtra("app_link")
        val app_link_image = intent.getStringExtra("app_link_image")
        val app_shortdes = intent.getStringExtra("app_shortdes")
        val app_date = intent.getStringExtra("app_date")
        val app_isvideo = intent.getBooleanExtra("app_isvideo",false)
        val app_subcat = intent.getStringExtra("app_subcat")
        // app_category_name, app_link and app_catid are read with !! below, so the push payload
        // must include them, while the other string extras may be null.
        val app_catid = intent.getStringExtra("app_catid")
        setTitle(app_category_name)
        // The detail URL is built from the link, the category id, 0 and the video flag.
        val url: String = Contant.getUrlDetail(app_link!!,app_catid!!,0,app_isvideo)
        // The menu acts on the news at once; its html is set once the worker thread has fetched it.
        news = NewsModel(app_title, app_link_image, app_shortdes, app_date, app_category_name!!, app_link, app_isvideo, false, null, app_link, app_subcat, true, "", app_catid)
        // Network I/O stays off the main thread, and only the view updates and the reassignment of
        // news go through runOnUiThread, the same thread the menu handlers read news on.
        Thread {
            val htmlcontent: String = HttpHelper.GetStringByUrl(url)
            runOnUiThread(Runnable {
                findViewById<WebView>(R.id.webView_push)
                    .loadDataWithBaseURL(null, htmlcontent, "text/html", "UTF-8", null)
                val loadhtmlpush: View = findViewById(R.id.loadhtmlpush)
                loadhtmlpush.visibility = View.GONE
                // copy keeps every other field of the model and replaces only html with the
                // fetched content.
                news = news!!.copy(html = htmlcontent)
            })
        }.start()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_news, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.save_news -> {
                try {
                    // Unlike ViewNews, no interstitial follows a save; a SQLite failure is printed
                    // and the toast is skipped.
                    dbHandler!!.addNews(news)
                    Toast.makeText(this, "Đã lưu tin tức thành công", Toast.LENGTH_LONG).show()
                } catch (e: SQLiteException) {
                    println(e.message)
                }
            }
            R.id.go_main_page -> {
                // This screen opens news.link, which holds the app_link extra; Chrome is tried
                // first, then any browser.
                val url: Uri = Uri.parse(news!!.link)
                val launchBrowser = Intent(Intent.ACTION_VIEW, url)
                launchBrowser.setPackage("com.android.chrome")
                try {
                    startActivity(launchBrowser)
                } catch (ex: ActivityNotFoundException) {
                    launchBrowser.setPackage(null)
                    startActivity(launchBrowser)
                    println(ex.message)
                }
            }
            R.id.share -> {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The app name is the body text, and the subject carries the title and link joined
                // by a newline.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name))
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, news!!.title+"\n"+news!!.link)
                startActivity(Intent.createChooser(sharingIntent, "Chia sẻ"))
            }

        }
        // As in ViewNews, handled items still return the superclass result.
        return super.onOptionsItemSelected(item)
    }

}
