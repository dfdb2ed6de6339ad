/*
 * Singleton two-argument callback taking a CNListOrderModel and an Int index, discarding both
 * unread.
 */
package com.garrero.discover.modules.checkout

import com.garrero.library.ui.models.CNListOrderModel

object CheckoutLoadingPreview5: Function2<CNListOrderModel, Int, Unit> {
    override fun invoke(model: CNListOrderModel, index: Int) {
    }
}
