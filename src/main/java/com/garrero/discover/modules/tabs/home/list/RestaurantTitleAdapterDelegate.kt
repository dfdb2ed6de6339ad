/*
 * Renders plain String items as section title rows: the delegate claims any String, wraps the
 * item_restaurant_title binding in RestaurantTitleViewHolder, and bind only sets the title text.
 */
package com.garrero.discover.modules.tabs.home.list

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantTitleBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantTitleAdapterDelegate : BaseAdapterDelegate<String>() {

    /**
     * Any String matches, so every string item in the list is drawn as a title row.
     */
    override fun equalsItemViewType(item: Any) = item is String

    override fun getViewBinding(itemView: View): ItemRestaurantTitleBinding {
        return ItemRestaurantTitleBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<String> {
        return RestaurantTitleViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_restaurant_title
    }

    inner class RestaurantTitleViewHolder(
        private val binding: ItemRestaurantTitleBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<String>(binding, itemListener) {

        /**
         * No click listener is set here; itemListener is only handed to the base holder.
         */
        override fun bind(item: String, position: Int) {
            binding.irtTitle.text = item
        }
    }
}
