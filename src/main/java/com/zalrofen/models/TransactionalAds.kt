/*
 * Two flags for showing ads, for marketplace and for order direct; both default to false.
 */
package com.zalrofen.models

data class TransactionalAds(
        var showForMarketplace: Boolean = false,
        var showForOrderDirect: Boolean = false
) : BaseModel()
