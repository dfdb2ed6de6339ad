/*
 * Marks strings that must equal one of the two card type constants below.
 */
package com.garrero.discover.models

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
@StringDef(BrandModuleAssetCardType.CUSTOMER, BrandModuleAssetCardType.RESTAURANTS)
annotation class BrandModuleAssetCardType {
    companion object {
        const val CUSTOMER = "customer"
        const val RESTAURANTS = "restaurants"
    }
}
