package com.zalrofen.models

open class MenuItemUI : BaseModel()
