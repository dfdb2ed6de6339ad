/*
 * Tags a User with one of three variants; each returns its wrapped value as user, so readers need
 * not branch.
 */
package com.garrero.discover.models

import com.zalrofen.models.User

sealed interface UserType {
    val user: User

    @JvmInline
    value class AuthenticatedUser(val value: User) : UserType {
        override val user: User
            get() = value
    }

    @JvmInline
    value class GuestUser(val value: User) : UserType {
        override val user: User
            get() = value
    }

    @JvmInline
    value class DefaultUnknown(val value: User = User()) : UserType {
        override val user: User
            get() = value
    }

}
