package com.zalrofen.services.ui.listeners

import android.view.View

/**
 * A tap on a row of a RecyclerView adapter: the row's view and its adapter position.
 */
interface AdapterClickListener {
    fun onClick(v: View, position: Int)

    /** A tap on an item of a carousel row; only lists with carousels handle it. */
    fun onCarouselItemClick(v: View, carousel: Any, carouselItem: Any) {}
}
