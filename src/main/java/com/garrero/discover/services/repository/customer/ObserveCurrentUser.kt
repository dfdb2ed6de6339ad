/*
 * Lifts each observed UserType into a CNSuccess, so this path never yields a failure result,
 * whatever user type arrives.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.UserType
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess

internal object ObserveCurrentUser : (UserType) -> CNResultBase<UserType, UserType> {
    override fun invoke(it: UserType): CNResultBase<UserType, UserType> = CNSuccess(it)
}
