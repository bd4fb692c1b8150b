package com.app.newsapp.helper

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Blocking HTTP and network-state helpers. GetStringByUrl throws IOException when the request
 * fails, and its callers let it through.
 */
object HttpHelper {
    private val client = OkHttpClient()

    /**
     * The body of a GET on url; a response without a body gives an empty string.
     */
    fun GetStringByUrl(url: String): String {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            return response.body()?.string() ?: ""
        }
    }

    fun isConnectedToNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
