/*
 * Maps a Response carrying Authentication.Info to its Error list via getErrors with the
 * repository's moshi, and holds no state but the repository reference.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Authentication
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class AuthenticateErrors(
    private val repository: UserRepositoryImpl
) : (Response<Authentication.Info>) -> List<Error> {
    override fun invoke(response: Response<Authentication.Info>): List<Error> = response.getErrors(repository.moshi)
}
