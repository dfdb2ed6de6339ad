/*
 * Describes one radio option: its labels, style, selection and enabled state, and its value.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.radio.CNRadioButtonStyle

data class CNRadioButtonModel<T: Any>(
	val label: String? = null,
	val subLabel: String? = null,
	val style: CNRadioButtonStyle,
	val selected: Boolean = false,
	val enabled: Boolean = true,
	val value: T? = null
)
