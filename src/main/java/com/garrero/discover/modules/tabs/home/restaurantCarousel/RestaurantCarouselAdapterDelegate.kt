/*
 * Draws one home-feed carousel row: a title header, an optional "view all" indicator and a
 * horizontal list of restaurant cards. Each view holder builds its inner card adapter, layout
 * manager and divider once, in init. After that, every bind stores the item in carousel, then
 * refreshes the header click, scroll position and card list. A card click arrives as a position in
 * the inner list. It is mapped back to the carousel's card, then passed to the outer listener's
 * onCarouselItemClick together with the whole carousel.
 */
package com.garrero.discover.modules.tabs.home.restaurantCarousel

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemRestaurantCarouselBinding
import com.garrero.discover.models.Facet
import com.garrero.library.ui.models.CNHomeCarouselModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.itemDecorations.HorizontalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

open class RestaurantCarouselAdapterDelegate :
    BaseAdapterDelegate<CNHomeCarouselModel.RestaurantModel<Facet, Restaurant>>() {

    override fun getLayoutId() = R.layout.item_restaurant_carousel

    /**
     * Star projections are needed because type arguments are erased at runtime, so any
     * RestaurantModel matches whatever its Facet or Restaurant types are.
     */
    override fun equalsItemViewType(item: Any) =
        item is CNHomeCarouselModel.RestaurantModel<*, *>

    override fun getViewBinding(itemView: View) =
        ItemRestaurantCarouselBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ) = RestaurantCarouselViewHolder(getViewBinding(itemView), itemListener)

    inner class RestaurantCarouselViewHolder(
        private val binding: ItemRestaurantCarouselBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNHomeCarouselModel.RestaurantModel<Facet, Restaurant>>(binding, itemListener) {

        // Set on each bind and read later by the click listener, so a click always refers to the
        // most recently bound carousel; reading it before the first bind throws.
        lateinit var carousel: CNHomeCarouselModel.RestaurantModel<Facet, Restaurant>
        private lateinit var adapter: NonPaginatedAdapterRecylerview<CNRestaurantCardModel<Restaurant>>

        init {
            // Runs once per view holder, not per bind, so the divider decoration is added only
            // once; adding it on every bind would stack spacing on recycled rows.
            setupRecyclerView()
        }

        fun setupRecyclerView() {
            binding.apply {
                // The photo delegate claims cards whose hasPhotos is true.
                adapter = NonPaginatedAdapterRecylerview(
                    null,
                    RestaurantCarouselCardWithoutPhotoAdapterDelegate(),
                    RestaurantCarouselCardWithPhotoAdapterDelegate()
                )

                ircList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                ircList.adapter = adapter

                // If the drawable cannot be resolved, the list is shown without any divider.
                ResourcesCompat.getDrawable(itemView.resources, R.color.white, null)?.let {
                    ircList.addItemDecoration(HorizontalDividerItemDecoration(
                            divider = it,
                            itemDecorationSpacing = itemView.resources.getDimensionPixelSize(R.dimen.margin_2)
                        ))
                }
            }
        }

        override fun bind(
            item: CNHomeCarouselModel.RestaurantModel<Facet, Restaurant>,
            position: Int
        ) {
            binding.apply {
                carousel = item
                ircTitle.text = item.title
                setupCarousel()
            }
        }

        private fun setupCarousel() {
            binding.apply {
                // With two or more cards the header is clickable and "view all" is shown; with
                // zero or one both are turned off, and the listener is cleared so a recycled row
                // keeps no click from an earlier carousel.
                if (carousel.carouselList.size > 1) {
                    ircTitleFrame.setOnSafeClickListener {
                        itemListener?.onClick(itemView, bindingAdapterPosition)
                    }

                    ircViewall.visibility = View.VISIBLE
                } else {
                    ircViewall.visibility = View.GONE
                    ircTitleFrame.setOnSafeClickListener(null)
                }

                setupCarouselAdapter()
                ircList.visibility = View.VISIBLE
            }
        }

        private fun setupCarouselAdapter() {
            binding.apply {
                // Resets the horizontal scroll so a recycled row does not open at the previous
                // carousel's offset.
                ircList.scrollToPosition(0)

                adapter.setItemListener(object : AdapterClickListener {
                    override fun onClick(view: View, position: Int) {
                        // getOrNull drops clicks whose position falls outside the current list,
                        // such as a negative position or a list that has since shrunk.
                        val item = carousel.carouselList.getOrNull(position)

                        if (item != null) {
                            itemListener?.onCarouselItemClick(view, carousel, item)
                        }
                    }
                })

                // Copies each card with the carousel's hasPhotos flag, so all cards in a row use
                // the same delegate; for example, a carousel with hasPhotos = true renders every
                // card with a cover photo, whatever the cards' own flags were.
                val newList = carousel.carouselList.map { it.copy(hasPhotos = carousel.hasPhotos) }
                adapter.updateList(newList)
            }
        }
    }
}
