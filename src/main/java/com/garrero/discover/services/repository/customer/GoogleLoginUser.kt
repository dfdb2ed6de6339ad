/*
 * Sets serverResponse to 1 on the returned User and wraps it as an AuthenticatedUser, just as
 * LoginUser and SessionLoginUser do.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.User

internal object GoogleLoginUser : (User) -> UserType {
    override fun invoke(user: User): UserType {
        user.serverResponse = 1
        return UserType.AuthenticatedUser(user)
    }
}
