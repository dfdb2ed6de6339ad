/*
 * Sends an edited user to the server and treats the returned body as the new authenticated user.
 * It stores that user and updates analytics before the Response goes on to subscribers.
 */
package com.garrero.discover.services.api.useCases.customer

import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.models.User
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class UpdateProfile @Inject constructor(
    private val customer: CustomerInterface,
    private val userRepository: UserRepository
) {

    fun execute(userId: String, user: User): Single<Response<User>> = customer.updateProfile(userId, user)
        .map {
            // 9 tags the update-profile server response
            it.body()?.serverResponse = 9

            // The server's returned copy is stored, not the user argument, because the inner user
            // shadows it. A null body leaves the cached user as it was.
            it.body()?.let { user ->
                userRepository.setCurrentUser(UserType.AuthenticatedUser(user)).blockingGet()
            }

            // This is called even when the body is null, unlike the repository write above it.
            MParticleAnalytics.updateUser(it.body())

            it
        }

}
