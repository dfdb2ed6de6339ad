/*
 * Renders plain string items as section titles in a delegate-based adapter. This delegate claims
 * any String item, inflates it from the title layout, binds it through view binding and shows it
 * in a text view.
 */
package com.garrero.discover.modules.tabs.search.result.list

import android.view.View
import androidx.viewbinding.ViewBinding
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantSearchTitleBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantSearchTitleAdapterDelegate: BaseAdapterDelegate<String>() {

    override fun getLayoutId(): Int
        = R.layout.item_restaurant_search_title

    override fun getViewBinding(itemView: View): ItemRestaurantSearchTitleBinding {
        return ItemRestaurantSearchTitleBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?,
    ): BaseViewHolder<String> {
        // The holder passes the click listener on to the base holder and does not use it itself.
        return RestaurantSearchTitleViewHolder(getViewBinding(itemView), itemListener)
    }

    /**
     * Claims every String item, whatever its text, including empty ones.
     */
    override fun equalsItemViewType(item: Any) = item is String

    inner class RestaurantSearchTitleViewHolder(
        private val binding: ItemRestaurantSearchTitleBinding,
        private val itemListener: AdapterClickListener?,
    ) :
        BaseViewHolder<String>(binding as ViewBinding, itemListener) {
        override fun bind(item: String, position: Int) {
            // Sets the string exactly as given, with no formatting.
            binding.irstText.setText(item)
        }
    }
}
