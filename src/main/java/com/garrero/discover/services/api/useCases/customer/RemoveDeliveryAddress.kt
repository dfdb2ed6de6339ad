/*
 * Forwards a delivery-address removal straight to the customer API.
 */
package com.garrero.discover.services.api.useCases.customer

import com.garrero.discover.services.api.interfaces.CustomerInterface
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response

@Singleton
class RemoveDeliveryAddress @Inject constructor(
    private val customer: CustomerInterface,
) {

    /**
     * Unlike RemoveCreditCard, this does not update the cached user's addresses.
     */
    fun execute(userId: String, addressId: String): Single<Response<ResponseBody>> = customer.removeDeliveryAddress(userId, addressId)

}
