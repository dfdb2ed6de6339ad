/*
 * Calls OrderUtils.checkForProgressAndCalendarIcon once for each order in a history page's
 * results, in order, and does nothing for an empty page.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.services.utils.OrderUtils

internal object OrderAgainHistoryTracker : (PaginationOrderHistory) -> Unit {
    override fun invoke(it: PaginationOrderHistory) {
        for (history in it.results) {
            OrderUtils.checkForProgressAndCalendarIcon(history)
        }
    }
}
