/*
 * Holds the views of the large header row, looked up once when the holder is created. It also has
 * fields that the adapter fills on each bind with the row's link, HTML, image and source data.
 * Clicks on the row are consumed and do nothing.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.newsapp.R

class MyHeaderItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    var image: ImageView = view.findViewById(R.id.imageLarge)
    var txtTile: TextView = view.findViewById(R.id.txtTitleLarge)
    var txtDes: TextView = view.findViewById(R.id.txtDesLarge)
    var txtSubCat: TextView = view.findViewById(R.id.txtSubCatLarge)
    var txtDate: TextView = view.findViewById(R.id.txtDateLarge)
    var txtIsVideo: TextView = view.findViewById(R.id.txtIsVideoLarge)
    var txtSource: TextView = view.findViewById(R.id.txtSourceLarge)
    var imageSource: ImageView = view.findViewById(R.id.imagesourceLarge)

    init {
        // Clicks on the row are consumed without any action
        view.setOnClickListener {
        }
    }

    companion object {
        val SubCat = "SUB_CAT"
    }

    /**
     * These strings start empty, and Html is nullable, which matches the values the adapter copies
     * in from the model.
     */
    var Link: String = ""
    var Html: String? = ""
    var LinkSource: String = ""
    var Source: String = ""
    var LinkImage:String = ""
    var SourceImage:String = ""
}
