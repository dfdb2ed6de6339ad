/*
 * Acts as a suspending effect block that, when launched, clears whatever currently holds focus
 * through the given focus manager.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal class ClearFocusEffect(private val focusManager: FocusManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus()
    }
}
