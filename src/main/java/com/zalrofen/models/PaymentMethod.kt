package com.zalrofen.models

open class PaymentMethod : BaseModel()
