/*
 * Shows one NewsModel in a WebView, taking it from the "OBJNEWS" intent extra, and offers menu
 * actions to store it through DatabaseHandler, open its source link in a browser, or share it.
 * onCreate has to run first, because it sets dbHandler, news and the interstitial that
 * onOptionsItemSelected later reads with !! or through lateinit. The article is rendered from the
 * model's own html string rather than fetched. A banner and an interstitial ad are requested at
 * start, and the interstitial is shown only after a save or share, and only if it has finished
 * loading by then.
 */
package com.app.newsapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.DatabaseHandler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class ViewNews : AppCompatActivity() {
    var dbHandler: DatabaseHandler? = null
    var news: NewsModel? = null
    var html: String =""
    private lateinit var mAdView : AdView
    private lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_news)
        val getwebview: WebView = this.findViewById(R.id.webView)
        dbHandler = DatabaseHandler(this)
        // The extra is cast to a nullable NewsModel, and the !! reads below assume the caller
        // supplied it.
        news = intent.getSerializableExtra("OBJNEWS") as NewsModel?
        if (news!!.subCat != null && news!!.subCat != "") {
            title = news!!.subCat
        } else {
            title = news!!.title
        }
        // JavaScript, DOM storage and script-opened windows are enabled so article markup that
        // depends on them can run.
        getwebview.getSettings().setJavaScriptEnabled(true)
        getwebview.getSettings().setDomStorageEnabled(true)
        getwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        // setMixedContentMode exists only from Lollipop, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // With a null base URL the WebView treats the page as about:blank, and the content is read
        // as UTF-8 text/html.
        getwebview.loadDataWithBaseURL(null, news!!.html, "text/html", "UTF-8", null)
        mAdView = findViewById(R.id.adView3)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Each callback only prints the event name, so ad failures never change the screen.
        mAdView.adListener = object: AdListener() {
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
        // The interstitial is loaded ahead of time because the menu handlers only call show() when
        // isLoaded is already true; if loading hasn't finished, the ad is skipped.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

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
                    // A SQLiteException from addNews is caught and printed, so the toast appears
                    // only when the insert didn't throw, while the interstitial check below runs
                    // in both cases.
                    dbHandler!!.addNews(news)
                    Toast.makeText(this, "Đã lưu tin tức thành công", Toast.LENGTH_LONG).show()
                } catch (e: SQLiteException) {
                    println(e.message)
                }
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }
            R.id.go_main_page -> {
                // Chrome is tried first by package; if it isn't installed, the package restriction
                // is cleared so any app handling ACTION_VIEW for the link can open it.
                val url: Uri = Uri.parse(news!!.linkSource)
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
                // The source link goes out as the body text and the title as the subject, through
                // a chooser.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, news!!.linkSource)
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, news!!.title)
                startActivity(Intent.createChooser(sharingIntent, "Chia sẻ"))
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

        }
        // Every branch falls through to the superclass result instead of returning true itself.
        return super.onOptionsItemSelected(item)
    }
}
