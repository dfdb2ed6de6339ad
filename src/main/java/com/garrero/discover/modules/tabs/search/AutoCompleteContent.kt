/*
 * Renders the search autocomplete panel: a column on the primary surface colour with an optional
 * row that echoes the typed query, above a lazy list of suggestions. The shared query state, focus
 * manager and fragment are handed to the click handler and the list builder, so taps are handled
 * elsewhere against the same state. Content is drawn inside an AnimatedVisibilityScope, so callers
 * invoke it from an animated visibility block.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNAutoCompleteModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Holds everything the panel needs and draws it when invoked, so one instance can be called on
 * each recomposition.
 */
internal class AutoCompleteContent(
    private val modifier: Modifier,
    private val query: MutableState<CNAutoCompleteModel>,
    private val focusManager: FocusManager,
    private val fragment: SearchFragment,
    private val queryIcon: CNIconModel,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        with(animatedVisibilityScope) {
            // The surface background is chained after the caller's modifier, so the caller's size
            // and placement modifiers come first.
            Column(
                modifier = modifier.then(Modifier.background(color = CNTheme.colors.surfacePrimary)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The typed query row is shown only once something has been entered
                if (query.value.value.isNotEmpty()) {
                    // Padding comes before safeClickable, so the click area sits inside the
                    // padding; the click handler gets the same query state the text below reads.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = CNTheme.dimensions.spacerWidth.m,
                                vertical = CNTheme.dimensions.spacerHeight.xs,
                            )
                            .safeClickable(
                                onClick = AutoCompleteQueryClick(
                                    focusManager = focusManager,
                                    fragment = fragment,
                                    query = query,
                                ),
                            ),
                        horizontalArrangement = Arrangement.spacedBy(
                            space = CNTheme.dimensions.spacerWidth.xs,
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = queryIcon.icon,
                            contentDescription = queryIcon.iconDescription,
                            modifier = Modifier.size(
                                size = CNTheme.dimensions.iconDimension.s,
                            ),
                        )
                        // The weight gives the text all width left after the icon, and one line
                        // keeps a long query from growing the row.
                        CNText(
                            text = query.value.value,
                            textStyle = CNTheme.textStyle.body2,
                            modifier = Modifier.weight(1f),
                            color = CNTheme.colors.contentPrimary,
                            maxLines = 1,
                        )
                    }
                }
                // The weight gives the list all height left under the query row; with an empty
                // query the list fills the whole column.
                CNLazyListNew(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    itemContent = AutoCompleteListBuilder(
                        fragment = fragment,
                        focusManager = focusManager,
                    ),
                )
            }
        }
    }
}
