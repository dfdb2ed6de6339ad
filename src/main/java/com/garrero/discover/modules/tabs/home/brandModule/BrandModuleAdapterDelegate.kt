/*
 * Shows a carousel of brand cards as a paged view, using a nested adapter whose cards are drawn by
 * BrandModuleCardAdapterDelegate. Each view holder builds its inner adapter once and attaches it
 * to the root view. Each bind returns to the first page, installs a click listener that captures
 * the current carousel model, and then loads that model's card list. A click on a card is looked
 * up by position in the inner adapter and sent on as onCarouselItemClick, carrying both the
 * carousel and the card.
 */
package com.garrero.discover.modules.tabs.home.brandModule

import android.view.View
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemBrandModuleBinding
import com.garrero.library.ui.models.CNBrandModuleCardModel
import com.garrero.library.ui.models.CNBrandModuleCarouselModel
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class BrandModuleAdapterDelegate : BaseAdapterDelegate<CNBrandModuleCarouselModel>() {

    override fun getLayoutId(): Int = R.layout.item_brand_module

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNBrandModuleCarouselModel
    }

    override fun getViewBinding(itemView: View): ItemBrandModuleBinding {
        return ItemBrandModuleBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNBrandModuleCarouselModel> {
        return BrandModuleViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class BrandModuleViewHolder(
        private val binding: ItemBrandModuleBinding,
        internal val itemListener: AdapterClickListener?
    ) :
        BaseViewHolder<CNBrandModuleCarouselModel>(binding, itemListener) {

        /**
         * One inner adapter per view holder, kept across binds; the listener passed here is
         * replaced on every bind.
         */
        private val adapter =
            NonPaginatedAdapterRecylerview<CNBrandModuleCardModel>(itemListener, BrandModuleCardAdapterDelegate())

        init {
            // Done in init so the adapter is attached once per holder, not again on each bind.
            setupViewPager()
        }

        private fun setupViewPager() {
            binding.root.adapter = this.adapter
        }

        override fun bind(item: CNBrandModuleCarouselModel, position: Int) {

            // Holders are recycled, so without this a newly bound carousel could open on the page
            // the previous carousel was left on.
            binding.root.setCurrentPage(0, false)
            // Replaced on every bind so the closure holds the current item; a listener from an
            // earlier bind would report the wrong carousel model.
            adapter.setItemListener(object : AdapterClickListener {
                override fun onClick(view: View, position: Int) {
                    val brandModuleCardModel = adapter.getItem(position)
                    // getItem can return null for the position, and such a click is dropped.
                    brandModuleCardModel?.let { brandModuleCardModelSafe ->
                        itemListener?.onCarouselItemClick(view, item, brandModuleCardModelSafe)
                    }
                }
            })
            adapter.updateList(item.carouselList)
        }
    }
}
