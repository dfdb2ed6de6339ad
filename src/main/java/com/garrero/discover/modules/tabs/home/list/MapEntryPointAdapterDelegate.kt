/*
 * Shows map entry point items in a delegated list adapter. The delegate claims any
 * CNMapEntryPoint, and the base delegate inflates the layout and creates the holder. The inner
 * view holder draws nothing from the item: it only wires a debounced click that passes the
 * holder's current adapter position to the shared listener.
 */
package com.garrero.discover.modules.tabs.home.list

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemMapEntryPointBinding
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MapEntryPointAdapterDelegate : BaseAdapterDelegate<CNMapEntryPoint>() {

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?,
    ): BaseViewHolder<CNMapEntryPoint> =
        CNMapEntryPointViewHolder(getViewBinding(itemView), itemListener)

    /**
     * This matches on type alone, so every CNMapEntryPoint in the list uses this delegate.
     */
    override fun equalsItemViewType(item: Any): Boolean = item is CNMapEntryPoint

    override fun getViewBinding(itemView: View): ItemMapEntryPointBinding =
        ItemMapEntryPointBinding.bind(itemView)

    override fun getLayoutId(): Int = R.layout.item_map_entry_point

    private inner class CNMapEntryPointViewHolder(
        private val binding: ItemMapEntryPointBinding,
        val itemListener: AdapterClickListener?,
    ) : BaseViewHolder<CNMapEntryPoint>(binding, itemListener) {

        override fun bind(item: CNMapEntryPoint, position: Int) {
            itemView.setOnSafeClickListener {
                // The position is read when the click happens rather than taken from bind's
                // argument, so the index stays correct after items move. A null listener makes the
                // click do nothing.
                itemListener?.onClick(itemView, bindingAdapterPosition)
            }
        }
    }
}
