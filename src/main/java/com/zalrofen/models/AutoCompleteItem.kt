package com.zalrofen.models

open class AutoCompleteItem : BaseModel()
