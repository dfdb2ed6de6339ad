/*
 * Maps a notification-update Retrofit response for User into a list of Error via getErrors and the
 * repository's moshi instance.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Error
import com.zalrofen.models.User
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class UpdateNotificationErrorMapper(private val repository: UserRepositoryImpl) :
    ((Response<User>) -> List<Error>) {
    override fun invoke(it: Response<User>): List<Error> = it.getErrors(repository.moshi)
}
