/*
 * Maps an address-update Retrofit response into a list of Error by calling getErrors with the
 * repository's moshi instance.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Address
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class UpdateAddressErrorMapper(private val repository: UserRepositoryImpl) :
    ((Response<Address>) -> List<Error>) {
    override fun invoke(it: Response<Address>): List<Error> = it.getErrors(repository.moshi)
}
