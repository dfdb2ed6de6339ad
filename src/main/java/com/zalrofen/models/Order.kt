package com.zalrofen.models

open class Order : BaseModel()
