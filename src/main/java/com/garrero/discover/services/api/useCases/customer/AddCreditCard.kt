/*
 * Stamps a payment method with client metadata and response tags, then passes it to the customer
 * API and returns the API's Single as is.
 */
package com.garrero.discover.services.api.useCases.customer

import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.zalrofen.models.Meta
import com.zalrofen.models.PaymentMethod
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class AddCreditCard @Inject constructor(private val customer: CustomerInterface) {

    /**
     * apply changes the caller's own card object as soon as execute is called, before anyone
     * subscribes, so the caller sees the new meta and tags. A null address is skipped.
     */
    fun execute(userId: String, card: PaymentMethod): Single<Response<PaymentMethod>> = card.apply {
        meta = Meta("android")

        // 12 tags the add-credit-card server response
        address?.serverResponse = 12
    }
        .let {
            it.serverResponse = 12

            customer.AddCreditCard(userId, it)
        }

}
