/*
 * Holds an article's HTML body and its source link, which defaults to empty.
 */
package com.app.newsapp.Models

data class NewsDetailModel (val Html:String, val Link_Source:String="")
