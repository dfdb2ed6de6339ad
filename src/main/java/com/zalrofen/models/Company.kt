package com.zalrofen.models

open class Company : BaseModel()
