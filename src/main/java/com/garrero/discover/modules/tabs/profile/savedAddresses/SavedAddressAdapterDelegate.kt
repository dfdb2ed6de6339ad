/*
 * Turns Address items into saved-address list rows. The delegate claims any Address and names the
 * row layout. It binds the inflated view and passes that binding, with the optional click
 * listener, to SavedAddressViewHolder. That holder fills in the title and delivery instructions
 * and sends row clicks to the listener.
 */
package com.garrero.discover.modules.tabs.profile.savedAddresses

import android.view.View

import com.garrero.discover.R
import com.garrero.discover.databinding.ItemSavedAddressLocationBinding
import com.zalrofen.models.Address
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Adapter delegate for saved address items
 */
class SavedAddressAdapterDelegate : BaseAdapterDelegate<Address>() {

    /**
     * The check is on type only, so every Address goes to this delegate whatever its fields hold.
     */
    override fun equalsItemViewType(item: Any): Boolean {
        return item is Address
    }

    override fun getViewBinding(itemView: View): ItemSavedAddressLocationBinding {
        return ItemSavedAddressLocationBinding.bind(itemView)
    }

    /**
     * Each call binds a fresh binding to the given view, and the listener is passed through even
     * when null.
     */
    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<Address> {
        return SavedAddressViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_saved_address_location
    }


    /**
     * ViewHolder for saved address data object
     */
    inner class SavedAddressViewHolder(
        private val binding: ItemSavedAddressLocationBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Address>(binding, itemListener) {

        override fun bind(item: Address, position: Int) {
            with(binding) {
                isalTitle.text = item.deliveryAddressFormat
                isalBody.apply {
                    text = item.deliveryInstructions
                    // The body is hidden when the instructions are null or empty; for example, an
                    // empty string gives GONE, so the row takes no space for it.
                    visibility = if (item.deliveryInstructions?.isNotEmpty() == true) View.VISIBLE else View.GONE
                }
                // With a null listener no click handler is set here. Otherwise a click reports the
                // position captured when the row was bound.
                itemListener?.also {
                    root.setOnSafeClickListener {
                        itemListener.onClick(binding.root, position)
                    }
                }
            }
        }
    }
}
