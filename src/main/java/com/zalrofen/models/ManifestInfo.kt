package com.zalrofen.models

open class ManifestInfo : BaseModel()
