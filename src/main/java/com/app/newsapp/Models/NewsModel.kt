package com.app.newsapp.Models

import java.io.Serializable
import java.util.Date

/**
 * Created defaults to construction time, so otherwise identical instances built moments apart
 * compare unequal.
 */
data class NewsModel (
    val Title:String?,val Image:String?,val ShortDes:String?,val Date:String?,
    val Source:String="",val Link:String?,val Is_video:Boolean, val Is_Album:Boolean,
    val Html:String?,val LinkSource:String?,val SubCat:String?,val ShowMoreInfo:Boolean,
    val SourceImage:String="",val CatId:String="", val Created:Date = Date()): Serializable
