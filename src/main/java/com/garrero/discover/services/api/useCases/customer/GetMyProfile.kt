/*
 * Fetches the signed-in profile. Inside the map step it tags the body, stores the user as
 * authenticated in the repository and pushes it to analytics, then passes the same Response on to
 * subscribers.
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
class GetMyProfile @Inject constructor(
    private val customer: CustomerInterface,
    private val userRepository: UserRepository
) {

    /**
     * blockingGet waits for the repository write on the thread that emits the response, so
     * subscribers get the Response only after the user is stored. A null body skips the store, but
     * updateGlobalAttributes is still called, with null.
     */
    fun execute(): Single<Response<User>> = customer.getMyProfile()
        .map {
            // 11 tags the get-my-profile server response
            it.body()?.serverResponse = 11

            // store user in repository to make available to users of repository
            it.body()?.let { user ->
                userRepository.setCurrentUser(UserType.AuthenticatedUser(user)).blockingGet()
            }

            // update mParticle global attributes
            MParticleAnalytics.updateGlobalAttributes(it.body())

            it
        }

}
