/*
 * Defines the five allowed marketing modal type codes, 0 through 4, as an IntDef, so lint flags
 * any other Int passed where the annotation is applied.
 */
package com.garrero.library.ui.models

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Kept at runtime, so reflection can read it as well as lint.
 */
@Retention(AnnotationRetention.RUNTIME)
@IntDef(CNMarketingModalType.HOME_UNAUTHENTICATED,
    CNMarketingModalType.HOME_AUTHENTICATED_WITHOUT_ORDER,
    CNMarketingModalType.HOME_AUTHENTICATED_WITH_ORDER,
    CNMarketingModalType.MENU_UNAUTHENTICATED,
    CNMarketingModalType.MENU_PROMO)
internal annotation class CNMarketingModalType {
    companion object {
        const val HOME_UNAUTHENTICATED = 0
        const val HOME_AUTHENTICATED_WITHOUT_ORDER = 1
        const val HOME_AUTHENTICATED_WITH_ORDER = 2
        const val MENU_UNAUTHENTICATED = 3
        const val MENU_PROMO = 4
    }
}
