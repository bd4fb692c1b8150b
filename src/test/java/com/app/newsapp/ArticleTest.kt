/*
 * Drives the article screens under Robolectric by tapping rows in the main list and checking the
 * ViewNews activity that starts. It checks the HTML its WebView loads, the browser intents used
 * when the open-in-browser preference is on, and the save, open-source and share menu items. Each
 * test starts MainActivity fresh and reads the activities it started from the Robolectric shadow.
 */
package com.app.newsapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.preference.PreferenceManager
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Taps the row at position and waits on the looper until MainActivity has started another
     * activity, then builds and sets up ViewNews from that intent. The peek leaves the intent in
     * place for nextStarted to read.
     */
    private fun MainActivity.openRow(position: Int): ViewNews {
        newsList().tap(position)
        runUntil { shadowOf(this).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(ViewNews::class.java, nextStarted()).setup().get()
    }

    /**
     * The HTML last passed to loadDataWithBaseURL on the article's WebView, as recorded by its
     * Robolectric shadow.
     */
    private fun ViewNews.html() = shadowOf(findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data

    @Test
    fun tappingTheHeaderOpensItsArticleTitledBySubcategory() {
        val main = startMain()

        val article = main.openRow(0)

        // Row 0 is the header, and its screen title is the subcategory rather than the article
        // title. The progress overlay on the main screen must be hidden again after the tap.
        assertEquals("Chính sách", article.title)
        assertEquals("<html><body><h1>Quốc hội thông qua luật đất đai sửa đổi</h1><p>Luật mới có hiệu lực từ đầu năm sau.</p></body></html>", article.html())
        assertEquals(View.GONE, main.findViewById<View>(R.id.llProgressBar).visibility)
    }

    @Test
    fun aRowWithoutSubcategoryIsTitledByItsTitle() {
        val article = startMain().openRow(2)

        // Row 2 has no subcategory, so the title falls back to the article's own title.
        assertEquals("Toàn cảnh lễ khánh thành cầu mới", article.title)
        assertEquals("<html><body><h1>Toàn cảnh lễ khánh thành cầu mới</h1><p>Cây cầu dài nhất miền Bắc chính thức thông xe.</p></body></html>", article.html())
    }

    @Test
    fun aRowReboundWhileItsArticleLoadsStillOpensTheTappedArticle() {
        val main = startMain()
        val list = main.newsList()
        // Between the tap and gate.release(), row 1's holder is bound to adapter position 3. The
        // started intent must still carry row 1's article, so the click has to capture the article
        // at tap time, not read it from the holder when the load finishes.
        Gate("GetDetail").use { gate ->
            list.tap(1)
            // The user scrolls on, and the tapped row's holder is rebound to another article.
            list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(1)!!, 3)
            gate.release()
            runUntil { shadowOf(main).peekNextStartedActivity() != null }
        }

        val news = main.nextStarted()!!.getSerializableExtra("OBJNEWS") as NewsModel
        assertEquals("Hà Nội mở thêm tuyến buýt điện", news.title)
        assertEquals("<html><body><h1>Hà Nội mở thêm tuyến buýt điện</h1><p>Ba tuyến buýt điện mới nối nội thành với ngoại thành.</p></body></html>", news.html)
    }

    @Test
    fun withOpenInBrowserATapAimsAtChromeThenFallsBackToAnyBrowser() {
        // commit() writes synchronously, so the preference is set before MainActivity reads it on
        // start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_open_browser", true).commit()
        val main = startMain()
        // With checkActivities on, startActivity only succeeds for intents the package manager
        // resolves. The header's link resolves only with Chrome's package, and row 1's link
        // resolves only without a package.
        shadowOf(app).checkActivities(true)
        val header = Uri.parse("https://tin.example/thoi-su/bai-1.html")
        val row = Uri.parse("https://tin.example/thoi-su/bai-2.html")
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, header).setPackage("com.android.chrome"), browser("com.android.chrome"))
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, row), browser("org.example.browser"))

        main.newsList().tap(0)
        val chrome = main.nextStarted()!!
        assertEquals(header, chrome.data)
        assertEquals("com.android.chrome", chrome.`package`)

        // Row 1 has no Chrome resolution, so the started intent is a plain ACTION_VIEW with no
        // package set.
        main.newsList().tap(1)
        val any = main.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, any.action)
        assertEquals(row, any.data)
        assertNull(any.`package`)
        assertEquals(View.GONE, main.findViewById<View>(R.id.llProgressBar).visibility)
    }

    /**
     * A minimal ResolveInfo naming packageName, which is enough for the package manager to report
     * the intent as resolvable.
     */
    private fun browser(packageName: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "Browser" }
    }

    @Test
    fun theArticleMenuSavesOpensTheSourceAndShares() {
        val link = "https://tin.example/thoi-su/bai-1.html"
        // The link and source link are the same URL, so go_main_page and share are both checked
        // against link.
        val news = NewsModel("Tiêu đề", "", "Mô tả", "16/12/2026", "", link, false, false, "<p>Bài</p>", link, "Chính sách", false)
        val article = Robolectric.buildActivity(ViewNews::class.java, Intent(app, ViewNews::class.java).putExtra("OBJNEWS", news)).setup().get()

        shadowOf(article).clickMenuItem(R.id.save_news)
        assertEquals("Đã lưu tin tức thành công", ShadowToast.getTextOfLatestToast())
        // The saved row is read back through DatabaseHandler, which shows that the article's HTML
        // reached the database.
        assertEquals(listOf("<p>Bài</p>"), DatabaseHandler(app).viewNews().map { it!!.html })

        shadowOf(article).clickMenuItem(R.id.go_main_page)
        // The intents are compared through toUri(0), which encodes action, data and package,
        // because Intent has no value equality.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.android.chrome").toUri(0), article.nextStarted()!!.toUri(0))

        shadowOf(article).clickMenuItem(R.id.share)
        val chooser = article.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
