package com.garrero.discover.modules.tabs.orderHistory

import com.garrero.discover.modules.order.OrderJobs
import com.garrero.stubs.server.StoredOrder
import org.junit.Test

class OrderHistoryJobsTest : OrderJobs() {
    /** The Orders tab pages through past orders, refreshes on a pull, and a card opens the order. */
    @Test
    fun ordersTabPagesRefreshesAndOpensAnOrder() {
        val oldest = api.ordersOf("c1").last()
        for (i in 0..20) api.orders["${300100 + i}"] = StoredOrder("${300100 + i}", "g$i", "c1", oldest.priced,
            oldest.placedAt.minusDays(i + 1L), oldest.card, null, null)
        signedIn().tap("Orders").waitFor("#100001")
        currentOrder()
        // the list keeps its rows in place: the new current order comes in above them
        device.pullDown("#100001").scroll(-2000f).waitFor("#200001")
        device.scrollTo("#300120").tap("#300120").waitFor("Order #300120")
    }
}
