/*
 * Endpoint addresses for a news API: fixed templates with numbered placeholders, and builder
 * functions that join query parameters into a finished URL. Arguments are inserted exactly as
 * given, with no encoding, so callers must pass values already fit for a query string.
 */
package com.app.newsapp.Contants

class Contant {
    companion object {
        const val SERVERCATURL =
            "http://news-api.example/manager/GetCatVer2?app_id=YOUR_APP_ID"
        const val SERVERLISTCATURL =
            "http://news-api.example/manager/GetCatVer2?app_id=YOUR_APP_ID"
        /**
         * Placeholders are filled by position: {0} is the article link, {1} the size, and {2} the
         * video flag.
         */
        const val SERVERDETAILURL =
            "http://news-api.example/baomoi/getdetail2?link={0}&Ssize={1}&isVideo={2}&app_id=YOUR_SITE_APP_ID"

        /**
         * {0} is the category and {1} is the page number.
         */
        const val UrlGetMaster =
            "http://news-api.example/baomoi/getmaster2?cat={0}&page={1}&app_id=YOUR_SITE_APP_ID"

        /**
         * For example, getUrlMaster("5", "2", "x") returns
         * ".../SKDS/GetMaster?cat_id=5&page=2&site_id=x".
         */
        fun getUrlMaster(Cat: String, Page: String, App_Id: String): String {
            return "http://news-api.example/SKDS/GetMaster?" +
                    "cat_id=" + Cat +
                    "&page=" + Page +
                    "&site_id=" + App_Id
        }

        /**
         * size and isVideo are turned into text by concatenation, so true becomes "&isVideo=true".
         */
        fun getUrlDetail(Link: String, Cat: String, size: Int, isVideo: Boolean): String {
            return "http://news-api.example/SKDS/GetDetail?" +
                    "link=" + Link +
                    "&cat_id=" + Cat +
                    "&Ssize=" + size +
                    "&isVideo=" + isVideo
        }

        fun TgetUrlMaster(Cat: String, Page: String): String {
            return "http://news-api.example/pngd/getmaster?cat=" + Cat + "&page=" + Page
        }

        // Cat is accepted but not sent to this endpoint
        fun TgetUrlDetail(Link: String, Cat: String, size: Int, isVideo: Boolean): String {
            return "http://news-api.example/pngd/getdetail?link=" + Link + "&Ssize=" + size + "&isVideo=" + isVideo
        }

    }
}
