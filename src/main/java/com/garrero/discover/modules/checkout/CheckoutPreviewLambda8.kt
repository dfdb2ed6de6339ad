/*
 * Singleton no-op callback that takes a CNRadioButtonModel<Double> and an Int index and ignores
 * both.
 */
package com.garrero.discover.modules.checkout

import com.garrero.library.ui.models.CNRadioButtonModel

object CheckoutPreviewLambda8 : (CNRadioButtonModel<Double>, Int) -> Unit {
    override fun invoke(item: CNRadioButtonModel<Double>, i: Int) = Unit
}
