/*
 * Renders one order-again card inside a horizontal carousel. The delegate accepts any
 * CNOrderAgainCardModel item, supplies the item_orderagain_carousel_card layout, and wraps its
 * binding in the inner view holder. On each bind the holder fills in the restaurant name and date,
 * rebuilds the row of item icon views, and sends taps on the card and on the review button to the
 * same listener, using the holder's adapter position.
 */
package com.garrero.discover.modules.tabs.home.orderCarousel

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemOrderagainCarouselCardBinding
import com.garrero.library.ui.models.CNListIconModel
import com.garrero.library.ui.models.CNOrderAgainCardModel
import com.garrero.library.ui.views.list.CNListIconView
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

@Suppress("DEPRECATION")
class OrderAgainCardAdapterDelegate : BaseAdapterDelegate<CNOrderAgainCardModel<OrderHistory>>() {

    /**
     * Generic type arguments are erased at runtime, so this matches a card model of any type,
     * while bind assumes OrderHistory.
     */
    override fun equalsItemViewType(item: Any) = (item is CNOrderAgainCardModel<*>)

    override fun getViewBinding(itemView: View): ItemOrderagainCarouselCardBinding {
        return ItemOrderagainCarouselCardBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNOrderAgainCardModel<OrderHistory>> {
        return OrderAgainCardViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_orderagain_carousel_card
    }

    inner class OrderAgainCardViewHolder(
        private val binding: ItemOrderagainCarouselCardBinding,
        private val itemListeners: AdapterClickListener?
    ) : BaseViewHolder<CNOrderAgainCardModel<OrderHistory>>(binding, itemListeners) {

        override fun bind(item: CNOrderAgainCardModel<OrderHistory>, position: Int) = with(binding) {
            ioccName.text = item.restaurantName

            // Recycled holders still contain the previous card's icon views, so the container is
            // cleared first; without this, icons from earlier binds would pile up.
            ioocList.removeAllViews()
            item.items.forEach { ioocList.addView(getListIconView(it)) }

            ioccDate.text = item.orderDate

            // Both handlers pass itemView and read bindingAdapterPosition when the tap happens
            // rather than at bind time, so the listener gets the current position and receives the
            // same arguments from either control.
            itemView.setOnSafeClickListener { itemListeners?.onClick(itemView, bindingAdapterPosition) }
            ioccReviewOrder.setOnSafeClickListener { itemListeners?.onClick(itemView, bindingAdapterPosition) }
        }

        private fun getListIconView(listIconModel: CNListIconModel): CNListIconView {
            return CNListIconView(itemView.context).apply {
                // Overflow entries show only their text, while other entries show a quantity next
                // to the text.
                if (listIconModel.isOverFlow) {
                    updateOverflowView(listIconModel.text)
                } else {
                    updateDefaultView(listIconModel.quantity, listIconModel.text)
                }
            }
        }
    }

}
