package com.zalrofen.models

open class OrderHistory : BaseModel()
