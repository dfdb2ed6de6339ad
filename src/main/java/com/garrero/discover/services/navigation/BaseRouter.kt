/*
 * Declares the contract for a Serializable router that switches bottom tabs, manages tab
 * listeners, toggles the tab bar and handles popping the last fragment.
 */
package com.garrero.discover.services.navigation

import java.io.Serializable

interface BaseRouter : Serializable {
    fun addTabListeners(tabListener: BaseTabListener)
    fun removeTabListeners(tabListener: BaseTabListener)
    fun switchTabs(bottomTabNavItem: BottomTabNavItem)
    fun onLastBackStackFragmentPopped()
    fun getSelectedTabId(): Int
    fun hideTabBar()
    fun showTabBar()
}
