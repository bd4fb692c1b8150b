/*
 * Checks DatabaseHandler against a real SQLite file under Robolectric. A saved article round-trips
 * with a Created timestamp, and saved rows come back newest first. A version 1 database without
 * the Created column is upgraded with its rows kept.
 */
package com.app.newsapp

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.helper.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every field is filled, so the equality check in the round-trip test covers each column; only
     * the title varies between calls.
     */
    private fun news(title: String) = NewsModel(title, "http://news-api.example/images/bai-1.png", "Mô tả", "16/12/2026", "Nguồn",
        "https://tin.example/$title", true, false, "<p>$title</p>", "https://tin.example/goc", "Chính sách", true, "http://news-api.example/images/nguon-1.png")

    /**
     * Reads the raw Created column straight from NEWSTable, bypassing viewNews, giving one string
     * per row in cursor order.
     */
    private fun DatabaseHandler.created(): List<String?> =
        readableDatabase.rawQuery("SELECT Created FROM NEWSTable", null).use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }

    @Test
    fun addNewsStoresTheArticleWithItsCreatedTime() {
        val db = DatabaseHandler(app)

        assertTrue(db.addNews(news("Tin")) > 0)

        val saved = db.viewNews().single()!!
        // created is taken from the saved row because it is set at insert time; every other field
        // must match what was added.
        assertEquals(news("Tin").copy(created = saved.created), saved)
        // Created is stored as text of the form yyyy-MM-dd HH:mm:ss.
        assertTrue(db.created().single()!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }

    @Test
    fun savedRowsComeBackNewestFirst() {
        val db = DatabaseHandler(app)
        db.addNews(news("Cũ"))
        db.addNews(news("Mới"))
        // Backdating Cũ makes the expected order depend on Created rather than on insertion order.
        db.writableDatabase.execSQL("UPDATE NEWSTable SET Created = ? WHERE Title = ?", arrayOf("2020-01-01 00:00:00", "Cũ"))

        assertEquals(listOf("Mới", "Cũ"), db.viewNews().map { it!!.title })
    }

    @Test
    fun upgradingFromVersionOneKeepsTheRowsAndAddsCreated() {
        val file = app.getDatabasePath("NEWSDatabase").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE NEWSTable(Id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Image TEXT, ShortDes TEXT, Date TEXT, Source TEXT, Link TEXT, " +
                "Is_video BOOLEAN, Is_Album BOOLEAN, Html TEXT, LinkSource TEXT, SubCat TEXT, ShowMoreInfo BOOLEAN, SourceImage TEXT)")
            old.insert("NEWSTable", null, ContentValues().apply { put("Title", "Tin cũ"); put("Source", ""); put("SourceImage", "") })
            // Setting version 1 makes opening DatabaseHandler run its upgrade path on this file.
            old.version = 1
        }

        val db = DatabaseHandler(app)

        assertEquals(listOf("Tin cũ"), db.viewNews().map { it!!.title })
        // The old row keeps a null Created after the upgrade.
        assertEquals(listOf(null), db.created())
    }
}
