package com.zalrofen.models

open class OrderOptions : BaseModel()
