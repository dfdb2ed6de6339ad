/*
 * Builds the home screen's two-card brand carousel, choosing card order and text by whether the
 * current user has positive lifetime restaurant savings. The current-user request and a map of
 * card image URLs built from remote config are zipped, so the cards are built only once both
 * results arrive. Each card's image is looked up in that map by card type, and when the user has
 * savings, the restaurant card's message underlines the formatted savings amount inside its
 * localized sentence.
 */
package com.garrero.discover.services.usecase.home

import android.content.Context
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.garrero.discover.R
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.library.ui.models.CNBrandModuleCardModel
import com.garrero.library.ui.models.CNBrandModuleCarouselModel
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.valueOrNull
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import javax.inject.Inject

class GetBrandModule @Inject constructor(
	@ApplicationContext private val appContext: Context,
	private val userRepository: UserRepository,
	private val moshi: Moshi
) {

	/**
	 * Each branch of the zip lambda wraps its card list in CNSuccess; a failed or empty user
	 * result still yields a carousel, because it falls through to the no-orders layout.
	 */
	operator fun invoke(): Single<CNResultBase<CNBrandModuleCarouselModel, CNBrandModuleCarouselModel>> {
		return Single.zip(
			userRepository.getCurrentUser(),
			getBrandModuleAssetsMap()
		) { currentUserResult, brandModuleAssetsMapResult ->

			val currentUser = currentUserResult.valueOrNull()
			// A missing user, missing savings object or null amount all count as 0.0.
			val lifetimeSavings = currentUser?.user?.lifetimeRestaurantSavings?.dollarAmount ?: 0.0
			val brandModuleAssetsMap = brandModuleAssetsMapResult.valueOrNull()

			// Only a strictly positive amount picks the impact layout, with the restaurants card
			// first; for example, 12.5 gives restaurants then customer, while 0.0 or a negative
			// value gives customer then restaurants with no-orders messages.
			return@zip if (lifetimeSavings > 0.0) {
				CNSuccess(
					CNBrandModuleCarouselModel(
						listOf(
							CNBrandModuleCardModel(
								header = appContext.getString(R.string.home_brand_module_good_for_restaurants_header),
								message = buildAnnotatedString {
									// The full sentence is formatted with the currency value and
									// then split around that value, so the plain text before it,
									// the underlined value and the plain text after it keep the
									// localized word order.
									append(
										appContext.getString(
											R.string.home_brand_module_good_for_restaurants_message_with_impact_score,
											appContext.getString(
												R.string.home_brand_module_good_for_restaurants_message_with_impact_score_value, lifetimeSavings.convertToCurrency()
											)
										).substringBefore(
											appContext.getString(
												R.string.home_brand_module_good_for_restaurants_message_with_impact_score_value, lifetimeSavings.convertToCurrency()
											)
										)
									)
									// The savings amount is underlined within the message
									withStyle(
										style = SpanStyle(
											textDecoration = TextDecoration.Underline
										)
									) {
										// Appends the same value string used as the split point,
										// so the three pieces join back into the full sentence.
										append(
											appContext.getString(
												R.string.home_brand_module_good_for_restaurants_message_with_impact_score_value, lifetimeSavings.convertToCurrency()
											)
										)
									}
									append(
										appContext.getString(
											R.string.home_brand_module_good_for_restaurants_message_with_impact_score,
											appContext.getString(
												R.string.home_brand_module_good_for_restaurants_message_with_impact_score_value, lifetimeSavings.convertToCurrency()
											)
										).substringAfter(
											appContext.getString(
												R.string.home_brand_module_good_for_restaurants_message_with_impact_score_value, lifetimeSavings.convertToCurrency()
											)
										)
									)
								},
								imageUrl = brandModuleAssetsMap?.get("restaurants")
							),
							CNBrandModuleCardModel(
								header = appContext.getString(R.string.home_brand_module_good_for_you_header),
								message = buildAnnotatedString {
									// This card's text has no styling, so the annotated string
									// holds plain text only.
									append(appContext.getString(R.string.home_brand_module_good_for_you_message_for_impact))
								},
								imageUrl = brandModuleAssetsMap?.get("customer")
							),
						)
					)
				)
			} else {
				CNSuccess(
					CNBrandModuleCarouselModel(
						listOf(
							CNBrandModuleCardModel(
								header = appContext.getString(R.string.home_brand_module_good_for_you_header),
								message = buildAnnotatedString {
									append(
										appContext.getString(R.string.home_brand_module_good_for_you_message_for_no_orders)
									)
								},
								imageUrl = brandModuleAssetsMap?.get("customer")
							),
							CNBrandModuleCardModel(
								header = appContext.getString(R.string.home_brand_module_good_for_restaurants_header),
								message = buildAnnotatedString {
									append(appContext.getString(R.string.home_brand_module_good_for_restaurants_message_for_no_orders))
								},
								imageUrl = brandModuleAssetsMap?.get("restaurants")
							),
						)
					)
				)
			}
		}
	}

	/**
	 * Remote config is read when invoke builds the zip, not when the returned Single is
	 * subscribed, and the result is wrapped in an already-completed Single so it can be zipped.
	 */
	private fun getBrandModuleAssetsMap(): Single<CNResultBase<Map<String, String>, Map<String, String>>> {
		val brandModuleAssets = FirebaseRemoteConfigUtil.getBrandModuleAssets(moshi)
		// Missing config or a missing asset list gives an empty map, so each imageUrl is null; if
		// two assets share a cardType, the later URL wins.
		val brandModuleAssetsMap = brandModuleAssets?.assets?.associate { brandModuleAsset -> brandModuleAsset.cardType to brandModuleAsset.url }.orEmpty()
		return Single.just(CNSuccess(brandModuleAssetsMap))
	}

}
