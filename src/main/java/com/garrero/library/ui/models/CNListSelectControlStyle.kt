/*
 * Lists the four control styles a list select row can take.
 */
package com.garrero.library.ui.models

internal enum class CNListSelectControlStyle { CHECKBOX, RADIO, SWITCH, STEPPER }
