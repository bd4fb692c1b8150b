/*
 * Shows news items in a RecyclerView where a null entry in dataSource stands for a loading row
 * instead of an article. getItemViewType picks the row kind from whether the entry is null, and
 * onCreateViewHolder inflates either news_item_row_small or item_loading for that kind.
 * onBindViewHolder sends each holder by its class to populateItemRows or showLoadingView. The item
 * path fills the text, date, video badge and image, and copies the link and source fields onto the
 * holder.
 */
package com.app.newsapp.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.newsapp.Models.NewsModel
import com.app.newsapp.R
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat

class NewsAdapter (val dataSource:ArrayList<NewsModel?> ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The two view-type values must differ because onCreateViewHolder compares against
     * VIEW_TYPE_ITEM only; any other type, here 1, inflates the loading layout.
     */
    private var VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // For example, a null entry gives type 1, fails this test and gets a LoadingViewHolder.
        if (viewType == VIEW_TYPE_ITEM) {
            val itemView = inflater.inflate(R.layout.news_item_row_small, parent, false)
            return MyViewHolder(itemView)
        } else {
            val view = inflater.inflate(R.layout.item_loading, parent, false)
            return LoadingViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * The holder's class decides the branch, so each holder gets the binder that matches the
     * layout it was inflated with.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MyViewHolder) {
            populateItemRows(viewHolder, position);
        } else if (viewHolder is LoadingViewHolder) {
            showLoadingView(viewHolder, position);
        }
    }



    // A null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if(dataSource.get(position)==null){VIEW_TYPE_LOADING} else{VIEW_TYPE_ITEM}
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var image: ImageView = view.findViewById(R.id.imageView3)
        var txtTile: TextView = view.findViewById(R.id.txtTitle)
        var txtDes: TextView = view.findViewById(R.id.txtDes)
        var txtSubCat: TextView = view.findViewById(R.id.txtCat)
        var txtDate: TextView = view.findViewById(R.id.txtDate)
        var txtIsVideo: TextView = view.findViewById(R.id.txtIsVideo)
        var Link = ""
        var Html: String? = ""
        var LinkSource = ""
        var Source = ""
        var LinkImage = ""
        var SourceImage = ""
        var CatId = ""
    }

    /**
     * The progress bar is looked up once when the holder is built.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var progressBar: ProgressBar

        init {
            progressBar = itemView.findViewById(R.id.progressBar)
        }
    }



    /**
     * Relies on getItemViewType having routed null entries to the loading row, so every dataSource
     * access here uses !!; link, linkSource and image must also be non-null or the !! throws.
     */
    private fun populateItemRows(holder: MyViewHolder, position: Int) {
        holder.txtTile.text = dataSource.get(position)!!.title
        holder.txtDes.text = dataSource.get(position)!!.shortDes
        holder.txtSubCat.text = dataSource.get(position)!!.subCat
        // Formats as two-digit day, month and year with a 24-hour clock, separated by slashes,
        // then a space and hours:minutes.
        val sdf = SimpleDateFormat("dd/MM/yy HH:mm")

        holder.txtDate.text = sdf.format(dataSource.get(position)!!.created)
        // Both branches set visibility so a recycled holder never keeps the badge from its
        // previous item.
        if(dataSource.get(position)!!.is_video){holder.txtIsVideo.visibility = View.VISIBLE}else{ holder.txtIsVideo.visibility = View.GONE}
        // Picasso loads the image URL in the background and sets it into the view when it is
        // ready.
        Picasso.get().load(dataSource.get(position)!!.image)
            .into(holder.image);

        holder.Link = dataSource.get(position)!!.link!!
        holder.Html = dataSource.get(position)!!.html
        holder.LinkSource = dataSource.get(position)!!.linkSource!!
        holder.LinkImage = dataSource.get(position)!!.image!!
        holder.SourceImage = dataSource.get(position)!!.sourceImage
        holder.CatId = dataSource.get(position)!!.catId

    }
    /**
     * Binds nothing, so the row shows item_loading just as it was inflated, and position is not
     * read.
     */
    private fun showLoadingView(viewHolder: LoadingViewHolder, position: Int) {
        //ProgressBar would be displayed

    }

}
