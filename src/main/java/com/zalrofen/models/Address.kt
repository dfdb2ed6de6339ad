package com.zalrofen.models

open class Address : BaseModel()
