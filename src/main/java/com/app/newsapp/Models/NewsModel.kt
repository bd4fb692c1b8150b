/*
 * Carries one news item parsed from JSON by Gson, with SerializedName binding each property to a
 * capitalized key. The class implements Serializable, and its java.util.Date field is serializable
 * too, so the whole item can be serialized.
 */
package com.app.newsapp.Models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * date keeps the server's raw string. When the item is built in code, created defaults to the
 * moment of construction.
 */
data class NewsModel (
    @SerializedName("Title") val title:String?,@SerializedName("Image") val image:String?,@SerializedName("ShortDes") val shortDes:String?,@SerializedName("Date") val date:String?,
    @SerializedName("Source") val source:String="",@SerializedName("Link") val link:String?,@SerializedName("Is_video") val is_video:Boolean, @SerializedName("Is_Album") val is_Album:Boolean,
    @SerializedName("Html") val html:String?,@SerializedName("LinkSource") val linkSource:String?,@SerializedName("SubCat") val subCat:String?,@SerializedName("ShowMoreInfo") val showMoreInfo:Boolean,
    @SerializedName("SourceImage") val sourceImage:String="",@SerializedName("CatId") val catId:String="", @SerializedName("Created") val created:Date = Date()): Serializable
