/*
 * Robolectric tests of the saved-news screen, driven through MainActivity with the shared test
 * helpers. Most tests store one article straight into DatabaseHandler, then open the drawer's last
 * row so the list reloads from that store. The tests then check the row texts, the toolbar title
 * and the HTML carried by the intent that a row tap starts. They also check how a lost or regained
 * network switches the snackbar, its action and the empty view.
 */
package com.app.newsapp

import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.app.newsapp.Adapters.NewsAdapter
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class SavedNewsTest {
    /**
     * The same link fills both link arguments of the saved model, so the last test can match the
     * list's entries by it.
     */
    private val link = "https://tin.example/thoi-su/bai-2.html"

    /**
     * The stored HTML argument, "<p>Bản đã lưu</p>", is what the offline test expects back; the
     * online test expects different HTML.
     */
    private fun MainActivity.save() = DatabaseHandler(this).addNews(
        NewsModel("Hà Nội mở thêm tuyến buýt điện", "http://news-api.example/images/bai-2.png", "Ba tuyến buýt điện mới.", "14/12/2026", "", link, false, false, "<p>Bản đã lưu</p>", link, "Giao thông", false)
    )

    private fun MainActivity.openSavedNews() {
        // The saved-news entry is the drawer's last row. runUntil() with no condition lets threads
        // and the looper run for about 0.5 s.
        drawerList().tap(drawerList().adapter!!.itemCount - 1)
        runUntil()
    }

    private fun MainActivity.openedHtml(): String? {
        newsList().tap(0)
        // Waits up to 10 s for an activity start to be recorded; nextStarted then consumes it and
        // reads the NewsModel sent under "OBJNEWS".
        runUntil { shadowOf(this).peekNextStartedActivity() != null }
        return (nextStarted()!!.getSerializableExtra("OBJNEWS") as NewsModel).html
    }

    @Test
    fun theSavedNewsEntryListsSavedArticlesThatOpenWithFreshHtml() {
        val main = startMain()
        main.save()

        main.openSavedNews()

        assertTrue(main.newsList().adapter is NewsAdapter)
        assertEquals("TIN ĐÃ LƯU", main.findViewById<Toolbar>(R.id.toolbar).title)
        val row = texts(main.newsList().getChildAt(0))
        assertEquals(listOf("Hà Nội mở thêm tuyến buýt điện", "Ba tuyến buýt điện mới.", "Giao thông"), row.take(3))
        // The fourth text must be two-digit groups with a time, so showing the stored "14/12/2026"
        // verbatim would fail this.
        assertTrue(row[3].matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")))
        // Online, the opened article carries this full page instead of the stored "<p>Bản đã
        // lưu</p>".
        assertEquals("<html><body><h1>Hà Nội mở thêm tuyến buýt điện</h1><p>Ba tuyến buýt điện mới nối nội thành với ngoại thành.</p></body></html>", main.openedHtml())
    }

    @Test
    fun offlineASavedArticleOpensWithItsStoredHtml() {
        val main = startMain()
        main.save()
        main.openSavedNews()

        // A null active network makes the device look offline before the tap.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        assertEquals("<p>Bản đã lưu</p>", main.openedHtml())
    }

    @Test
    fun anEmptySavedListSaysSo() {
        val main = startMain()

        main.openSavedNews()

        assertEquals(0, main.newsList().adapter!!.itemCount)
        assertNotNull(main.shownText("Bạn chưa lưu tin tức nào"))
    }

    @Test
    fun offlineTheSnackbarOffersTheSavedNewsAndOnlineHidesTheEmptyView() {
        val main = startMain()
        main.save()
        // These are the callbacks the app registered with ConnectivityManager; the test fires
        // onLost and onAvailable on each of them directly.
        val callbacks = shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)

        callbacks.forEach { it.onLost(network) }
        runUntil()
        assertFalse(main.isConneted)
        assertEquals("Không có kết nối mạng", main.snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertTrue(main.snackbar.isShown)

        main.snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        runUntil { main.findViewById<Toolbar>(R.id.toolbar).title == "TIN ĐÃ LƯU" }
        assertEquals("0", main.cat_id)
        assertEquals(listOf(link), (main.newsList().adapter as NewsAdapter).dataSource.map { it!!.link })

        // The empty view is forced visible so that the test can see onAvailable hide it.
        main.findViewById<View>(R.id.empty_view_page).visibility = View.VISIBLE
        callbacks.forEach { it.onAvailable(network) }
        runUntil()
        assertTrue(main.isConneted)
        assertFalse(main.snackbar.isShownOrQueued)
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_view_page).visibility)
    }
}
