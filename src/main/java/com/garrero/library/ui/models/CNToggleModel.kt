/*
 * Pairs a display label with a value of any type T for one toggle option.
 */
package com.garrero.library.ui.models

data class CNToggleModel<T>(
    val label: String,
    val value: T
)
