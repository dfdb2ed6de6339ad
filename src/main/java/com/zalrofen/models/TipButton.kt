package com.zalrofen.models

open class TipButton : BaseModel()
