/*
 * Holds the footer row's text view and, when bound, shows the footer's fixed load-more message in
 * it.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.newsapp.R

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val loadMoreMessage : TextView = itemView.findViewById(R.id.txtLoadMoreText)

    fun render(footer: NewsFooter) {
        loadMoreMessage.text = footer.loadMoreMessage
    }
}
