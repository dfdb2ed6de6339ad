/*
 * Maps an add-address Response to its Error list through the shared getErrors extension, reading
 * the repository's moshi on every call.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Address
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class AddAddressErrors(
    private val repository: UserRepositoryImpl
) : (Response<Address>) -> List<Error> {
    override fun invoke(response: Response<Address>): List<Error> = response.getErrors(repository.moshi)
}
