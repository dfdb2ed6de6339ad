/*
 * Removes the address with the given id from a successful result's user by mutating that user's
 * address list in place, then always completes without error.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.Address
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class RemoveAddressMapper(private val addressId: String) : ((CNResultBase<UserType, UserType>) -> CompletableSource) {
    override fun invoke(result: CNResultBase<UserType, UserType>): CompletableSource {
        // Only the first address whose id matches is removed; a non-success result, missing
        // delivery or addresses, or no match changes nothing.
        when (result) {
            is CNSuccess -> result.value.user.delivery?.addresses?.let { addresses: ArrayList<Address> ->
                addresses
                    .find { it.id == addressId }
                    ?.let { addresses.remove(it) }
            }
            else -> {}
        }

        return Completable.complete()
    }
}
