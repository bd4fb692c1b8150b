package com.app.newsapp.Models

/**
 * Id is mutable, and changing it changes equals and hashCode.
 */
data class MenuModel(
    var Id: Int,
    val Key: String,
    val Name: String,
    val Icon: String,
    val App_Id: String
)
