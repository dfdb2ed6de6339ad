/*
 * Status bar style values read by BaseFragment.updateStatusBarColor.
 */
package com.garrero.discover.services.navigation

const val SC_DARK = 0
const val SC_LIGHT = 1
