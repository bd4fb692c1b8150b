/*
 * Holds the views of a small news row, looked up once when the holder is created. It also has
 * fields that the adapter fills on each bind with the row's link, image URL, HTML and source image
 * URL. Clicks on the row are consumed and do nothing.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.newsapp.R

class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var image: ImageView = view.findViewById(R.id.imageView3)
    var txtTile: TextView = view.findViewById(R.id.txtTitle)
    var txtDes: TextView = view.findViewById(R.id.txtDes)
    var txtSubCat: TextView = view.findViewById(R.id.txtCat)
    var txtDate: TextView = view.findViewById(R.id.txtDate)
    var txtIsVideo: TextView = view.findViewById(R.id.txtIsVideo)

    companion object {
        val SubCat = "SUB_CAT"
    }

    var Link: String = ""
    var Html: String? = ""
    var LinkSource: String = ""
    var Source: String = ""
    var LinkImage:String = ""
    var SourceImage:String = ""

    init {
        // Clicks on the row are consumed without any action
        view.setOnClickListener {
        }
    }
}
