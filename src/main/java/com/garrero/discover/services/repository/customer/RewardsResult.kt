/*
 * Converts a rewards Response into a CNResultBase with toCNResult and passes no callback, so the
 * RewardsList gets no extra work here.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.toCNResult
import retrofit2.Response

internal object RewardsResult : (Response<RewardsList>) -> CNResultBase<RewardsList, RewardsList> {
    override fun invoke(response: Response<RewardsList>): CNResultBase<RewardsList, RewardsList> {
        return response.toCNResult()
    }
}
