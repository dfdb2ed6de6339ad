/*
 * Sets serverResponse to 11 on a fetched profile User, passes that user to updateGlobalAttributes,
 * and wraps it as an AuthenticatedUser.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.zalrofen.models.User

internal object ProfileUser : (User) -> UserType {
    override fun invoke(user: User): UserType {
        user.serverResponse = 11
        // This runs after serverResponse is set, so the attributes update gets the user with the
        // new value.
        MParticleAnalytics.updateGlobalAttributes(user)
        return UserType.AuthenticatedUser(user)
    }
}
