package com.app.newsapp

import com.app.newsapp.Adapters.MenuAdapter
import com.app.newsapp.Models.MenuModel
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Handles the menu request: on success the fetched menu plus a saved-news entry is shown; on a
 * failed request or a parse error only the saved-news entry is shown.
 */
internal class GetMenuCallback(val mActivity: MainActivity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Crashlytics.logException(e)
        mActivity.runOnUiThread {
            mActivity.recyclerView!!.adapter = MenuAdapter(arrayListOf(MenuModel(0, "0", "TIN ĐÃ LƯU", "", "0")))
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // A null body gives null here, Gson returns null for it, and the add below then throws
        // into the fallback branch.
        val json = response.body()?.string()
        val listType = object : TypeToken<ArrayList<MenuModel>>() {

        }.type
        try {
            val arrMenu = Gson().fromJson<ArrayList<MenuModel>>(json, listType)
            arrMenu.add(MenuModel(0, "0", "TIN ĐÃ LƯU", "", "0"))
            // onResponse runs on an OkHttp worker thread, so the adapter must be set on the UI
            // thread.
            mActivity.runOnUiThread {
                mActivity.recyclerView!!.adapter = MenuAdapter(arrMenu)
            }

        } catch (e: Exception) {
            // Fall back to a menu that only holds the saved-news entry
            Crashlytics.logException(e)
            Crashlytics.log("LOAD_MENU_FAIL")
            val arrMenu = ArrayList<MenuModel>()
            arrMenu.add(MenuModel(0, "0", "TIN ĐÃ LƯU", "", "0"))
            mActivity.runOnUiThread {
                mActivity.recyclerView!!.adapter = MenuAdapter(arrMenu)
            }

        }

    }
}
