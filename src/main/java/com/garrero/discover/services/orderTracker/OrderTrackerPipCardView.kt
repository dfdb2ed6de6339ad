package com.garrero.discover.services.orderTracker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.discover.R
import com.garrero.discover.viewModels.OrderTrackerViewModel
import com.garrero.library.ui.components.cards.order.pip.CNPipOrderCard

/**
 * View for card PIP state
 *
 * @property orderTrackerService Floating screen and support for lifecycle owner methods
 * @property orderTrackerViewModel Order Tracker Data
 */
class OrderTrackerPipCardView(
    private val orderTrackerService: OrderTrackerService,
    private val orderTrackerViewModel: OrderTrackerViewModel,
) : OrderTrackerPipBaseView(orderTrackerService) {

    @Composable
    override fun setUI() {
        // Tapping the card opens the order in the app and then hides the PIP, keeping the service
        // alive.
        CNPipOrderCard(
            modifier = Modifier.fillMaxWidth(),
            pipModel = orderTrackerViewModel.orderPipModel,
        ) {
            orderTrackerService.viewOrderInApp(
                orderTrackerViewModel.orderPipModel.orderId
            )
            hideView()
        }
    }

    /**
     * Get width of view
     */
    override fun getUIWidth() = resources.displayMetrics.widthPixels -
            resources.getDimension(R.dimen.cn_d_spacer_width_s).toInt() * 2

    /**
     * Get initial x position of view
     *
     * @return Int
     */
    override fun getInitialXPosition() =
        resources.getDimension(R.dimen.cn_d_spacer_width_s).toInt()

    /**
     * Get initial y position of view
     *
     * @return Int
     */
    override fun getInitialYPosition() = (resources.displayMetrics.heightPixels / 2.3).toInt()
}
