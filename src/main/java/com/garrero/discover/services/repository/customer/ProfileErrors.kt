/*
 * Maps a profile Response<User> to its Error list via getErrors with the repository's moshi, after
 * first calling updateGlobalAttributes with null.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.services.analytics.MParticleAnalytics
import com.zalrofen.models.Error
import com.zalrofen.models.User
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class ProfileErrors(
    private val repository: UserRepositoryImpl
) : (Response<User>) -> List<Error> {
    override fun invoke(response: Response<User>): List<Error> {
        // This call runs before getErrors, so it happens even if building the error list throws.
        MParticleAnalytics.updateGlobalAttributes(null)
        return response.getErrors(repository.moshi)
    }
}
