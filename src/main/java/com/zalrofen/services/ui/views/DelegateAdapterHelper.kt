package com.zalrofen.services.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * What the delegate-based adapters share: picking the delegate of an item, and creating, binding
 * and recycling its rows. View types 0 until delegates.size are the delegates' indexes.
 */
internal class DelegateAdapterHelper(private val delegates: List<BaseAdapterDelegate<*>>) {

    fun viewTypeOf(item: Any?): Int {
        val index = if (item == null) -1 else delegates.indexOfFirst { it.equalsItemViewType(item) }
        check(index >= 0) { "No adapter delegate for ${item?.javaClass?.name}" }
        return index
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int, listener: AdapterClickListener?): BaseViewHolder<*> {
        val delegate = delegates[viewType]
        val view = LayoutInflater.from(parent.context).inflate(delegate.getLayoutId(), parent, false)
        return delegate.getViewHolder(view, listener)
    }

    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Binds item rows; other rows (header, loading, empty) have nothing to bind. */
    @Suppress("UNCHECKED_CAST")
    fun bind(holder: RecyclerView.ViewHolder, item: Any?, position: Int) {
        if (holder is BaseViewHolder<*> && item != null) (holder as BaseViewHolder<Any>).bind(item, position)
    }

    fun recycle(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.recycle()
    }
}
