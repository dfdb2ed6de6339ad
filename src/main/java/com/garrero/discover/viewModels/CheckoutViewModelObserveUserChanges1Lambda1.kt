package com.garrero.discover.viewModels

import com.garrero.discover.models.UserType
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.valueOrNull

internal class CheckoutViewModelObserveUserChanges1Lambda1(
    private val model: CheckoutViewModel,
    base: CNResultBase<UserType, UserType>,
    ) : Function1<CNResultBase<RewardsList, RewardsList>, CNResultBase<UserType, UserType>> {

    private val result = base

    override fun invoke(it: CNResultBase<RewardsList, RewardsList>): CNResultBase<UserType, UserType> {
        // Keeps only the first reward. A failed result, a null list or an empty list sets
        // customerRewards to null.
        it.valueOrNull()?.rewards?.firstOrNull().also {
            model.customerRewards = it
        }
        // Called after the assignment, so any read of customerRewards here sees the new value.
        model.setupLoyaltyRewards()
        // Returns the user result from construction unchanged. The rewards result only drives side
        // effects.
        return result
    }

}
