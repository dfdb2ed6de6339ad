package com.zalrofen.models

open class AutoCompleteParent : BaseModel()
