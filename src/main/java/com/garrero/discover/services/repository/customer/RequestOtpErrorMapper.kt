/*
 * Converts a Retrofit OTP-request response carrying Authentication.Info into a list of Error
 * through getErrors, using the repository's moshi instance.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Authentication
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class RequestOtpErrorMapper(private val repository: UserRepositoryImpl) :
    ((Response<Authentication.Info>) -> List<Error>) {
    override fun invoke(it: Response<Authentication.Info>): List<Error> = it.getErrors(repository.moshi)
}
