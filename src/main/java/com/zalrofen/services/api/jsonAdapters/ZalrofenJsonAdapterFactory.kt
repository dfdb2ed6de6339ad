/*
 * Maps each requested model type to its JSON adapter. Moshi calls create on every type lookup. A
 * matching class builds a new adapter around the Moshi that asked, so an adapter that needs a
 * nested type asks that Moshi, and the lookup starts again from its first factory.
 */
package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.zalrofen.models.Authentication
import com.zalrofen.models.DinerFee
import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.models.OrderAdjustment
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.RestaurantMarketingConsent
import com.zalrofen.models.RestaurantMarketingConsentItem
import com.zalrofen.models.RestaurantMarketingConsentItemDetail
import com.zalrofen.models.RestaurantMarketingConsentLink
import com.zalrofen.models.RestaurantSavings
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.models.TipAdjustment
import com.zalrofen.models.TipOption
import com.zalrofen.models.TransactionalAds
import com.zalrofen.models.UserRestaurantMarketingConsent
import com.zalrofen.models.UserSelection
import com.zalrofen.models.Warning
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.FeeDescription
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import java.lang.reflect.Type
import org.threeten.bp.LocalDateTime

/**
 * The shared library's adapters for ApiManager's Moshi: the hand-written adapters keyed by exact
 * class, then [ModelJsonAdapter] for every other library model. Any other type gives null, so
 * Moshi falls back to its other factories and built-in adapters. Annotated requests are left to
 * those too.
 */
class ZalrofenJsonAdapterFactory : JsonAdapter.Factory {
    /**
     * Each branch compares the Type with equals, so only the exact class matches. A subclass or a
     * parameterized type such as List<TipOption> reaches the else branch, where anything but a
     * plain Class gives null.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // This check runs before the type match, so a qualified TipOption, for example, never gets
        // TipOptionJsonAdapter.
        if (annotations.isNotEmpty()) return null
        return when (type) {
            // Only the nested Info class matches here; Authentication itself goes to the else
            // branch like any other class.
            Authentication.Info::class.java -> AuthenticationInfoJsonAdapter(moshi)
            CustomerRewards::class.java -> CustomerRewardsJsonAdapter(moshi)
            CustomerRewardsProgress::class.java -> CustomerRewardsProgressJsonAdapter(moshi)
            DinerFee::class.java -> DinerFeeJsonAdapter(moshi)
            FeeDescription::class.java -> FeeDescriptionJsonAdapter(moshi)
            Help::class.java -> HelpJsonAdapter(moshi)
            HelpDestination::class.java -> HelpDestinationJsonAdapter(moshi)
            // In ApiManager, the Moshi passed here has the app's own factory first, so an
            // adapter's lookups of nested types can be served by the app's adapters.
            OrderAdjustment::class.java -> OrderAdjustmentJsonAdapter(moshi)
            POAAdjustment::class.java -> POAAdjustmentJsonAdapter(moshi)
            RestaurantMarketingConsent::class.java -> RestaurantMarketingConsentJsonAdapter(moshi)
            RestaurantMarketingConsentItem::class.java -> RestaurantMarketingConsentItemJsonAdapter(moshi)
            RestaurantMarketingConsentItemDetail::class.java -> RestaurantMarketingConsentItemDetailJsonAdapter(moshi)
            RestaurantMarketingConsentLink::class.java -> RestaurantMarketingConsentLinkJsonAdapter(moshi)
            // The RestaurantReward, RestaurantSavings and RewardsList adapters only read; writing
            // any of them emits JSON null.
            RestaurantReward::class.java -> RestaurantRewardJsonAdapter(moshi)
            RestaurantSavings::class.java -> RestaurantSavingsJsonAdapter(moshi)
            RewardsConsent::class.java -> RewardsConsentJsonAdapter(moshi)
            RewardsList::class.java -> RewardsListJsonAdapter(moshi)
            ShoppingCartMenuItemCategory::class.java -> ShoppingCartMenuItemCategoryJsonAdapter(moshi)
            // After reading, this adapter also builds the selection's nested name, once the nested
            // selections are filled.
            ShoppingCartMenuItemCategorySelection::class.java -> ShoppingCartMenuItemCategorySelectionJsonAdapter(moshi)
            ShoppingCartMenuItemModifier::class.java -> ShoppingCartMenuItemModifierJsonAdapter(moshi)
            TipAdjustment::class.java -> TipAdjustmentJsonAdapter(moshi)
            TipOption::class.java -> TipOptionJsonAdapter(moshi)
            TransactionalAds::class.java -> TransactionalAdsJsonAdapter(moshi)
            UserRestaurantMarketingConsent::class.java -> UserRestaurantMarketingConsentJsonAdapter(moshi)
            UserSelection::class.java -> UserSelectionJsonAdapter(moshi)
            // The class of the warning's value depends on its code.
            Warning::class.java -> WarningJsonAdapter(moshi)
            // LocalDateTimeJsonAdapter is used as it is, without the Moshi, so the same adapter
            // serves every request for LocalDateTime.
            LocalDateTime::class.java -> LocalDateTimeJsonAdapter
            else -> (type as? Class<*>)?.takeIf { isLibraryModel(it) }?.let { ModelJsonAdapter.create(it, moshi) }
        }
    }
}
