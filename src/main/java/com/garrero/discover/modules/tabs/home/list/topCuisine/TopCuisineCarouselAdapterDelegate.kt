/*
 * Shows a HomeCuisines item as a horizontal cuisine carousel inside the outer list. Each holder
 * builds its own adapter once on creation, stores it in the delegate-wide adapter field and
 * attaches it to itccList; bind then wires the title click and loads the carousel's cuisines into
 * that adapter. Card clicks are resolved through the holder's adapter and reported to the outer
 * listener along with the carousel and the chosen cuisine.
 */
package com.garrero.discover.modules.tabs.home.list.topCuisine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.discover.R
import com.garrero.discover.databinding.ItemTopCuisineCarouselBinding
import com.garrero.discover.models.HomeCuisines
import com.garrero.library.ui.models.CuisineType
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.itemDecorations.HorizontalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class TopCuisineCarouselAdapterDelegate : BaseAdapterDelegate<HomeCuisines>(){

    /**
     * Shared by every holder this delegate creates; each new holder overwrites it, so it refers to
     * the most recently created holder's adapter.
     */
    internal lateinit var adapter: NonPaginatedAdapterRecylerview<CuisineType>

    override fun equalsItemViewType(item: Any) = item is HomeCuisines

    override fun getViewBinding(itemView: View): ItemTopCuisineCarouselBinding {
        return ItemTopCuisineCarouselBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, listeners: AdapterClickListener?): BaseViewHolder<HomeCuisines> {
        return TopCuisineCarouselViewHolder(getViewBinding(itemView),listeners)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_top_cuisine_carousel
    }

    inner class TopCuisineCarouselViewHolder(
        private val binding: ItemTopCuisineCarouselBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<HomeCuisines>(binding, itemListener) {

        // This holder's own carousel adapter, used by bind and item clicks.
        private lateinit var listAdapter: NonPaginatedAdapterRecylerview<CuisineType>

        /**
         * Runs once per holder, so the layout manager, divider and adapter are set at creation
         * rather than on every bind.
         */
        init {
            setupRecyclerView()
        }

        fun setupRecyclerView() {
            listAdapter = NonPaginatedAdapterRecylerview(customItemDelegate = TopCuisineCarouselCardAdapterDelegate())
            adapter = listAdapter
            binding.itccList.run {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                // Adds the divider only when none is present, so calling setupRecyclerView again
                // does not stack dividers.
                if (itemDecorationCount <= 0) {
                    addItemDecoration(
                        HorizontalDividerItemDecoration(
                            drawable = itemView.context.resources.getDrawable(R.color.white, null),
                            rightMargin = itemView.context
                                .resources
                                .getDimensionPixelSize(R.dimen.margin_2)
                        )
                    )
                }
                // Reads the shared field that was just set to listAdapter, so the list gets this
                // holder's own adapter.
                adapter = this@TopCuisineCarouselAdapterDelegate.adapter
            }
        }

        override fun bind(item: HomeCuisines, position: Int) {
            binding.itccTitleFrame.setOnSafeClickListener {
                // The outer listener receives the position passed to bind, not a position read at
                // click time.
                itemListener?.onClick(itemView, position)
            }

            setupList(item)
        }

        private fun setupList(carousel: HomeCuisines) {
            val listClickListener = object : AdapterClickListener {
                override fun onClick(v: View, position: Int) {
                    // Here position is the index inside the carousel; a null item from getItem is
                    // skipped.
                    if (this@TopCuisineCarouselAdapterDelegate::adapter.isInitialized) {
                        listAdapter.getItem(position)?.let { cuisine ->
                            itemListener?.onCarouselItemClick(v, carousel, cuisine)
                        }
                    }
                }
            }

            // The listener is replaced on each bind, so its closure always reports the carousel
            // currently bound.
            listAdapter.setItemListener(listClickListener)
            listAdapter.updateList(carousel.list)
            // The flag is written on the model itself after every bind.
            carousel.hasSetupCarousel = true
        }

    }
}
