/*
 * Feeds a news list with three sections through a header-aware base adapter. The sections are one
 * large header row built from a NewsModel, a small row for each NewsModel item, and a footer row
 * that shows the NewsFooter message. Each onCreate method inflates one section's layout into its
 * holder type. The matching onBind method casts the holder back to that type, fetches the data and
 * fills the views. Each bind sets every view's text and visibility again, because holders are
 * recycled between rows.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.newsapp.Models.NewsModel
import com.app.newsapp.R
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter
import com.squareup.picasso.Picasso

class NewsAdapterV2 :
    HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, NewsModel, NewsModel, NewsFooter>() {
    private val LOG_TAG = NewsAdapterV2::class.java.simpleName

    private var VIEW_TYPE_ITEM = 0

    private val VIEW_TYPE_LOADING = 1

    /**
     * The three recycle callbacks only log at verbose level. Holders keep their old views and
     * fields until the next bind overwrites them.
     */
    override fun onHeaderViewRecycled(holder: RecyclerView.ViewHolder) {
        Log.v(LOG_TAG, "onHeaderViewRecycled(RecyclerView.ViewHolder holder)")
    }

    override fun onItemViewRecycled(holder: RecyclerView.ViewHolder) {
        Log.v(LOG_TAG, "onItemViewRecycled(RecyclerView.ViewHolder holder)")
    }

    override fun onFooterViewRecycled(holder: RecyclerView.ViewHolder) {
        Log.v(LOG_TAG, "onFooterViewRecycled(RecyclerView.ViewHolder holder)")
    }


    /**
     * Passing false for attachToRoot returns the inflated row unattached, so the RecyclerView can
     * add it itself.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.news_item_row_large_v2, parent, false)
        return MyHeaderItemHolder(view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.news_item_row_small, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The cast holds because onCreateItemViewHolder returns only MyViewHolder.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val model = getItem(position)
        populateItemRows(holder as MyViewHolder, model)
    }

    /**
     * The base implementation runs first, and then the header model is bound into the large
     * holder.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        super.onBindHeaderViewHolder(holder, position)
        val header = getHeader()
        populateHeaderItemRows(holder as MyHeaderItemHolder, header)
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_loading, parent, false)
        return FooterViewHolder(view)
    }

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val footer = getFooter()
        (holder as FooterViewHolder).render(footer)
    }


    /**
     * Fills a small row from one item and copies its link, image URL, HTML and source image URL
     * into the holder.
     */
    private fun populateItemRows(holder: MyViewHolder, model: NewsModel) {
        holder.txtTile.text = model.title
        holder.txtDes.text = model.shortDes
        // Null and empty subcategories both hide the label. Both branches set visibility because a
        // recycled holder keeps its last state. For example, a holder bound with "" and then
        // reused for "Sports" would stay hidden without the VISIBLE branch.
        if (model.subCat == "" || model.subCat == null) {
            holder.txtSubCat.text = ""
            holder.txtSubCat.visibility = View.GONE
        } else {
            holder.txtSubCat.text = model.subCat
            holder.txtSubCat.visibility = View.VISIBLE
        }
        holder.txtDate.text = model.date
        if (model.is_video) {
            holder.txtIsVideo.visibility = View.VISIBLE
        } else {
            holder.txtIsVideo.visibility = View.GONE
        }
        // A null image throws here. An empty image loads a null path instead, which cancels the
        // recycled row's earlier load and clears its image.
        if (model.image!!.isNotEmpty()) {
            Picasso.get().load(model.image).into(holder.image)
        } else {
            Picasso.get().load(null as String?).into(holder.image)
        }
        // A null link throws here.
        holder.Link = model.link!!
        holder.LinkImage = model.image
        holder.Html = model.html
        // A null source image is stored as an empty string, and an empty one is stored unchanged.
        if (model.sourceImage == null) {
            holder.SourceImage = ""
        } else {
            holder.SourceImage = model.sourceImage
        }


    }

    /**
     * Fills the header row. Unlike item rows, it also hides an empty description, shows the source
     * name and loads the source image.
     */
    private fun populateHeaderItemRows(holder: MyHeaderItemHolder, model: NewsModel) {
        holder.txtTile.text = model.title
        if (model.shortDes == "" || model.shortDes == null) {
            holder.txtDes.text = ""
            holder.txtDes.visibility = View.GONE
        } else {
            holder.txtDes.text = model.shortDes
            holder.txtDes.visibility = View.VISIBLE
        }
        if (model.subCat == "" || model.subCat == null) {
            holder.txtSubCat.text = ""
            holder.txtSubCat.visibility = View.GONE
        } else {
            holder.txtSubCat.text = model.subCat
            holder.txtSubCat.visibility = View.VISIBLE
        }
        holder.txtDate.text = model.date
        // An empty source only hides the label. Text from an earlier bind stays in the view but is
        // not shown.
        if (model.source == "" || model.source == null) {
            holder.txtSource.visibility = View.GONE
            holder.Source = ""
        } else {
            holder.txtSource.text = model.source
            holder.txtSource.visibility = View.VISIBLE
            holder.Source = model.source
        }
        // An empty or null source image hides its view and starts no load. Otherwise the load is
        // requested before the view is made visible.
        if (model.sourceImage == "" || model.sourceImage == null) {

            holder.imageSource.visibility = View.GONE
            holder.SourceImage = ""
        } else {
            holder.SourceImage = model.sourceImage
            Picasso.get().load(model.sourceImage).into(holder.imageSource)
            holder.imageSource.visibility = View.VISIBLE
        }
        if (model.is_video) {
            holder.txtIsVideo.visibility = View.VISIBLE
        } else {
            holder.txtIsVideo.visibility = View.GONE
        }
        // An empty URL, which Picasso refuses, is loaded as null: nothing is fetched and the image
        // is cleared.
        Picasso.get().load(model.image?.ifEmpty { null }).into(holder.image)
        // Link and image must be non-null, or the !! here and on the next line throws.
        holder.Link = model.link!!
        holder.LinkImage = model.image!!
        holder.Html = model.html

    }

}
