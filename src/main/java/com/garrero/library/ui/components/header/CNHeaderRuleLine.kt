package com.garrero.library.ui.components.header

/**
 * Chooses when the header's rule line is displayed: `Always`,
 * `OnCollapseOnly` or `Never`.
 */
enum class CNHeaderRuleLine {
    Always,
    OnCollapseOnly,
    Never
}
