/*
 * Two search field kinds as plain enum constants, carrying no behavior.
 */
package com.garrero.library.ui.components.search

enum class CNSearchType {
    Standard,
    Address
}
