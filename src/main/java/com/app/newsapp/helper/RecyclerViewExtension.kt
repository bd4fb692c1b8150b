/*
 * Sets a click handler on each item view while it is attached and removes it on detach, passing
 * the view's adapter position to the listener.
 */
package com.app.newsapp.helper

import android.view.View

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnItemClickListener(onClickListener: OnItemClickListener) {
    this.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnClickListener(null)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnClickListener {
                val holder = getChildViewHolder(view)
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter's data is
                // changing.
                onClickListener.onItemClicked(holder.adapterPosition,view)
            }
        }
    })
}
