package com.garrero.library.ui.components.button

import androidx.compose.runtime.Composable
import com.garrero.library.ui.models.CNIconModel

/** [CNButtonTimer] as the impact score screen calls it: its icon and the timer's progress. */
@Composable
fun CNButtonTimer(
    onClick: () -> Unit,
    buttonIcon: CNIconModel,
    timerProgress: Float,
) = CNButtonTimer(iconModel = buttonIcon, progress = timerProgress, onClick = onClick)
