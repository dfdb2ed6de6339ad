package com.garrero.library.ui.components.list

/**
 * An enumeration representing the states of a lazy list.
 */
enum class CNLazyListNewState { IDLE, LOADING, ERROR, EMPTY }
