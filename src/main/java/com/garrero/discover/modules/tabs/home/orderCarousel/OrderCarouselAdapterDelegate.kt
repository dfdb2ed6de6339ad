/*
 * Shows a titled, horizontally scrolling row of order-again cards as a single item of an outer
 * list. When a holder is created, it builds one nested non-paginated adapter backed by
 * OrderAgainCardAdapterDelegate, a horizontal layout manager and a divider decoration, and reuses
 * them on every later bind. Each bind stores the model in the carousel field and sets the title.
 * It then turns the view-all control and the title click on or off based on how many cards there
 * are, and pushes the card list into the nested adapter. A tap on a nested card is mapped from its
 * nested position back to the card model and passed on through onCarouselItemClick together with
 * the whole carousel model.
 */
package com.garrero.discover.modules.tabs.home.orderCarousel

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemHomeCarouselBinding
import com.garrero.library.ui.models.CNHomeCarouselModel
import com.garrero.library.ui.models.CNOrderAgainCardModel
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.itemDecorations.HorizontalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

@Suppress("DEPRECATION")
open class OrderCarouselAdapterDelegate : BaseAdapterDelegate<CNHomeCarouselModel.OrderModel<OrderHistory>>() {

    override fun equalsItemViewType(item: Any) = (item is CNHomeCarouselModel.OrderModel<*>)

    override fun getViewBinding(itemView: View): ItemHomeCarouselBinding {
        return ItemHomeCarouselBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNHomeCarouselModel.OrderModel<OrderHistory>> {
        return OrderCarouselViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_carousel
    }

    inner class OrderCarouselViewHolder(
        private val binding: ItemHomeCarouselBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNHomeCarouselModel.OrderModel<OrderHistory>>(binding, itemListener) {

        /**
         * Assigned in bind before setupCarousel reads it, so both helpers must only run after
         * bind, or the lateinit access throws.
         */
        private lateinit var carousel: CNHomeCarouselModel.OrderModel<OrderHistory>
        private lateinit var adapter: NonPaginatedAdapterRecylerview<CNOrderAgainCardModel<OrderHistory>>

        /**
         * This runs once per holder, so the adapter and the divider decoration are created only
         * once; adding the decoration during bind would stack another divider on every rebind.
         */
        init {
            setupRecyclerView()
        }

        fun setupRecyclerView(): Unit = with(binding) {
            adapter = NonPaginatedAdapterRecylerview(null, OrderAgainCardAdapterDelegate())
            ihcList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            ihcList.adapter = adapter

            // Item Decorator
            val padding = itemView.resources.getDimensionPixelSize(R.dimen.margin_2)
            // Resolving a color resource as a drawable gives a solid-color divider with margin_2
            // padding; if the result is null, no decoration is added.
            ResourcesCompat.getDrawable(itemView.resources, R.color.white, null)?.let {
                ihcList.addItemDecoration(HorizontalDividerItemDecoration(it, padding = padding))
            }
        }

        override fun bind(item: CNHomeCarouselModel.OrderModel<OrderHistory>, position: Int) = with(binding) {
            this@OrderCarouselViewHolder.carousel = item
            ihcTitle.text = item.title
            setupCarousel()
        }

        private fun setupCarousel() = with(binding) {
            // For example, 0 or 1 cards hide view-all and clear the title click, while 2 or more
            // cards show it and make a title tap report the outer position.
            if (carousel.carouselList.size > 1) {
                ihcTitleFrame.setOnSafeClickListener {
                    itemListener?.onClick(itemView, bindingAdapterPosition)
                }
                ihcViewall.visibility = View.VISIBLE
            } else {
                ihcViewall.visibility = View.GONE
                ihcTitleFrame.setOnSafeClickListener(null)
            }

            setupCarouselAdapter()

            ihcList.visibility = View.VISIBLE
        }

        private fun setupCarouselAdapter() = with(binding) {
            // Resets the scroll offset so a recycled holder does not keep the previous carousel's
            // scroll position.
            ihcList.scrollToPosition(0)
            // The listener reads the carousel field when a tap happens, so it always uses the
            // model from the latest bind.
            adapter.setItemListener(object : AdapterClickListener {
                override fun onClick(v: View, position: Int) {
                    // getOrNull drops positions outside the list, such as a negative position or a
                    // stale index after the list has shrunk, instead of throwing.
                    carousel.carouselList.getOrNull(position)?.let {
                        itemListener?.onCarouselItemClick(v, carousel, it)
                    }
                }
            })
            adapter.updateList(carousel.carouselList)
        }

    }
}
