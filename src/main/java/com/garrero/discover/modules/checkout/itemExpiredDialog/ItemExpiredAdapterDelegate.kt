/*
 * Renders shopping cart items in the expired-item list. It accepts any ShoppingCartItem, uses the
 * item_item_expired layout, and shows each item's quantity, name and selections through a view
 * binding. getViewHolder builds the binding from the given view and passes it with the click
 * listener to the view holder.
 */
package com.garrero.discover.modules.checkout.itemExpiredDialog

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemItemExpiredBinding
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class ItemExpiredAdapterDelegate : BaseAdapterDelegate<ShoppingCartItem>() {

    /**
     * Matches on type alone, so every ShoppingCartItem is claimed whatever its contents.
     */
    override fun equalsItemViewType(item: Any): Boolean {
        return (item is ShoppingCartItem)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_item_expired
    }

    override fun getViewBinding(itemView: View): ItemItemExpiredBinding {
        return ItemItemExpiredBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<ShoppingCartItem> {
        return ItemExpiredViewHolder(getViewBinding(itemView),itemListener)
    }

    /**
     * Inner class, so each holder keeps a reference to its delegate.
     */
    inner class ItemExpiredViewHolder(
        private val binding: ItemItemExpiredBinding, itemListener: AdapterClickListener?
    ) : BaseViewHolder<ShoppingCartItem>(binding,itemListener) {
        override fun bind(item: ShoppingCartItem, position: Int) {
            binding.apply {
                // A null quantity shows as an empty string; a quantity of 2 shows "2".
                iieOrderQuantity.text = (item.quantity ?: "").toString()
                iieOrderTitle.text = item.name
                // Shows the chosen options as text without prices.
                iieOrderBody.text = item.menuItemSelectionsWithoutPrice
            }
        }
    }
}
