/*
 * Gson TypeToken that captures ArrayList<NewsModel> for parsing news JSON.
 */
package com.app.newsapp

import com.app.newsapp.Models.NewsModel
import com.google.gson.reflect.TypeToken

internal class MainActivityGetNewsListType : TypeToken<ArrayList<NewsModel>>()
