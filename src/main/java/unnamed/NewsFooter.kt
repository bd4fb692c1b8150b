/*
 * Footer data for the adapter: one fixed load-more message string.
 */
package unnamed

class NewsFooter {
    val loadMoreMessage: String = "Đang tải thêm tin tức ..."
}
