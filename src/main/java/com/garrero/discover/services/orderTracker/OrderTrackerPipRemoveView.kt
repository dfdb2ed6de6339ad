package com.garrero.discover.services.orderTracker

import android.graphics.Rect
import androidx.compose.runtime.Composable
import com.garrero.discover.R
import com.garrero.discover.viewModels.OrderTrackerViewModel
import com.garrero.library.ui.components.cards.order.pip.CNPipRemove

/**
 * Remove Action Button View for PIP
 *
 * @property orderTrackerService Floating screen and support for lifecycle owner methods
 * @property orderTrackerViewModel Order Tracker Data
 */
class OrderTrackerPipRemoveView(
    orderTrackerService: OrderTrackerService,
    private val orderTrackerViewModel: OrderTrackerViewModel,
) : OrderTrackerPipBaseView(orderTrackerService) {

    // Screen position rect of the view
    private var removeViewRect = generateRect()

    @Composable
    override fun setUI() {
        CNPipRemove(orderTrackerViewModel.isBubbleWithinRemoveRange)
    }

    override fun resetOnConfigChange() {
        super.resetOnConfigChange()
        removeViewRect = generateRect()
    }

    /**
     * The view never moves, so the target is fixed at the initial position. For example, width
     * 1080 and box 120 give left 480 and right 600.
     */
    private fun generateRect(): Rect {
        return Rect(
            getInitialXPosition(),
            getInitialYPosition(),
            getInitialXPosition() + resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt(),
            getInitialYPosition() + resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt(),
        )
    }

    /**
     * Get initial x position of view
     *
     * @return Int
     */
    override fun getInitialXPosition() =
        resources.displayMetrics.widthPixels / 2 -
                resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt() / 2

    /**
     * Get initial y position of view
     *
     * @return Int
     */
    override fun getInitialYPosition() =
        resources.displayMetrics.heightPixels -
                resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt() * 2

    /**
     * Check if [targetRect] intersects with remove view rectangle
     *
     * @param targetRect Rectangle to test intersection
     *
     * @return True if given rectangle intersects with remove view rectangle, otherwise false
     */
    fun isViewWithinRange(targetRect: Rect): Boolean {
        // Any overlap counts, but rects that only share an edge do not intersect.
        return Rect.intersects(targetRect, removeViewRect)
    }

}
