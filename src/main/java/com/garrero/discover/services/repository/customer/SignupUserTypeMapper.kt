/*
 * Sets serverResponse on the given User in place, changing the caller's instance too, then wraps
 * it as AuthenticatedUser.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.User

internal object SignupUserTypeMapper : ((User) -> UserType) {
    override fun invoke(user: User): UserType {
        // Response code tagging a signup result
        user.serverResponse = 8
        return UserType.AuthenticatedUser(user)
    }
}
