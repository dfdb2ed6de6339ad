/*
 * Maps an add-payment-method Response to its Error list via getErrors with the repository's moshi,
 * and can be passed wherever a plain function value is expected.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Error
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class AddPaymentErrors(
    private val repository: UserRepositoryImpl
) : (Response<PaymentMethod>) -> List<Error> {
    override fun invoke(response: Response<PaymentMethod>): List<Error> = response.getErrors(repository.moshi)
}
