package com.garrero.library.ui.components.loader

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [CNLoader] with its size named [loaderSize], as the rewards screen calls it. */
@Composable
fun CNLoader(
    modifier: Modifier = Modifier,
    loaderSize: CNLoaderSize,
) = CNLoader(size = loaderSize, modifier = modifier)
