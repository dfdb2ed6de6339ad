/*
 * Defines the four bottom tabs as singletons, each pairing a navigation graph start id with its
 * menu position, default icon and badge icon.
 */
package com.garrero.discover.services.navigation

import com.garrero.discover.R

/**
 * The properties are var on shared objects, so changing one affects every user of that tab.
 */
sealed class BottomTabNavItem(var tabId: Int, var menuPos: Int, var defaultIcon: Int, var badgeIcon: Int) {
    object Home : BottomTabNavItem(R.id.home_graph_start, 0, R.drawable.v_icon_home_bold_medium, R.drawable.v_icon_home_bold_medium)
    object Search : BottomTabNavItem(R.id.search_graph_start, 1, R.drawable.v_icon_search_bold_medium, R.drawable.v_icon_search_bold_medium)
    /**
     * Only OrderHistory has a separate badge icon; the other tabs reuse their default icon.
     */
    object OrderHistory : BottomTabNavItem(R.id.orderhistory_graph_start, 2, R.drawable.v_icon_receipt_bold_medium, R.drawable.v_icon_receiptactive_bold_medium)
    object Profile : BottomTabNavItem(R.id.profile_graph_start, 3, R.drawable.v_icon_profile_bold_medium, R.drawable.v_icon_profile_bold_medium)
}
