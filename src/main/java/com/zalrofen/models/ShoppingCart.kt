package com.zalrofen.models

open class ShoppingCart : BaseModel()
