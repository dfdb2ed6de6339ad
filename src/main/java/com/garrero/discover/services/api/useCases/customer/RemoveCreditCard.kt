/*
 * Deletes a card on the server. Only after a successful response does it also drop that card from
 * the cached current user's billing cards, so the cached user no longer lists it without a
 * refetch.
 */
package com.garrero.discover.services.api.useCases.customer

import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.customer.UserRepository
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response

@Singleton
class RemoveCreditCard @Inject constructor(
    private val customer: CustomerInterface,
    private val userRepository: UserRepository
) {

    fun execute(userId: String, cardId: String): Single<Response<ResponseBody>> = customer.removeCreditCard(userId, cardId)
        .map {
            if (it.isSuccessful) {
                // This blocks on the repository read. A null user, billing or card list ends the
                // step silently. Only the first card whose id equals cardId is removed, so if two
                // cards share that id, one stays.
                userRepository.getCurrentUser().blockingGet().valueOrNull()?.user
                    ?.billing?.cards
                    ?.let { cards ->
                        cards.firstOrNull { card -> card.id == cardId }
                            ?.let { card -> cards.remove(card) }
                    }
            }

            it
        }

}
