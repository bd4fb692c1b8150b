/*
 * Robolectric tests of the settings and about screens, each reached through MainActivity's options
 * menu. A test clicks a menu item, then builds the next activity from the intent that MainActivity
 * recorded. It acts on that screen and checks stored preferences, the next MainActivity start, or
 * the intents the screen starts.
 */
package com.app.newsapp

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NewsAdapterV2

@RunWith(RobolectricTestRunner::class)
class SettingsAboutTest {
    @Test
    fun settingsStoreTheBrowserSwitchAndTheHomeCategoryShownAtTheNextStart() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        // The activity is built from the intent the menu click recorded, so it gets whatever
        // extras MainActivity passed.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, main.nextStarted()).setup().get()
        // single() fails unless the activity holds exactly one fragment.
        val screen = settings.supportFragmentManager.fragments.single() as PreferenceFragmentCompat

        // The switch starts off, so one click stores true, which is checked below.
        screen.findPreference<SwitchPreferenceCompat>("is_open_browser")!!.performClick()
        val home = screen.findPreference<ListPreference>(settings.getString(R.string.setting_catishome_key))!!
        assertEquals("1_10", home.value)
        // A value joins two ids with an underscore: "3_20" makes the next start use cat_id "3" and
        // site_id "20", as asserted below.
        home.value = "3_20"

        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("is_open_browser", false))
        val next = startMain()
        assertEquals("3" to "20", next.cat_id to next.site_id)
        assertEquals("Điện thoại gập mới ra mắt", (next.newsList().adapter as NewsAdapterV2).header.title)
    }

    @Test
    fun aboutLinksShareRateAndListAppsTheFabSendsFeedbackAndUpGoesBack() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_about)
        val about = Robolectric.buildActivity(About::class.java, main.nextStarted()).setup().get()
        val text = about.findViewById<TextView>(R.id.textView6)
        val spanned = text.text as Spanned
        // The spans are sorted by their start so that links[0..2] follow the order of the phrases
        // in the text.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        assertEquals(listOf("chia sẻ ứng dụng", "đánh giá 5 sao", "tải thêm ứng dụng khác"),
            links.map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() })

        links[0].onClick(text)
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        val share = about.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.app.newsapp"))
        links[1].onClick(text)
        assertEquals(Uri.parse("market://details?id=com.app.newsapp"), about.nextStarted()!!.data)
        links[2].onClick(text)
        assertEquals(Uri.parse("market://search?q=pub:Example+Publisher"), about.nextStarted()!!.data)

        // The feedback mail is also wrapped in a chooser. ACTION_SENDTO with a bare "mailto:" URI
        // leaves the recipient to EXTRA_EMAIL.
        about.findViewById<FloatingActionButton>(R.id.fab).performClick()
        val mail = about.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:"), mail.action to mail.data)
        assertArrayEquals(arrayOf("feedback@newsapp.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // Up navigation must finish the about screen.
        about.onSupportNavigateUp()
        assertTrue(about.isFinishing)
    }
}
