/*
 * Calls OrderUtils.checkForProgressAndCalendarIcon for each order in a history page's results and
 * does nothing for an empty page; its body matches OrderAgainHistoryTracker.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.services.utils.OrderUtils

internal object OrderHistoryTracker : (PaginationOrderHistory) -> Unit {
    override fun invoke(paginatedOrderHistory: PaginationOrderHistory) {
        for (history in paginatedOrderHistory.results) {
            OrderUtils.checkForProgressAndCalendarIcon(history)
        }
    }
}
