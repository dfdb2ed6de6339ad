package com.garrero.library.ui.components.ruleline

import com.garrero.library.ui.components.divider.CNDividerOrientation

/**
 * A rule line is drawn by [CNDivider][com.garrero.library.ui.components.divider.CNDivider], so it
 * takes the divider's orientations.
 */
typealias CNRuleLineOrientation = CNDividerOrientation
