/*
 * Stores news items in one SQLite table and reads them back newest first. The table is built in
 * onCreate on a fresh install, or gains the creation-time column in onUpgrade on an older one.
 * addNews writes one row per item and stamps it with the current local time. viewNews maps each
 * row back to a NewsModel, sorted by that stamp. Booleans are stored as integers and read back as
 * true when greater than zero.
 */
package com.app.newsapp.helper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

import com.app.newsapp.Models.NewsModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {


    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on any existing database whose
         * stored version is lower.
         */
        private var DATABASE_VERSION = 2
        private var DATABASE_NAME = "NEWSDatabase"
        private var TABLE_NEWS = "NEWSTable"

        /**
         * Column names. onCreate, addNews and viewNews all refer to these, and databases already
         * on a device keep the names they were created with.
         */
        private var KEY_ID = "Id"
        private var KEY_TITLE = "Title"
        private var KEY_IMAGE = "Image"
        private var KEY_SHORTDES = "ShortDes"
        private var KEY_DATE = "Date"
        private var KEY_SOURCE = "Source"
        private var KEY_LINK = "Link"
        private var KEY_IS_VIDEO = "Is_video"
        private var KEY_IS_ALBUM = "Is_Album"
        private var KEY_HTML = "Html"
        private var KEY_LINKSOURCE = "LinkSource"
        private var KEY_SUBCAT = "SubCat"
        private var KEY_SHOWMOREINFO = "ShowMoreInfo"
        private var KEY_SOURCEIMAGE = "SourceImage"
        private var KEY_CREATEDATE = "Created"
    }

    /**
     * Runs only when the database file does not exist yet, so the Created column is included here;
     * onUpgrade is not also called for that new database.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val CREATE_NEWS_TABLE = ("CREATE TABLE " + TABLE_NEWS + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TITLE + " TEXT,"
                + KEY_IMAGE + " TEXT," + KEY_SHORTDES + " TEXT,"
                + KEY_DATE + " TEXT," + KEY_SOURCE + " TEXT," + KEY_LINK + " TEXT,"
                + KEY_IS_VIDEO + " BOOLEAN," + KEY_IS_ALBUM + " BOOLEAN," + KEY_HTML + " TEXT,"
                + KEY_LINKSOURCE + " TEXT," + KEY_SUBCAT + " TEXT," + KEY_SHOWMOREINFO + " BOOLEAN," + KEY_SOURCEIMAGE + " TEXT," + KEY_CREATEDATE + " DATETIME)")

        db!!.execSQL(CREATE_NEWS_TABLE)

    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. A null news throws at the !!
     * before anything is written.
     */
    fun addNews(news: NewsModel?): Long {
        val db = this.writableDatabase

        val contentValues = ContentValues()
        contentValues.put(KEY_TITLE, news!!.title)
        contentValues.put(KEY_IMAGE, news.image)
        contentValues.put(KEY_SHORTDES, news.shortDes)
        contentValues.put(KEY_DATE, news.date)
        contentValues.put(KEY_SOURCE, news.source)
        contentValues.put(KEY_LINK, news.link)
        // A Boolean put is stored as 1 or 0, which viewNews turns back into true or false with ">
        // 0".
        contentValues.put(KEY_IS_VIDEO, news.is_video)
        contentValues.put(KEY_IS_ALBUM, news.is_Album)
        contentValues.put(KEY_HTML, news.html)
        contentValues.put(KEY_LINKSOURCE, news.linkSource)
        contentValues.put(KEY_SUBCAT, news.subCat)
        contentValues.put(KEY_SHOWMOREINFO, news.showMoreInfo)
        contentValues.put(KEY_SOURCEIMAGE, news.sourceImage)
        // Stamped at insert time, and viewNews orders by this value.
        contentValues.put(KEY_CREATEDATE, getDateTime())


        // Inserting Row
        val success = db.insert(TABLE_NEWS, null, contentValues)
        db.close()
        return success
    }

    /**
     * Fields are zero-padded and run from largest to smallest unit, so comparing the text matches
     * comparing the times: on one day, "09:30:00" sorts before "10:05:00".
     */
    private fun getDateTime():String
    {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = Date()
        return dateFormat.format(date)
    }

    /**
     * Returns an empty list when the table has no rows.
     */
    fun viewNews(): ArrayList<NewsModel?> {
        val newsList: ArrayList<NewsModel?> = ArrayList<NewsModel?>()
        // Rows added before the upgrade have NULL in Created, and SQLite places NULLs last in a
        // DESC sort.
        val selectQuery = "SELECT  * FROM $TABLE_NEWS ORDER BY $KEY_CREATEDATE DESC"
        val db = this.readableDatabase

        var cursor: Cursor? = null
        // If the query throws SQLiteException, the caller gets an empty list rather than the
        // exception.
        try {
            cursor = db.rawQuery(selectQuery, null)
        } catch (e: SQLiteException) {
            db.execSQL(selectQuery)
            return ArrayList()
        }

        // moveToFirst returns false on an empty result, so the loop is skipped.
        if (cursor.moveToFirst()) {
            do {
                val Id= cursor.getInt(cursor.getColumnIndex(KEY_ID))
                val title= cursor.getString(cursor.getColumnIndex(KEY_TITLE))
                val image= cursor.getString(cursor.getColumnIndex(KEY_IMAGE))
                val shortDes= cursor.getString(cursor.getColumnIndex(KEY_SHORTDES))
                val date= cursor.getString(cursor.getColumnIndex(KEY_DATE))
                val source= cursor.getString(cursor.getColumnIndex(KEY_SOURCE))
                val link= cursor.getString(cursor.getColumnIndex(KEY_LINK))
                val is_video= cursor.getInt(cursor.getColumnIndex(KEY_IS_VIDEO)) > 0
                val is_Album= cursor.getInt(cursor.getColumnIndex(KEY_IS_ALBUM)) > 0
                val html= cursor.getString(cursor.getColumnIndex(KEY_HTML))
                val linkSource= cursor.getString(cursor.getColumnIndex(KEY_LINKSOURCE))
                val subCat= cursor.getString(cursor.getColumnIndex(KEY_SUBCAT))
                val showMoreInfo= cursor.getInt(cursor.getColumnIndex(KEY_SHOWMOREINFO)) > 0
                val sourceImage= cursor.getString(cursor.getColumnIndex(KEY_SOURCEIMAGE))

                // Arguments are positional and must follow NewsModel's constructor order.
                val news = NewsModel(title,image,shortDes,date,source,link,is_video,is_Album,html,linkSource,subCat,showMoreInfo,sourceImage)

                newsList.add(news)

            } while (cursor.moveToNext())
        }
        cursor.close()
        return newsList
    }

    /**
     * Adds the Created column that onCreate already includes for fresh installs; existing rows get
     * NULL in it.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (newVersion > oldVersion) {
            db!!.execSQL("ALTER TABLE " + TABLE_NEWS + " ADD COLUMN " + KEY_CREATEDATE + " DATETIME");
        }
    }

}
