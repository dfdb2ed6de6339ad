package com.zalrofen.models

/**
 * One page of a diner's orders.
 */
data class PaginationOrderHistory(
    var results: List<OrderHistory> = emptyList()
) : PaginationDataParent()
