package com.zalrofen.models

open class Billing : BaseModel()
