/*
 * Pairs a card type string with a URL, both empty by default.
 */
package com.garrero.discover.models

import com.zalrofen.models.BaseModel

data class BrandModuleAsset(

    @BrandModuleAssetCardType
    var cardType: String = "",

    var url: String = ""
) : BaseModel()
