/*
 * Exercises MainActivity end to end under Robolectric. It covers the home category's first page
 * and the empty case, the drawer menu and its failure fallback, and image rebinding on reused
 * rows. It also covers picking a category, paging on scroll, pull to refresh and the back-press
 * exit dialog. Each test starts a fresh activity with startMain and waits for background work with
 * runUntil or idleFor before asserting.
 */
package com.app.newsapp

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.newsapp.Adapters.MenuAdapter
import com.app.newsapp.Adapters.NewsAdapter
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.Date
import unnamed.MyHeaderItemHolder
import unnamed.MyViewHolder
import unnamed.NewsAdapterV2

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Titles of the home category's first page in list order: the first is the header and the rest
     * are the items.
     */
    private val homePage1 = listOf(
        "Quốc hội thông qua luật đất đai sửa đổi", "Hà Nội mở thêm tuyến buýt điện", "Toàn cảnh lễ khánh thành cầu mới",
        "Giá xăng giảm lần thứ ba liên tiếp", "Mưa lớn kéo dài ở miền Trung"
    )

    /**
     * The header title followed by the item titles, in the order the list shows them; the cast
     * throws if the adapter is not a NewsAdapterV2.
     */
    private fun MainActivity.titles() = (newsList().adapter as NewsAdapterV2).let { listOf(it.header.title) + it.items.map { item -> item!!.title } }

    @Test
    fun startShowsTheHomeCategoryWithItsFirstArticleAsTheHeader() {
        val main = startMain()

        assertEquals(homePage1, main.titles())
        assertTrue(main.newsList().findViewHolderForAdapterPosition(0) is MyHeaderItemHolder)
        assertTrue(main.newsList().findViewHolderForAdapterPosition(1) is MyViewHolder)
        assertNotNull((main.newsList().adapter as NewsAdapterV2).footer)
        assertEquals(View.GONE, main.findViewById<View>(R.id.llProgressBar).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_view_page).visibility)
    }

    @Test
    fun aCategoryWithoutNewsOrABodyThatIsNoListShowsNothing() {
        // The home category set here yields no rows, so the new adapter stays empty and
        // empty_view_page is shown.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("setting_catishome_key", "4_20").commit()
        val main = startMain()

        assertEquals(0, main.newsList().adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_view_page).visibility)
        // The stand-in answers a bad page with plain text.
        assertEquals(0, main.GetNews("1", "x", "10").size)
    }

    @Test
    fun theDrawerListsTheServersCategoriesThenTheSavedNews() {
        val main = startMain()

        val names = (main.drawerList().adapter as MenuAdapter).dataSource.map { it.name }
        // The four server categories come first, and the saved-news entry is appended after them.
        assertEquals(listOf("Thời sự", "Thể thao", "Công nghệ", "Giải trí", "TIN ĐÃ LƯU"), names)
    }

    @Test
    fun aMenuRequestThatFailsOrABodyThatDoesNotParseLeavesOnlyTheSavedNews() {
        val main = startMain()
        // The proxy port is restored in finally, so later requests in this test reach the server
        // again even if runUntil fails.
        val stubPort = System.getProperty("http.proxyPort")
        // Nothing listens on port 1, so the request fails as it does offline.
        System.setProperty("http.proxyPort", "1")
        try {
            main.GetMenu()
            runUntil { (main.drawerList().adapter as MenuAdapter).dataSource.size == 1 }
        } finally {
            System.setProperty("http.proxyPort", stubPort)
        }
        assertEquals(listOf("TIN ĐÃ LƯU"), (main.drawerList().adapter as MenuAdapter).dataSource.map { it.name })
        // Clearing the adapter means the cast in the next assertion only passes if GetMenuCallback
        // set a new one.
        main.drawerList().adapter = null

        val request = Request.Builder().url("http://appmanager.example/manager/GetCatVer2").build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(MediaType.get("text/html"), "<html>down</html>")).build()

        // An HTML body fails Gson parsing, so onResponse takes its catch branch and posts a menu
        // holding only the saved-news entry.
        GetMenuCallback(main).onResponse(OkHttpClient().newCall(request), response)
        runUntil()

        assertEquals(listOf("TIN ĐÃ LƯU"), (main.drawerList().adapter as MenuAdapter).dataSource.map { it.name })
    }

    @Test
    fun aHeaderOrARecycledRowWithoutAnImageShowsNone() {
        val main = startMain()
        val list = main.newsList()
        val adapter = list.adapter as NewsAdapterV2
        val header = list.findViewHolderForAdapterPosition(0) as MyHeaderItemHolder
        val row = list.findViewHolderForAdapterPosition(1) as MyViewHolder
        // Images load asynchronously, so each check idles 300 ms until both holders have a
        // drawable.
        runUntil { idleFor(300); header.image.drawable != null && row.image.drawable != null }
        assertNotNull(row.image.drawable)

        // The header and items[1] (adapter position 2, after the header) get an empty image.
        // Rebinding the already filled holders must clear their drawables rather than keep the old
        // picture.
        adapter.setHeader(adapter.header.copy(image = "", created = Date()))
        adapter.items[1] = adapter.items[1]!!.copy(image = "", created = Date())
        adapter.bindViewHolder(header, 0)
        adapter.bindViewHolder(row, 2)

        assertNull(header.image.drawable)
        assertNull(row.image.drawable)
    }

    @Test
    fun pickingACategoryLoadsItsFirstPageAndClosesTheDrawer() {
        val main = startMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)

        // Row 1 of the drawer is Thể thao, and the expected toolbar title THỂ THAO is that name
        // upper-cased.
        main.drawerList().tap(1)
        runUntil { main.titles()[0] == "Đội tuyển thắng đậm trận ra quân" }

        assertEquals(listOf("Đội tuyển thắng đậm trận ra quân", "Video: bàn thắng đẹp nhất tuần", "Giải chạy marathon thu hút 10.000 người"), main.titles())
        assertEquals("THỂ THAO", main.findViewById<Toolbar>(R.id.toolbar).title)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPageAndAnEmptyPageAddsNothing() {
        val main = startMain()
        val list = main.newsList()

        Gate("page=2").use { gate ->
            list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            idleFor(2000)
            // The next page is fetched off the main thread, which runs on while it loads.
            assertEquals(homePage1, main.titles())
            gate.release()
            // loading only turns false after the posted block has appended page 2.
            runUntil { !main.loading }
        }
        // Page 2 adds two rows after page 1's items.
        val page2 = homePage1 + listOf("Khởi công bệnh viện đa khoa 1.000 giường", "Phỏng vấn: giáo dục vùng cao")
        assertEquals(page2, main.titles())
        assertEquals(2, main.page)

        // The next page comes back with nothing to show, so the titles stay as they were, while
        // page still rises to 3 because it is raised before the fetch.
        main.loadMore2()
        idleFor(2000)
        runUntil { !main.loading }
        assertEquals(page2, main.titles())
        assertEquals(3, main.page)
    }

    @Test
    fun pullToRefreshReloadsPageOneOrTheSavedList() {
        val main = startMain()
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // The listener is read from SwipeRefreshLayout's private mListener field, so a refresh can
        // be fired without a swipe gesture.
        val refresh = ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener")
        val before = main.newsList().adapter
        // Setting page to 3 lets the test see the refresh reset paging to 1.
        main.page = 3

        refresh.onRefresh()
        runUntil { main.newsList().adapter !== before }
        assertEquals(1, main.page)
        assertEquals(homePage1, main.titles())

        // With cat_id "0", a refresh shows a NewsAdapter list, here with no saved rows, and the
        // "Bạn chưa lưu tin tức nào" message.
        main.cat_id = "0"
        refresh.onRefresh()
        runUntil()
        assertTrue(main.newsList().adapter is NewsAdapter)
        assertNotNull(main.shownText("Bạn chưa lưu tin tức nào"))
    }

    @Test
    fun backAsksFirstIgnoresASecondPressWithinASecondAndTheActionCloses() {
        val main = startMain()

        main.onBackPressed()
        runUntil()
        val asked = main.shownText("Bạn có muốn thoát ứng dụng?")
        assertNotNull(asked)
        // A second press within half a second leaves the same dialog shown and does not finish the
        // activity; only the Thoát button does.
        main.onBackPressed()
        idleFor(500)
        assertSame(asked, main.shownText("Bạn có muốn thoát ứng dụng?"))
        assertFalse(main.isFinishing)

        main.shownText("Thoát")!!.performClick()
        assertTrue(main.isFinishing)
    }
}
