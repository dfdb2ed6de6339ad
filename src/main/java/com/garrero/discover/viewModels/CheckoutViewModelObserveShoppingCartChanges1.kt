package com.garrero.discover.viewModels

import com.zalrofen.models.CNResultBase
import com.zalrofen.services.extensions.valueOrNull

internal object CheckoutViewModelObserveShoppingCartChanges1 : Function1<CNResultBase<Boolean, Boolean>, Boolean> {
    /**
     * True only when the result holds true. A failure, null or false gives false.
     */
    override fun invoke(it: CNResultBase<Boolean, Boolean>): Boolean =
        it.valueOrNull() == true
}
