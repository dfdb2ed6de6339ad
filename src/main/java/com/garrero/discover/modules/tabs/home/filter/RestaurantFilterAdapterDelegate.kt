/*
 * Lists cuisine aggregations as checkboxes labelled with name and count, and writes the user's
 * check state straight back into each AggregationCuisine. The selection therefore lives in the
 * model objects themselves. Code that holds the list reads isSelected from them, since nothing
 * here notifies the adapter or the item listener.
 */
package com.garrero.discover.modules.tabs.home.filter

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantFilterCheckboxBinding
import com.garrero.discover.models.AggregationCuisine
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RestaurantFilterAdapterDelegate : BaseAdapterDelegate<AggregationCuisine>() {

    override fun getLayoutId(): Int = R.layout.item_restaurant_filter_checkbox

    override fun equalsItemViewType(item: Any): Boolean {
        return item is AggregationCuisine
    }

    override fun getViewBinding(itemView: View): ItemRestaurantFilterCheckboxBinding {
        return ItemRestaurantFilterCheckboxBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<AggregationCuisine> {
        return RestaurantFilterViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class RestaurantFilterViewHolder(
        private val binding: ItemRestaurantFilterCheckboxBinding,
        private val itemListener: AdapterClickListener?
    ) :
        BaseViewHolder<AggregationCuisine>(binding, itemListener) {

        override fun bind(item: AggregationCuisine, position: Int) {
            // e.g. name "Thai" with count 12 shows "Thai (12)".
            binding.irfcTitle.text = "${item.name} (${item.count})"
            // The previous bind's listener is still attached at this point and fires here; its
            // isPressed guard stops it from writing to the old item.
            binding.irfcTitle.isChecked = item.isSelected
            // Set on every bind so the listener writes to the item now shown, not to one from an
            // earlier bind.
            binding.irfcTitle.setOnCheckedChangeListener { buttonView, isChecked ->
                // Only user presses update the model, not programmatic changes
                if (buttonView.isPressed) {
                    item.isSelected = isChecked

                }
            }
        }
    }

}
