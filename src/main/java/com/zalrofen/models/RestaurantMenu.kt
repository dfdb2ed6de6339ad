package com.zalrofen.models

open class RestaurantMenu : BaseModel()
