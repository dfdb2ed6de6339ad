package com.garrero.discover.viewModels

import com.zalrofen.models.CNResultBase
import com.zalrofen.services.extensions.valueOrNull

/**
 * A failed result, a null value and false all count as unsuccessful.
 */
object IsCartSuccessful: (CNResultBase<Boolean, Boolean>) -> Boolean {
    override fun invoke(it: CNResultBase<Boolean, Boolean>): Boolean {
        return (it.valueOrNull() == true)
    }
}
