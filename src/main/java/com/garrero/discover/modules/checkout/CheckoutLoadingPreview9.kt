/*
 * Singleton callback receiving a CNRadioButtonModel typed on Double plus an Int index, ignoring
 * both arguments.
 */
package com.garrero.discover.modules.checkout

import com.garrero.library.ui.models.CNRadioButtonModel

object CheckoutLoadingPreview9: Function2<CNRadioButtonModel<Double>, Int, Unit> {
    override fun invoke(item: CNRadioButtonModel<Double>, index: Int) {
    }
}
