/*
 * Adapts a Retrofit rewards-consent response into a list of Error by delegating to the getErrors
 * extension with the repository's moshi instance.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.Error
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.services.extensions.getErrors
import retrofit2.Response

internal class OptOutRewardsErrorMapper(private val repository: UserRepositoryImpl) :
    ((Response<RewardsConsent>) -> List<Error>) {
    override fun invoke(it: Response<RewardsConsent>): List<Error> = it.getErrors(repository.moshi)
}
