/*
 * Sets serverResponse on the given User in place, so the caller's instance changes too, then wraps
 * it as AuthenticatedUser.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.User

internal object UpdateNotificationUserTypeMapper : ((User) -> UserType) {
    override fun invoke(user: User): UserType {
        // Response code tagging a notification update result
        user.serverResponse = 10
        return UserType.AuthenticatedUser(user)
    }
}
