package com.zalrofen.services.ui.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.DelegateAdapterHelper
import com.zalrofen.services.ui.views.EmptyViewHolder

/**
 * A whole list shown at once through adapter delegates, with an optional header row at position 0
 * and an optional placeholder row while the list is empty. [list] index i is adapter position i,
 * or i + 1 when there is a header.
 */
open class NonPaginatedAdapterRecylerview<T>(
    private var itemListener: AdapterClickListener?,
    vararg customItemDelegate: BaseAdapterDelegate<out T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(itemListener: AdapterClickListener? = null, customItemDelegate: BaseAdapterDelegate<out T>) :
        this(itemListener, *arrayOf(customItemDelegate))

    private val helper = DelegateAdapterHelper(customItemDelegate.toList())

    val list: MutableList<T> = ArrayList()

    var headerView: View? = null
        @JvmName("updateHeaderView") set

    private var emptyLayout: Int? = null

    fun setHeaderView(view: View?) {
        headerView = view
    }

    fun setEmptyLayout(layoutId: Int) {
        emptyLayout = layoutId
    }

    fun setItemListener(listener: AdapterClickListener?) {
        itemListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(items: List<T>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The item at an adapter position; null for the header, the placeholder or a position out of
     * range.
     */
    fun getItem(position: Int): T? = list.getOrNull(position - headerCount())

    private fun headerCount() = if (headerView != null) 1 else 0

    private fun showsEmptyRow() = list.isEmpty() && emptyLayout != null

    override fun getItemCount(): Int = headerCount() + if (showsEmptyRow()) 1 else list.size

    override fun getItemViewType(position: Int): Int = when {
        position < headerCount() -> HEADER_TYPE
        showsEmptyRow() -> EMPTY_TYPE
        else -> helper.viewTypeOf(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        HEADER_TYPE -> HeaderViewHolder(headerView!!.also { (it.parent as? ViewGroup)?.removeView(it) })
        EMPTY_TYPE -> EmptyViewHolder(helper.inflate(parent, emptyLayout!!))
        else -> helper.createViewHolder(parent, viewType, itemListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        helper.bind(holder, getItem(position), position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        helper.recycle(holder)
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val HEADER_TYPE = -1
        const val EMPTY_TYPE = -2
    }
}
