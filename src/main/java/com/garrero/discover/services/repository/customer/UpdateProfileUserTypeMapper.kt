/*
 * Sets serverResponse on the given User in place, so the caller's instance changes too, then wraps
 * it as AuthenticatedUser.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.User

internal object UpdateProfileUserTypeMapper : ((User) -> UserType) {
    override fun invoke(user: User): UserType {
        // Response code tagging a profile update result
        user.serverResponse = 9
        return UserType.AuthenticatedUser(user)
    }
}
