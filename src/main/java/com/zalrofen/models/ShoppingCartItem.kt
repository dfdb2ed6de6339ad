package com.zalrofen.models

open class ShoppingCartItem : BaseModel()
