/*
 * Converts an order-again history Response into a CNResultBase via toCNResult and hands it
 * OrderAgainHistoryTracker as the callback for the page.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.services.extensions.toCNResult
import retrofit2.Response

internal object OrderAgainResult : (Response<PaginationOrderHistory>) -> CNResultBase<PaginationOrderHistory, PaginationOrderHistory> {
    override fun invoke(
        response: Response<PaginationOrderHistory>
    ): CNResultBase<PaginationOrderHistory, PaginationOrderHistory> {
        // This mirrors OrderHistoryResult, but passes its own tracker object, so the two history
        // paths can change apart.
        return response.toCNResult(OrderAgainHistoryTracker)
    }
}
