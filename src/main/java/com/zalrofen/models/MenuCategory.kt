package com.zalrofen.models

open class MenuCategory : BaseModel()
