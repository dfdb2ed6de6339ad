/*
 * Receives reselect and select callbacks for the tab identified by tabId; handling selection is
 * optional.
 */
package com.garrero.discover.services.navigation

interface BaseTabListener {
    var tabId: Int
    fun onTabReselected()
    fun onTabSelected() {}
}
