package com.garrero.library.ui.modals

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.theme.CNTheme

/**
 * A sheet drawn in place: the top-rounded card of a [CNBottomSheetDialogFragment] holding its
 * body, without a dialog. The body gets the same [CNSheetScope] as a sheet fragment's body, so
 * sheet content can be shown, e.g. in a preview, outside a fragment.
 *
 * @param onCloseRequest Called when the user presses back.
 * @param modifier The modifier applied to the sheet's card.
 * @param content The body of the sheet.
 */
@Composable
fun CNSheet(
    onCloseRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable CNSheetScope.() -> Unit,
) {
    BackHandler(onBack = onCloseRequest)

    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = CNTheme.shapes.TopRoundShape(CNTheme.dimensions.radius.m),
        backgroundColor = CNTheme.colors.surfacePrimary,
    ) {
        Column {
            CNSheetScopeInstance(columnScope = this).content()
        }
    }
}
