package com.zalrofen.models

open class Restaurant : BaseModel()
