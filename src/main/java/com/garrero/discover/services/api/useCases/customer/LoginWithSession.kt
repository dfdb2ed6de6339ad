/*
 * Signs in with an existing session. For a non-null user body it stores that user in the
 * repository and identifies it to mParticle, Firebase, Sift and LaunchDarklyUtil. Cookies are
 * persisted after that for every Response.
 */
package com.garrero.discover.services.api.useCases.customer

import android.content.Context
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.models.User
import com.zalrofen.services.api.managers.CookieManager
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response
import siftscience.android.Sift

@Singleton
class LoginWithSession @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val customer: CustomerInterface,
    private val cookieManager: CookieManager,
    private val userRepository: UserRepository
) {

    fun execute(): Single<Response<User>> = customer.loginWithSession()
        .map {
            // 1 tags the login-with-session server response
            it.body()?.serverResponse = 1

            // The blocking repository write finishes before any of the identity calls, so they run
            // only once the user is cached.
            it.body()?.let { user ->
                userRepository.setCurrentUser(UserType.AuthenticatedUser(user)).blockingGet()

                MParticleAnalytics.login(user)

                // A null user id becomes an empty string for both Firebase and Sift, so these
                // calls still run.
                FirebaseAnalytics.getInstance(appContext).setUserId(user.id ?: "")
                Sift.setUserId(user.id ?: "")
                LaunchDarklyUtil.identify(user)
            }

            // This sits outside the body check, so it runs for every emitted Response, including
            // unsuccessful ones or ones with a null body.
            cookieManager.persistCookies()

            it
        }

}
