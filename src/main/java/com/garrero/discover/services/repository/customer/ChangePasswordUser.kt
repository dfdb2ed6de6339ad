/*
 * Wraps a change-password User as an AuthenticatedUser, and does so even when the user has no id.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.User

internal object ChangePasswordUser : (User) -> UserType {
    override fun invoke(user: User): UserType {
        // serverResponse is set to 20 only when id is non-null; otherwise it keeps whatever value
        // it already had.
        if (user.id != null) {
            user.serverResponse = 20
        }
        return UserType.AuthenticatedUser(user)
    }
}
