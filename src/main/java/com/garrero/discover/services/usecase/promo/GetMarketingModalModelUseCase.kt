/*
 * Builds the data for three marketing modals, each as an RxJava Single that wraps the model in a
 * CNSuccess result. The home impact modal reads the current user from UserRepository on the
 * computation scheduler. It then picks one of three modal types from whether the user is signed in
 * and whether they have lifetime savings. The promo-description and checkout-login models are
 * built directly from a Discount plus string resources. The only shared state is the injected
 * application context, used for string lookups.
 */
package com.garrero.discover.services.usecase.promo

import android.content.Context

import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.library.ui.models.CNMarketingModalModel
import com.garrero.library.ui.models.CNMarketingModalType
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.valueOrDefault

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class GetMarketingModalModelUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @ApplicationContext private val appContext: Context,
    private val computationScheduler: Scheduler
) {
    /**
     * This is a getter, so each read creates a new Single that queries the repository again when
     * subscribed. A user result with no value falls back to DefaultUnknown, which lands in the
     * unauthenticated branch.
     */
    val impactMarketingModalModel: Single<CNResultBase<CNMarketingModalModel, CNMarketingModalModel>> get() =
        userRepository.getCurrentUser()
            .map<CNResultBase<CNMarketingModalModel, CNMarketingModalModel>> { userResult ->
                when (val user = userResult.valueOrDefault(UserType.DefaultUnknown())) {
                    is UserType.AuthenticatedUser -> {
                        // Null savings count as 0.0, so a user with no recorded savings gets the
                        // without-order modal. For example, 12.5 selects the with-order modal, and
                        // its label is 12.5 passed through convertToCurrency.
                        val lifetimeSavings = user.user.lifetimeRestaurantSavings?.dollarAmount ?: 0.0
                        if (lifetimeSavings > 0.0) {
                            CNMarketingModalModel(
                                type = CNMarketingModalType.HOME_AUTHENTICATED_WITH_ORDER,
                                title = appContext.getString(R.string.home_impact_modal_auth_withorder_label),
                                label = (user.user.lifetimeRestaurantSavings?.dollarAmount ?: 0.0).convertToCurrency(),
                                body = appContext.getString(R.string.home_impact_modal_auth_withorder_body)
                            )
                        } else {
                            CNMarketingModalModel(
                                type = CNMarketingModalType.HOME_AUTHENTICATED_WITHOUT_ORDER,
                                body = appContext.getString(R.string.home_impact_modal_auth_withoutorder_body)
                            )
                        }
                    }
                    else -> CNMarketingModalModel(
                        type = CNMarketingModalType.HOME_UNAUTHENTICATED,
                        body = appContext.getString(R.string.home_impact_modal_unauth_body),
                        primaryButtonText = appContext.getString(R.string.home_impact_modal_unauth_button)
                    )
                }.run {
                    // Every branch of the when is wrapped as success, so this map itself never
                    // produces a failure result.
                    CNSuccess(this)
                }
            }.subscribeOn(computationScheduler)

    /**
     * The model and its strings are built when this method is called, not on subscription, and no
     * scheduler is applied. The label and body come straight from the discount's fields.
     */
    fun getPromoDescriptionMarketingModalModel(promo: Discount): Single<CNResultBase<CNMarketingModalModel, CNMarketingModalModel>> =
        Single.just(
            CNMarketingModalModel(
                type = CNMarketingModalType.MENU_PROMO,
                label = promo.shortDescription,
                body = promo.descriptionText,
                primaryButtonText = appContext.getString(R.string.ok)
            ).run {
                CNSuccess(this)
            }
        )

    /**
     * Follows the same eager pattern as the promo model, but this is the only model here that sets
     * both a primary and a secondary button text.
     */
    fun getCheckoutLoginPromptMarketingModalModel(discount: Discount): Single<CNResultBase<CNMarketingModalModel, CNMarketingModalModel>> =
        Single.just(
            CNMarketingModalModel(
                type = CNMarketingModalType.MENU_UNAUTHENTICATED,
                label = appContext.getString(R.string.login_and_save),
                body = discount.descriptionText,
                primaryButtonText = appContext.getString(R.string.log_in),
                secondaryButtonText = appContext.getString(R.string.not_now)
            ).run {
                CNSuccess(this)
            }
        )
}
