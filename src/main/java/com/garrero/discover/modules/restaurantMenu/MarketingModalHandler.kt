/*
 * Opens the marketing modal dialog destination, with its arguments bundle built from the given
 * model.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.R
import com.garrero.discover.modules.tabs.home.marketingModal.MarketingModalDialogFragment
import com.garrero.library.ui.models.CNMarketingModalModel

internal class MarketingModalHandler(private val fragment: RestaurantMenuFragment)
    : (CNMarketingModalModel?) -> Unit {

    override fun invoke(model: CNMarketingModalModel?) {
        // A null model throws NullPointerException at the !! before any navigation starts.
        fragment.navigate(
            R.id.marketingModalDialogFragment,
            MarketingModalDialogFragment.getBundle(model!!)
        )
    }

}
