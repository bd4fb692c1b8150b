/*
 * Callback that receives a clicked list item's adapter position and its view.
 */
package com.app.newsapp.helper

import android.view.View

interface OnItemClickListener {
    fun onItemClicked(position: Int,view: View)
}
