package com.zalrofen.models

open class PaginationOrderHistory : BaseModel()
