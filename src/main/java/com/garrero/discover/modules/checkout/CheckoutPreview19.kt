/*
 * Singleton callback taking a CNOrderItemModel, which it ignores, returning without side effects.
 */
package com.garrero.discover.modules.checkout

import com.garrero.library.ui.models.CNOrderItemModel

object CheckoutPreview19: Function1<CNOrderItemModel, Unit> {
    override fun invoke(it: CNOrderItemModel) {
    }
}
