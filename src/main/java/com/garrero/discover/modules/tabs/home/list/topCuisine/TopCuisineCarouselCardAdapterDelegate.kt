/*
 * Provides the list adapter delegate for top-cuisine carousel cards: it claims any CuisineType
 * item, supplies the card layout and its view binding, and wraps that binding in an inner view
 * holder. The holder fills the card's image and name from the item on each bind and reports taps
 * to the optional listener together with the bound position.
 */
package com.garrero.discover.modules.tabs.home.list.topCuisine

import android.view.View
import com.bumptech.glide.Glide
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemTopCuisineCarouselCardBinding
import com.garrero.library.ui.models.CuisineType
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class TopCuisineCarouselCardAdapterDelegate :
    BaseAdapterDelegate<CuisineType>() {

    /**
     * The check uses `is`, so subclasses of CuisineType are claimed as well, and every other item
     * type is left for other delegates.
     */
    override fun equalsItemViewType(item: Any): Boolean = item is CuisineType

    override fun getLayoutId(): Int = R.layout.item_top_cuisine_carousel_card

    override fun getViewBinding(itemView: View): ItemTopCuisineCarouselCardBinding =
        ItemTopCuisineCarouselCardBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CuisineType> {
        // The binding is built from the given itemView and kept by the holder; itemListener may be
        // null, and then taps have no effect.
        return TopCuisineCarouselCardViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class TopCuisineCarouselCardViewHolder(
        private val binding: ItemTopCuisineCarouselCardBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CuisineType>(binding, itemListener) {

        override fun bind(item: CuisineType, position: Int) {
            // Re-registering on every bind replaces the earlier listener, so a tap reports the
            // position from the latest bind and not a stale one.
            binding.root.setOnSafeClickListener { itemListener?.onClick(binding.root, position) }

            // Glide.with(itemView) ties the load to the view's lifecycle, and the request targets
            // the card image.
            Glide.with(itemView).load(item.vectorId).into(binding.itcccImage)
            binding.itcccCuisineName.text = item.label
        }

    }
}
