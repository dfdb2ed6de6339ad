package com.garrero.discover.viewModels

import com.garrero.discover.models.UserType
import com.zalrofen.models.CNResultBase
import com.google.firebase.messaging.RemoteMessage

/**
 * Pairs the two latest results without unwrapping either, so failures reach the consumer
 * unchanged.
 */
val pushResultPairer: (
    pushResult: CNResultBase<RemoteMessage, RemoteMessage>,
    currentUserResult: CNResultBase<UserType, UserType>
) -> Pair<CNResultBase<RemoteMessage, RemoteMessage>, CNResultBase<UserType, UserType>> =
    { pushResult, currentUserResult -> pushResult to currentUserResult }
