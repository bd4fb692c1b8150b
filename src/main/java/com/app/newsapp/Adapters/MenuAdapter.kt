/*
 * Shows menu entries in a RecyclerView, one menu_item_row per MenuModel in dataSource.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its two text views once.
 * onBindViewHolder then fills the title and copies the entry's id, key, name and app_Id into
 * fields on the holder.
 */
package com.app.newsapp.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.newsapp.Models.MenuModel
import com.app.newsapp.R

class MenuAdapter (val dataSource:ArrayList<MenuModel> ): RecyclerView.Adapter<MenuAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.menu_item_row, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Copying the identifiers onto the holder lets code that has the holder read them without
     * looking up dataSource by position.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.txtTitle.text = dataSource.get(position).name
        // The second line is always set to a single space, so a recycled row never keeps text from
        // an earlier bind.
        holder.txtText2.text = " "
        holder.Id = dataSource.get(position).id
        holder.Key = dataSource.get(position).key
        holder.Title = dataSource.get(position).name
        holder.App_Id = dataSource.get(position).app_Id

    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var txtTitle: TextView = view.findViewById(R.id.txtTitle)
        var txtText2: TextView = view.findViewById(R.id.txtText2)
        var Id = 0
        var Key = ""
        var Title = ""
        var App_Id = ""

    }

}
