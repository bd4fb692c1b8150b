// The Android host's part, done by Robolectric (the app's host here): starts MainActivity as the
// manifest launches it, creates the manifest's content provider, lets the app's threads and the main
// looper run, and prints what the screen shows. With -Dopen=N it then taps row N of the list and
// prints the screen that opens. Run through the README's start command.
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.app.newsapp.MainActivity
import com.app.newsapp.R
import com.app.newsapp.ViewNews
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppLauncher {
    @Test
    fun start() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.lstView_News)
        val drawer = main.findViewById<RecyclerView>(R.id.list_view_inside_nav)
        runUntil { list.adapter != null && drawer.adapter != null }
        println("== toolbar: " + main.findViewById<Toolbar>(R.id.toolbar).title)
        println("== drawer:")
        rows(drawer).forEach { println("  " + it) }
        println("== list:" + if (main.findViewById<View>(R.id.empty_view_page).visibility == View.VISIBLE) " (empty)" else "")
        rows(list).forEachIndexed { i, row -> println("  [$i] $row") }

        val open = System.getProperty("open") ?: return
        list.getChildAt(open.toInt()).performClick()
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        val news = Robolectric.buildActivity(ViewNews::class.java, intent).setup().get()
        println("== ${news.title}")
        println(shadowOf(news.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)
    }

    private fun runUntil(done: () -> Boolean) {
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
