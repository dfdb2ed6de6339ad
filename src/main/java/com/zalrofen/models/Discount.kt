package com.zalrofen.models

open class Discount : BaseModel()
