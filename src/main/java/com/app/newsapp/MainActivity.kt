/*
 * Runs the main news list screen. On creation it forwards push-notification extras to ViewNewsPush
 * and takes the category and site ids from the intent or from stored preferences. It then requests
 * the menu, sets up the news RecyclerView and fills it on a background thread. page, cat_id and
 * site_id are shared state that the refresh and load-more paths read, and refresh sets page back
 * to 1. Scrolling near the end sets loading and schedules LoadMore2Task one second later. The back
 * key shows a Snackbar whose action closes the task.
 */
package com.app.newsapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.newsapp.Adapters.NewsAdapter
import com.app.newsapp.Contants.Contant
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.ConnectionLiveData
import com.app.newsapp.helper.DatabaseHandler
import com.app.newsapp.helper.HttpHelper
import com.app.newsapp.helper.addOnItemClickListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.OkHttpClient
import okhttp3.Request

import unnamed.NewsAdapterV2

class MainActivity : AppCompatActivity() {

    lateinit var mAdView: AdView
    /**
     * Stays true for one second after a back press; while it is true, further back presses return
     * at once.
     */
    var doubleBackToExitPressedOnce: Boolean = false
    lateinit var mDrawerToggle: ActionBarDrawerToggle
    var recyclerView: RecyclerView? = null
    var recyclerViewNews: RecyclerView? = null
    /**
     * Items shown in the news list. loadMore appends a null entry here as a trailing placeholder
     * row.
     */
    var rowsArrayList: ArrayList<NewsModel?>? = null
    var recyclerViewAdapter: NewsAdapter? = null

    lateinit var snackbar: Snackbar

    /**
     * Page number for the next fetch; pull-to-refresh sets it back to 1 before refilling.
     */
    var page = 1
    /**
     * Starts from a resource default and is replaced in onCreate. On refresh, the value "0"
     * selects saved articles from the local database instead of a network fetch.
     */
    var cat_id = ""
    var site_id = ""
    /**
     * Guard used only by the initScrollListener path; the hookLoadMoreListener path uses loading
     * instead.
     */
    var isLoading = false
    internal var loading: Boolean = false
    /**
     * Read by initScrollListener, which loads more only while this is true.
     */
    var isConneted:Boolean = true
    var hasMore = true

    var dbHandler: DatabaseHandler? = null
    lateinit var model: NewsAdapterV2

    internal lateinit var mFirebaseAnalytics: FirebaseAnalytics


    private inner class MobileAdsInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        }
    }

    private inner class AdStateListener : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        }

        override fun onAdLoaded() {
        }
    }

    /**
     * Back never reaches super, so this activity is not finished here. The first press arms the
     * flag and offers an exit action, and a second press within one second does nothing.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            return
        }

        this.doubleBackToExitPressedOnce = true
        // The Snackbar is anchored to the news list, which onCreate sets up before any back press
        // can arrive.
        Snackbar
            .make(
                findViewById<RecyclerView>(R.id.lstView_News)!!,
                "Bạn có muốn thoát ứng dụng?",
                Snackbar.LENGTH_SHORT
            )
            .setAction(
                "Thoát",
                BackPressedActionListener()
            )
            .setActionTextColor(Color.YELLOW)
            .show()

        // Handler() binds to the current thread's Looper, here the main thread, and clears the
        // flag after 1000 ms.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 1000)
    }

    private inner class BackPressedActionListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Finishes the activity and also removes its task from the recent tasks list.
            finishAndRemoveTask()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Defaults from string resources; both are overwritten below, from the push extra or from
        // preferences.
        cat_id = getString(R.string.setting_catishome_value)
        site_id = getString(R.string.setting_siteidhome_value)

        val app_category = intent.getStringExtra("app_category")
        val app_category_name = intent.getStringExtra("app_category_name")
        val app_title = intent.getStringExtra("app_title")
        val app_link = intent.getStringExtra("app_link")
        // Read as a boolean extra here, while onNewIntent reads the same key as a string.
        val app_isvideo = intent.getBooleanExtra("app_isvideo", false)
        val app_link_image = intent.getStringExtra("app_link_image")
        val app_subcat = intent.getStringExtra("app_subcat")
        val app_date = intent.getStringExtra("app_date")
        val app_shortdes = intent.getStringExtra("app_shortdes")
        val app_catid = intent.getStringExtra("app_catid")
        // Forwarding needs only these four extras. The remaining ones may be null and are passed
        // through unchanged, and this activity stays beneath ViewNewsPush.
        if (app_category != null && app_category_name != null && app_title != null && app_link != null) {
            val viewNewsPush = Intent(this, ViewNewsPush::class.java)
            viewNewsPush.putExtra("app_category", app_category)
            viewNewsPush.putExtra("app_category_name", app_category_name)
            viewNewsPush.putExtra("app_title", app_title)
            viewNewsPush.putExtra("app_link", app_link)
            viewNewsPush.putExtra("app_isvideo", app_isvideo)
            viewNewsPush.putExtra("app_link_image", app_link_image)
            viewNewsPush.putExtra("app_subcat", app_subcat)
            viewNewsPush.putExtra("app_date", app_date)
            viewNewsPush.putExtra("app_shortdes", app_shortdes)
            viewNewsPush.putExtra("app_catid", app_catid)
            startActivity(viewNewsPush)
        }

        val context = this
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "KEY_INIT")
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params)

        dbHandler = DatabaseHandler(context)

        // The banner load starts right after initialization is requested, and the ad listener is
        // attached only after loadAd is called.
        MobileAds.initialize(context, MobileAdsInitListener())
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = MainActivityOnCreateAdListener()

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // A permit-all thread policy makes StrictMode report nothing, including network or
            // disk access, for the rest of this thread's work.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }

        recyclerView = findViewById(R.id.list_view_inside_nav)
        recyclerView!!.setLayoutManager(LinearLayoutManager(context))


        // A push category replaces cat_id but leaves site_id at its resource default. Otherwise
        // the preference is split on "_", for example "12_3" gives cat_id "12" and site_id "3". A
        // value without "_" makes index [1] throw.
        if (app_category != null) {
            cat_id = app_category
        } else {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val cat_id_default = preferences.getString(
                getString(R.string.setting_catishome_key),
                getString(R.string.setting_catishome_value)
            )!!

            // The stored value has the form "<cat_id>_<site_id>"
            cat_id = cat_id_default.split("_")[0]
            // Splits a second time rather than reusing the first result; index 1 is the part after
            // the first underscore.
            site_id = cat_id_default.split("_")[1]
        }


        // initializeRecyclerView must run before fillRecyclerView, hookLoadMoreListener and the
        // click listener below, because they all dereference recyclerViewNews with !!.
        GetMenu()
        initializeRecyclerView()
        fillRecyclerView()

        hookLoadMoreListener()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = ActionBarDrawerToggle(
            this,
            mDrawerLayout,
            toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        // The drawer listener plus syncState keep the toolbar indicator matched to the drawer's
        // open or closed state.
        mDrawerLayout.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()

        mDrawerToggle.setToolbarNavigationClickListener {
            if (mDrawerToggle.isDrawerIndicatorEnabled) {
                onBackPressed()
            }
        }

        recyclerView!!.addOnItemClickListener(MenuClickListener(this, mDrawerLayout, toolbar))
        recyclerViewNews!!.addOnItemClickListener(NewsClickListener(this))

        // The observer is tied to this activity's lifecycle, so it gets connectivity changes only
        // while the activity is active.
        ConnectionLiveData(context)
            .observe(this, ConnectionObserver(this, toolbar))

        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context,R.color.colorPrimary));
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setColorSchemeColors(Color.WHITE);
        // Refresh items
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // With category "0", saved news is read synchronously from the database and a new
            // adapter replaces the old one. A notice is shown when nothing is saved.
            if (cat_id == "0") {
                rowsArrayList = dbHandler!!.viewNews()
                recyclerViewAdapter = NewsAdapter(rowsArrayList!!)
                recyclerViewNews!!.setAdapter(recyclerViewAdapter)

                if (recyclerViewNews!!.getAdapter()!!.getItemCount() == 0) {
                    Snackbar.make(
                        findViewById<RecyclerView>(R.id.lstView_News),
                        "Bạn chưa lưu tin tức nào",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

            } else {
                // Network categories restart at page 1 and refill on a new background thread.
                page = 1
                fillRecyclerView()
            }

            // The spinner is stopped at once, before the background fill from the else branch has
            // finished.
            findViewById<SwipeRefreshLayout>(R.id.swipe_container).setRefreshing(false);
        });

    }

    /**
     * Repeats onCreate's forwarding for intents delivered to an existing instance. cat_id is not
     * changed here, and a null intent throws at the !! below.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val app_category = intent!!.getStringExtra("app_category")
        val app_category_name = intent.getStringExtra("app_category_name")
        val app_title = intent.getStringExtra("app_title")
        val app_link = intent.getStringExtra("app_link")
        // Only the exact string "true" gives true; a missing extra or any other value gives false.
        val app_isvideo = intent.getStringExtra("app_isvideo") == "true"
        val app_link_image = intent.getStringExtra("app_link_image")
        val app_subcat = intent.getStringExtra("app_subcat")
        val app_date = intent.getStringExtra("app_date")
        val app_shortdes = intent.getStringExtra("app_shortdes")
        val app_catid = intent.getStringExtra("app_catid")
        if (app_category != null && app_category_name != null && app_title != null && app_link != null) {
            val viewNewsPush = Intent(this, ViewNewsPush::class.java)
            viewNewsPush.putExtra("app_category", app_category)
            viewNewsPush.putExtra("app_category_name", app_category_name)
            viewNewsPush.putExtra("app_title", app_title)
            viewNewsPush.putExtra("app_link", app_link)
            viewNewsPush.putExtra("app_isvideo", app_isvideo)
            viewNewsPush.putExtra("app_link_image", app_link_image)
            viewNewsPush.putExtra("app_subcat", app_subcat)
            viewNewsPush.putExtra("app_date", app_date)
            viewNewsPush.putExtra("app_shortdes", app_shortdes)
            viewNewsPush.putExtra("app_catid", app_catid)
            startActivity(viewNewsPush)
        }
    }

    fun initializeRecyclerView() {
        recyclerViewNews = findViewById(R.id.lstView_News)
        // Fixed size tells RecyclerView that item changes do not resize the list view itself.
        recyclerViewNews!!.setHasFixedSize(true)
        recyclerViewNews!!.setLayoutManager(LinearLayoutManager(this))
        recyclerViewNews!!.addItemDecoration(
            DividerItemDecoration(
                recyclerViewNews!!.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    fun fillRecyclerView() {
        // Each call starts a new thread; nothing here stops two fills from running at the same
        // time.
        Thread(FillRecyclerViewTask(this)).start()
    }

    /**
     * Checks run only when the scroll state changes, not on every scrolled pixel.
     */
    fun hookLoadMoreListener() {
        recyclerViewNews!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val visibleItemCount = recyclerView.getChildCount()
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager

                // True when the first visible index is within one screenful of the end. For
                // example, 20 items with 5 on screen and first visible 15 gives 15 <= 15, so it is
                // true.
                val lastItem = layoutManager.getItemCount() - visibleItemCount <= layoutManager.findFirstVisibleItemPosition()

                // While loading is true, further state changes cannot schedule another load.
                if (!loading && lastItem) {
                    loadMore2()
                }
            }
        })
    }

    fun loadMore2() {
        // Set before scheduling so that scroll events during the one-second delay do not queue
        // duplicate tasks.
        loading = true

        Handler().postDelayed(LoadMore2Task(this), 1000)
    }

    fun initScrollListener() {
        recyclerViewNews!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val linearLayoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                if (!isLoading) {
                    // Fires only when the last completely visible position is the final index of
                    // rowsArrayList and isConneted is true; isLoading is then set to block
                    // repeats.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == rowsArrayList!!.size - 1 && isConneted) {
                        //bottom of list!
                        loadMore()
                        isLoading = true
                    }
                }
            }
        })
    }

    private fun loadMore() {
        // The placeholder insert is posted so it runs after the current scroll callback returns,
        // not while RecyclerView is dispatching it.
        recyclerViewNews!!.post(Runnable {
            rowsArrayList!!.add(null)
            recyclerViewAdapter!!.notifyItemInserted(rowsArrayList!!.size - 1)
        })

        // LoadMoreTask runs on this thread's Looper one second after the placeholder is queued.
        Handler().postDelayed(LoadMoreTask(this), 1000)
    }

    /**
     * Blocking call. Page has a default but App_Id follows it, so a caller that omits Page must
     * name App_Id.
     */
    fun GetNews(Cat: String, Page: String = "1" , App_Id: String): ArrayList<NewsModel?> {
        var r = ArrayList<NewsModel?>()

        // GetStringByUrl is outside the try, so anything it throws reaches the caller.
        val json:String = HttpHelper.GetStringByUrl(Contant.getUrlMaster(Cat, Page, App_Id))
        val newsListType: Type = object : TypeToken<ArrayList<NewsModel?>>() {}.type

        try{
            // If the parse fails, or yields null that the non-null declared type rejects, the
            // exception is swallowed and r stays an empty list.
            val news: ArrayList<NewsModel?> = Gson().fromJson(json, newsListType)
            r = news
        }catch (ex: Exception){

        }

        return r
    }

    fun GetMenu() {
        val client = OkHttpClient()

        // The request carries only the app id, not cat_id or site_id.
        val request = Request.Builder().url("http://appmanager.example/manager/GetCatVer2?app_id=YOUR_APP_ID")
            .build()

        // enqueue runs the request asynchronously, so GetMenu returns at once and GetMenuCallback
        // gets this activity for the response.
        client.newCall(request).enqueue(GetMenuCallback(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both known items start their screen and then fall through to super, whose result is
        // returned; other ids go straight to super.
        when (item.itemId) {
            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            R.id.action_about -> {
                startActivity(Intent(this, About::class.java))
            }
        }
        return super.onOptionsItemSelected(item)

    }

}
