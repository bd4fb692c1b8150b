package com.app.newsapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Lets the app's worker threads and the main looper run until done() holds (10 s at most), or for 0.5 s. */
fun runUntil(done: (() -> Boolean)? = null) {
    for (i in 1..(if (done == null) 5 else 100)) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done?.invoke() == true) break
        Thread.sleep(100)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Advances the main looper's clock, for the app's delayed tasks. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Starts MainActivity as the launcher does, and waits for its list and drawer to load. */
fun startMain(intent: Intent? = null): MainActivity {
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    runUntil { main.recyclerViewNews!!.adapter != null && main.recyclerView!!.adapter != null }
    return main
}

fun MainActivity.newsList(): RecyclerView = findViewById(R.id.lstView_News)

fun MainActivity.drawerList(): RecyclerView = findViewById(R.id.list_view_inside_nav)

/** Taps row position of a list, as a user's tap reaches the app's item click listeners. */
fun RecyclerView.tap(position: Int) {
    scrollToPosition(position)
    idleFor(100)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The texts of the visible TextViews in a row, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown TextView (a Snackbar's among them) that holds text, or null. */
fun Activity.shownText(text: String): TextView? = find(window.decorView, text)

private fun find(view: View, text: String): TextView? = when {
    view.visibility != View.VISIBLE -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** The next activity that a screen started, and the intent it was started with. */
fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/**
 * Holds the app's requests whose URL holds part until release() (5 s at most), then hands them on to the
 * news-server stand-in: while it is open, the proxy setting points at it.
 */
class Gate(private val part: String) : AutoCloseable {
    private val released = CountDownLatch(1)
    private val stubPort = System.getProperty("http.proxyPort")
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            if (part in exchange.requestURI.toString()) released.await(5, TimeUnit.SECONDS)
            val stub = exchange.requestURI.toURL().openConnection(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", stubPort.toInt())))
            val body = stub.getInputStream().readBytes()
            exchange.responseHeaders.add("Content-Type", stub.contentType)
            exchange.responseHeaders.add("Connection", "close")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    init {
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    fun release() = released.countDown()

    override fun close() {
        System.setProperty("http.proxyPort", stubPort)
        release()
        server.stop(0)
    }
}
