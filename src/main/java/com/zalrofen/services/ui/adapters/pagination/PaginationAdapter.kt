package com.zalrofen.services.ui.adapters.pagination

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.DelegateAdapterHelper
import com.zalrofen.services.ui.views.EmptyViewHolder

/**
 * A list loaded page by page through adapter delegates. While more pages remain (see
 * [PaginationParams]) a loading row follows the items, and binding it asks the load-more listener
 * for the next page, once per page. An empty list with no page left shows the empty layout.
 */
open class PaginationAdapter<T>(
    private var itemListener: AdapterClickListener?,
    vararg delegates: BaseAdapterDelegate<out T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Where a paged list stands: whether the last page came, the page count, the page size, the
     * next offset and the query the pages are for.
     */
    class PaginationParams(
        var lastPage: Boolean = false,
        var totalPages: Int = 0,
        var limit: Int = DEFAULT_LIMIT,
        var offset: Int = 0,
        var queryMap: Map<String, Any?>? = null
    ) {
        var isLastPage: Boolean
            get() = lastPage
            @JvmName("setIsLastPage") set(value) {
                lastPage = value
            }

        /**
         * Back to the first page; [hasNextPage] false marks it as having nothing left to load.
         */
        fun reset(hasNextPage: Boolean = true) {
            offset = 0
            totalPages = 0
            lastPage = !hasNextPage
        }

        companion object {
            const val DEFAULT_LIMIT = 20
        }
    }

    private val helper = DelegateAdapterHelper(delegates.toList())
    private val items: MutableList<T> = ArrayList()
    private var paginationParams = PaginationParams()
    private var onLoadMore: (() -> Unit)? = null
    private var onEmptyView: ((View) -> Unit)? = null
    private var isLoading = false
    private var showLoading = true

    /**
     * When on, an adapter attached with no items asks the load-more listener for the first page.
     */
    var autoLoad: Boolean = true
        @JvmName("updateAutoLoad") set

    var loadingLayout: Int? = null
        @JvmName("updateLoadingLayout") set

    var emptyLayout: Int? = null
        @JvmName("updateEmptyLayout") set

    fun setAutoLoad(loadable: Boolean) {
        autoLoad = loadable
    }

    fun setLoadingLayout(layoutId: Int) {
        loadingLayout = layoutId
    }

    fun setEmptyLayout(layoutId: Int) {
        emptyLayout = layoutId
    }

    fun setItemListener(listener: AdapterClickListener?) {
        itemListener = listener
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMore = listener
    }

    /**
     * Called with the empty layout's view each time it is shown.
     */
    fun setOnEmptyViewListener(listener: (View) -> Unit) {
        onEmptyView = listener
    }

    /**
     * The state of the page just received; it allows the next load-more request.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPaginationParams(params: PaginationParams) {
        paginationParams = params
        isLoading = false
        showLoading = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<T>) {
        items.clear()
        items.addAll(list)
        isLoading = false
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<T>) {
        items.addAll(list)
        isLoading = false
        notifyDataSetChanged()
    }

    /**
     * Drops every item; [showLoading] false also hides the loading row until the next params.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun reset(showLoading: Boolean = true) {
        items.clear()
        isLoading = false
        this.showLoading = showLoading
        notifyDataSetChanged()
    }

    fun isListEmpty(): Boolean = items.isEmpty()

    fun getItem(position: Int): T? = items.getOrNull(position)

    private fun hasLoadingRow() = showLoading && loadingLayout != null && !paginationParams.lastPage

    private fun hasEmptyRow() = items.isEmpty() && !hasLoadingRow() && emptyLayout != null

    override fun getItemCount(): Int = items.size + if (hasLoadingRow() || hasEmptyRow()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position < items.size -> helper.viewTypeOf(items[position])
        hasLoadingRow() -> LOADING_TYPE
        else -> EMPTY_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        LOADING_TYPE -> LoadingViewHolder(helper.inflate(parent, loadingLayout!!))
        EMPTY_TYPE -> EmptyViewHolder(helper.inflate(parent, emptyLayout!!))
        else -> helper.createViewHolder(parent, viewType, itemListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> if (items.isNotEmpty()) requestMore()
            is EmptyViewHolder -> onEmptyView?.invoke(holder.itemView)
            else -> helper.bind(holder, items.getOrNull(position), position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        helper.recycle(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (autoLoad && items.isEmpty()) requestMore()
    }

    private fun requestMore() {
        if (isLoading || paginationParams.lastPage) return
        val listener = onLoadMore ?: return
        isLoading = true
        listener()
    }

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val LOADING_TYPE = -1
        const val EMPTY_TYPE = -2
    }
}
