/*
 * Keeps a SwipeableState and a caller-owned value in sync both ways. Caller changes animate the
 * swipe state, and settled swipes are reported back through onValueChange.
 */
package com.garrero.library.ui.components.swipeable

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> rememberSwipeableStateFor(
    value: T,
    onValueChange: (T) -> Unit,
    spec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
): SwipeableState<T> {
    // Built once, so later spec changes are ignored, and every swipe target is accepted.
    val state = remember { SwipeableState(value, spec) { true } }
    // Toggled to re-run the LaunchedEffect when the swipe state and the value disagree.
    val forceAnimationCheck = remember { mutableStateOf(false) }
    val forceCheck = forceAnimationCheck.value
    LaunchedEffect(value, forceCheck) {
        if (value != state.currentValue) {
            state.animateTo(value)
        }
    }
    DisposableEffect(state.currentValue) {
        if (value != state.currentValue) {
            onValueChange(state.currentValue)
            // If value is A and a swipe settles on B but the caller keeps A, this toggle re-runs
            // the effect, which animates back to A.
            forceAnimationCheck.value = !forceAnimationCheck.value
        }
        onDispose { }
    }
    return state
}
