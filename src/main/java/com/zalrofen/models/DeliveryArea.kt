package com.zalrofen.models

open class DeliveryArea : BaseModel()
