package com.zalrofen.services.ui.views

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * A row bound from one item. Clicks are wired by the row itself, reporting to the listener it is
 * given (the adapter's).
 */
abstract class BaseViewHolder<T>(
    binding: ViewBinding,
    @Suppress("UNUSED_PARAMETER") itemListener: AdapterClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: T, position: Int)

    /**
     * Called when the row is recycled, to release what bind started (image loads, animations).
     */
    open fun recycle() {}
}
