/*
 * Models one selectable list row as immutable data: the sealed base holds the shared display
 * fields, and each of its two subclasses adds either a selected flag or a stepper quantity with
 * bounds.
 */
package com.garrero.library.ui.models

/**
 * Because the class is sealed, a when over its two data subclasses is exhaustive. Each subclass
 * overrides every field and forwards it here.
 */
internal sealed class CNListSelectControlModel(
    open val style: CNListSelectControlStyle,
    open val label: String,
    open val subLabel: String? = null,
    open val enabled: Boolean = true,
    open val showCaret: Boolean = false,
    open val bannerBody: String? = null,
) {

    internal data class CNSelectableControlModel(
        override val style: CNListSelectControlStyle,
        override val label: String,
        override val subLabel: String? = null,
        override val enabled: Boolean = true,
        override val showCaret: Boolean = false,
        override val bannerBody: String? = null,
        val selected: Boolean = false,
    ) : CNListSelectControlModel(
        style = style,
        label = label,
        subLabel = subLabel,
        enabled = enabled,
        showCaret = showCaret,
        bannerBody = bannerBody,
    )

    /**
     * Style defaults to STEPPER. Quantity, minimum and maximum must be supplied and are stored as
     * given, with no range check.
     */
    internal data class CNStepperControlModel(
        override val style: CNListSelectControlStyle = CNListSelectControlStyle.STEPPER,
        override val label: String,
        override val subLabel: String? = null,
        override val enabled: Boolean = true,
        override val showCaret: Boolean = false,
        override val bannerBody: String? = null,
        val quantity: Int,
        val minimum: Int,
        val maximum: Int,
    ) : CNListSelectControlModel(
        style = style,
        label = label,
        subLabel = subLabel,
        enabled = enabled,
        showCaret = showCaret,
        bannerBody = bannerBody,
    )
}
