/*
 * Checks how MainActivity handles push extras. When category, category name, title and link are
 * all present, it starts ViewNewsPush once, whether the intent arrives at launch or through
 * onNewIntent. When any of them is missing, it starts nothing. ViewNewsPush is then built from the
 * started intent to check its title, its loaded HTML and its menu actions.
 */
package com.app.newsapp

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import com.app.newsapp.helper.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = "https://tin.example/the-thao/bai-8.html"

    /**
     * Builds the full set of push extras and then removes the named ones, so push() with no
     * arguments is the complete case.
     */
    private fun push(vararg without: String) = Intent(app, MainActivity::class.java)
        .putExtra("app_category", "2").putExtra("app_category_name", "Thể thao").putExtra("app_title", "Đội tuyển thắng đậm trận ra quân")
        .putExtra("app_link", link).putExtra("app_catid", "2").putExtra("app_shortdes", "Chiến thắng 3-0 mở màn vòng loại.")
        .apply { without.forEach { removeExtra(it) } }

    /** The screens that MainActivity started, the last started first. */
    private fun MainActivity.started() = generateSequence { nextStarted() }.toList()

    @Test
    fun aPushedArticleOpensInViewNewsPushWithItsMenu() {
        // Exactly one activity, ViewNewsPush, must be started from the launch intent.
        val opened = startMain(push()).started()
        assertEquals(listOf(ViewNewsPush::class.java.name), opened.map { it.component!!.className })

        val article = Gate("GetDetail").use { gate ->
            val article = Robolectric.buildActivity(ViewNewsPush::class.java, opened.single()).setup().get()
            // The article loads off the main thread: the screen is up, its progress shown, before it arrives.
            assertEquals(View.VISIBLE, article.findViewById<View>(R.id.loadhtmlpush).visibility)
            gate.release()
            runUntil { article.findViewById<View>(R.id.loadhtmlpush).visibility == View.GONE }
            article
        }
        // The screen title is the category name, and the HTML is built from app_title and
        // app_shortdes.
        assertEquals("Thể thao", article.title)
        assertEquals("<html><body><h1>Đội tuyển thắng đậm trận ra quân</h1><p>Chiến thắng 3-0 mở màn vòng loại.</p></body></html>",
            shadowOf(article.findViewById<WebView>(R.id.webView_push)).lastLoadDataWithBaseURL.data)

        shadowOf(article).clickMenuItem(R.id.save_news)
        // Saving stores the pushed article, which is checked by its link.
        assertEquals(listOf(link), DatabaseHandler(app).viewNews().map { it!!.link })
        shadowOf(article).clickMenuItem(R.id.go_main_page)
        assertEquals(Uri.parse(link), shadowOf(article).nextStartedActivity.data)
        shadowOf(article).clickMenuItem(R.id.share)
        val share = shadowOf(article).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share subject is the title and the link joined by a newline.
        assertEquals("Đội tuyển thắng đậm trận ra quân\n$link", share.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aPushHandedToTheRunningActivityOpensItOnce() {
        val main = startMain()
        // The push arrives through onNewIntent on an activity that is already running; single()
        // fails if the article was opened twice.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, push())
        val opened = main.started().single()
        assertEquals(ViewNewsPush::class.java.name to "2", opened.component!!.className to opened.getStringExtra("app_catid"))
    }

    @Test
    fun pushExtrasOpenNothingUnlessCategoryNameTitleAndLinkAreAllThere() {
        // Each extra is dropped in turn, and the assertion message names the missing one if an
        // activity is still started.
        for (missing in listOf("app_category", "app_category_name", "app_title", "app_link")) {
            assertEquals(missing, emptyList<Intent>(), startMain(push(missing)).started())
        }
    }
}
