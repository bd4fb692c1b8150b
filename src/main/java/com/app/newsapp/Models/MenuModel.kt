/*
 * A menu category read from JSON by Gson, where SerializedName maps capitalized keys such as
 * "App_Id".
 */
package com.app.newsapp.Models

import com.google.gson.annotations.SerializedName

data class MenuModel(
    @SerializedName("Id") var id: Int,
    @SerializedName("Key") val key: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Icon") val icon: String,
    @SerializedName("App_Id") val app_Id: String
)
