/*
 * Gives the horizontal and vertical radio-group layouts as singletons, reached as
 * CNRadioGroup.Horizontal or CNRadioGroup.Vertical.
 */
package com.garrero.library.ui.components.button.radiogroup

sealed class CNRadioGroup {
    object Horizontal : CNHorizontalRadioGroup()
    object Vertical : CNVerticalRadioGroup()
}
