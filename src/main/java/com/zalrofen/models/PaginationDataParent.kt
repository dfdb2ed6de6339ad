package com.zalrofen.models

open class PaginationDataParent : BaseModel()
