/*
 * Wraps a list of brand assets, empty by default, as a BaseModel.
 */
package com.garrero.discover.models

import com.zalrofen.models.BaseModel

data class BrandModuleAssets(

    var assets: List<BrandModuleAsset> = emptyList()
) : BaseModel()
