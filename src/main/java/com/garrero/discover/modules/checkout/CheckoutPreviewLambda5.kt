/*
 * Singleton no-op callback that takes a CNListOrderModel and an Int and ignores both.
 */
package com.garrero.discover.modules.checkout

import com.garrero.library.ui.models.CNListOrderModel

object CheckoutPreviewLambda5 : (CNListOrderModel, Int) -> Unit {
    override fun invoke(model: CNListOrderModel, index: Int) = Unit
}
