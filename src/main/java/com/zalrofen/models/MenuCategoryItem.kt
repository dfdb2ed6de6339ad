package com.zalrofen.models

data class MenuCategoryItem(
    var name: String = "",
    var size: String = "",
    var description: String = "",
    var price: Double = 0.0,
    var isDefault: Boolean = false
) : BaseModel()
