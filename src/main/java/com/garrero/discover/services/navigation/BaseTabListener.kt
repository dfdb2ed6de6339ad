package com.garrero.discover.services.navigation

interface BaseTabListener {
    fun getTabId(): Int
    fun setTabId(tabId: Int)
    fun onTabReselected()
    /**
     * Optional, unlike onTabReselected, which every listener must implement.
     */
    fun onTabSelected() {}
}
