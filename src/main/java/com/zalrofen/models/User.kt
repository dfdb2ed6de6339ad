package com.zalrofen.models

open class User : BaseModel()
