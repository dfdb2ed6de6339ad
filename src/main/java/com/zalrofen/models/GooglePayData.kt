package com.zalrofen.models

open class GooglePayData : BaseModel()
