/*
 * Pairs a short and a long duration as plain Ints, with no range or order check.
 */
package com.garrero.library.ui.theme.animations

data class CNDuration(
    val short: Int,
    val long: Int
)
