/*
 * Routes Moshi adapter requests to hand-written adapters for the discover models and for two help
 * models from the com.zalrofen package. Each adapter is given the Moshi that asked for it, so
 * their element lookups come back through create here; for example, Aggregation's cuisines resolve
 * to AggregationCuisineJsonAdapter. Types not listed return null, which tells Moshi to try its
 * next factory or built-in adapter.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.Aggregation
import com.garrero.discover.models.AggregationCuisine
import com.garrero.discover.models.BrandModuleAsset
import com.garrero.discover.models.BrandModuleAssets
import com.garrero.discover.models.CustomerSatisfactionQuestion
import com.garrero.discover.models.CustomerSatisfactionSurvey
import com.garrero.discover.models.Facet
import com.garrero.discover.models.FacetList
import com.garrero.discover.models.MomentScienceOffer
import com.garrero.discover.models.MomentScienceRequest
import com.garrero.discover.models.MomentScienceResponse
import com.garrero.discover.models.MomentScienceResponseData
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.models.ReorderShoppingCart
import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.services.api.jsonAdapters.HelpDestinationJsonAdapter
import com.zalrofen.services.api.jsonAdapters.HelpJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class GarreroJsonFactoryAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // when compares type by equality with each raw class, so only an exact Class matches; a
        // subclass, or a parameterized type such as a List of Facet, falls to else. The
        // annotations set is ignored, so a qualified request for a listed type still receives the
        // plain adapter.
        return when (type) {
            // Each branch constructs a fresh adapter and passes along the requesting Moshi, so
            // nested lookups resolve through the same registry.
            AggregationCuisine::class.java -> {
                AggregationCuisineJsonAdapter(moshi)
            }
            Aggregation::class.java -> {
                AggregationJsonAdapter(moshi)
            }
            CustomerSatisfactionSurvey::class.java -> {
                CustomerSatisfactionSurveyJsonAdapter(moshi)
            }
            CustomerSatisfactionQuestion::class.java -> {
                CustomerSatisfactionQuestionJsonAdapter(moshi)
            }
            PaginationRestaurant::class.java -> {
                PaginationRestaurantJsonAdapter(moshi)
            }
            ReorderShoppingCart::class.java -> {
                ReorderShoppingCartJsonAdapter(moshi)
            }
            // Help and HelpDestination, with their adapters, come from the com.zalrofen package,
            // yet they are mapped here alongside the discover models.
            Help::class.java -> {
                HelpJsonAdapter(moshi)
            }
            HelpDestination::class.java -> {
                HelpDestinationJsonAdapter(moshi)
            }
            BrandModuleAssets::class.java -> {
                BrandModuleAssetsJsonAdapter(moshi)
            }
            BrandModuleAsset::class.java -> {
                BrandModuleAssetJsonAdapter(moshi)
            }
            FacetList::class.java -> {
                FacetListJsonAdapter(moshi)
            }
            Facet::class.java -> {
                FacetJsonAdapter(moshi)
            }
            MomentScienceRequest::class.java -> {
                MomentScienceRequestJsonAdapter(moshi)
            }
            MomentScienceResponse::class.java -> {
                MomentScienceResponseJsonAdapter(moshi)
            }
            MomentScienceResponseData::class.java -> {
                MomentScienceResponseDataJsonAdapter(moshi)
            }
            MomentScienceOffer::class.java -> {
                MomentScienceOfferJsonAdapter(moshi)
            }
            else -> null
        }
    }
}
