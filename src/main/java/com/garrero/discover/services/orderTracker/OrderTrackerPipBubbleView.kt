package com.garrero.discover.services.orderTracker

import android.graphics.Rect
import androidx.compose.runtime.Composable
import com.garrero.discover.R
import com.garrero.discover.viewModels.OrderTrackerViewModel
import com.garrero.library.ui.components.cards.order.pip.CNPipBubble
import timber.log.Timber

/**
 * View for circle bubble undocked PIP state
 *
 * @property orderTrackerService Floating screen and support for lifecycle owner methods
 * @property orderTrackerViewModel Order Tracker Data
 */
class OrderTrackerPipBubbleView(
    orderTrackerService: OrderTrackerService,
    private val orderTrackerViewModel: OrderTrackerViewModel,
) : OrderTrackerPipBaseView(orderTrackerService) {

    // Screen position rect of the view
    private var removeViewRect = generateRect()

    @Composable
    override fun setUI() {
        // A null progress is drawn as 0.
        CNPipBubble(orderTrackerViewModel.orderPipModel.progressValue ?: 0f)
    }

    override fun resetOnConfigChange() {
        super.resetOnConfigChange()
        // The layout params were reset to the initial position, so the rect has to follow.
        removeViewRect = generateRect()
    }

    /**
     * This uses the bounding-box dimension instead of the measured size, because it runs during
     * construction before any measure pass, when measured size is still 0.
     */
    private fun generateRect(): Rect {
        val rect = Rect(
            getLayoutParams().x,
            getLayoutParams().y,
            getLayoutParams().x + resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt(),
            getLayoutParams().y + resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt(),
        )

        Timber.e("Bubble Rect ${rect.left}, ${rect.top}, ${rect.right}, ${rect.bottom}")

        return rect
    }

    /**
     * Get initial x position of view
     *
     * @return Int
     */
    override fun getInitialXPosition() =
        resources.displayMetrics.widthPixels -
                resources.getDimension(R.dimen.cn_d_bounding_box_l).toInt()

    /**
     * Get initial y position of view
     *
     * @return Int
     */
    override fun getInitialYPosition() = (resources.displayMetrics.heightPixels / 2.3).toInt()

    /**
     * Update view coordinates and rect
     *
     * @param x
     * @param y
     */
    override fun updateViewPosition(x: Int, y: Int) {
        super.updateViewPosition(x, y)

        removeViewRect.left = getLayoutParams().x
        removeViewRect.top = getLayoutParams().y
        // This mutates the same Rect that getRect returns, so holders see the new bounds. Width
        // and height come from the measured size, not the dimension used at creation.
        removeViewRect.right = getLayoutParams().x + measuredWidth
        removeViewRect.bottom = getLayoutParams().y + measuredHeight
    }

    /**
     * Get this view's rectangle of position and size
     */
    fun getRect() = removeViewRect
}
