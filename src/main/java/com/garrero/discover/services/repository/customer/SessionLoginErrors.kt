/*
 * Maps a session-login Response<User> to its Error list via getErrors, passing the moshi instance
 * the repository holds.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Error
import com.zalrofen.models.User
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class SessionLoginErrors(
    private val repository: UserRepositoryImpl
) : (Response<User>) -> List<Error> {
    override fun invoke(response: Response<User>): List<Error> = response.getErrors(repository.moshi)
}
