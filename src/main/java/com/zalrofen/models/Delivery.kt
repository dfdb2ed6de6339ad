package com.zalrofen.models

open class Delivery : BaseModel()
