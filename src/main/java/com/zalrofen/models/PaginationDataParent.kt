package com.zalrofen.models

/**
 * The paging fields of a list the API returns page by page: how many there are in all, the links
 * to the next and previous pages (null at either end), and where this page starts.
 */
open class PaginationDataParent(
    var count: Int = 0,
    var next: String? = null,
    var previous: String? = null,
    var total: Int? = null,
    var offset: Int? = null
) : BaseModel()
