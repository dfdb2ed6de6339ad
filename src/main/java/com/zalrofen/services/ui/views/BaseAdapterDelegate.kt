package com.zalrofen.services.ui.views

import android.view.View
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * One row type of a multi-type adapter: which items it shows, its layout and its view holder.
 * The adapter asks the delegates in order and the first that claims an item shows it.
 */
abstract class BaseAdapterDelegate<T> {

    abstract fun equalsItemViewType(item: Any): Boolean

    abstract fun getLayoutId(): Int

    abstract fun getViewBinding(itemView: View): ViewBinding

    abstract fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<T>
}
