/*
 * Shows alert content built from a CNAlertModel, either inline as a composable or inside a
 * BaseAlertDialog. displayInfoModal sets up the dialog window and hosts a ComposeView bound to the
 * dialog's lifecycle and saved-state owners. It renders the composable in that view. Button and
 * close taps run the caller's callback and then dismiss the dialog, and the dismiss listener
 * clears isDialogShown and forwards onDismiss. That flag is the only state kept across calls, and
 * each instance has its own.
 */
package com.garrero.library.ui.modals

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.garrero.R
import com.garrero.library.ui.models.CNAlertModel
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.header.CNSheetHeader
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * Declares no abstract members, so callers need a subclass instance; two separate instances do not
 * block each other's dialogs.
 */
abstract class CNAlertModal {


    // Prevents showing a second dialog while one is already visible
    var isDialogShown = false

    /**
     * onDismiss runs on every close path, including after onPrimaryButtonClick or
     * onSecondaryButtonClick, because those also dismiss the dialog. cancel_method runs only on a
     * cancel, such as a back press while dismissable, and onDismiss follows it.
     */
    open fun <T> displayInfoModal(
        context: Context,
        model: CNAlertModel<T>,
        onPrimaryButtonClick: () -> Unit = {},
        onSecondaryButtonClick: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onShow: () -> Unit = {},
        cancel_method: () -> Unit = {}
    ) {
        // Does nothing while a dialog from this instance is showing. The flag becomes true as
        // soon as a dialog is created here.
        if (!isDialogShown) {
            // Set here and not only in the show listener, so calls made before the dialog appears
            // are rejected as well.
            isDialogShown = true

            val dialog = BaseAlertDialog(context)
            // When isDismissable is false, a back press does not cancel and cancel_method is not
            // reached that way; the composable also hides the header close button.
            dialog.setCancelable(model.isDismissable)

            // The width is the full screen width from system resources minus one spacer dimension
            // in pixels. getDimension returns a Float, so the result is truncated: 1080 px minus
            // 48.5 px gives 1031 px. The height wraps the content.
            dialog.window?.setLayout(
                (Resources.getSystem().displayMetrics.widthPixels - context.resources.getDimension(R.dimen.cn_d_spacer_width_s)).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            dialog.window?.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )

            dialog.window?.setWindowAnimations(
                R.style.dialog_animation_infomodal
            )

            dialog.window?.attributes?.gravity = Gravity.CENTER
            // A transparent window background leaves the Card's rounded shape as the only visible
            // surface.
            dialog.window?.setBackgroundDrawable(
                context.resources.getDrawable(
                    R.color.cn_transparent,
                    null
                )
            )


            // ComposeView looks up its lifecycle and saved-state owners in the view tree, and the
            // dialog window has its own tree. Both owners are therefore set to the dialog before
            // content is added.
            val view = ComposeView(context).apply {
                setViewTreeLifecycleOwner(dialog)
                setViewTreeSavedStateRegistryOwner(dialog)
                // The composition is disposed when the dialog's lifecycle reaches DESTROYED, which
                // BaseAlertDialog reports from onDetachedFromWindow.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)


                setContent {
                    // Inside setContent this call resolves to the top-level composable below, not
                    // to the abstract class. Each wrapper runs the caller's handler first and then
                    // dismisses.
                    CNAlertModal(
                        model = model,
                        onPrimaryButtonClick = {
                            onPrimaryButtonClick()
                            dialog.dismiss()
                        },
                        onSecondaryButtonClick = {
                            onSecondaryButtonClick()
                            dialog.dismiss()
                        },
                        onDismiss = {
                            dialog.dismiss()
                        }
                    )

                }
            }

            dialog.setContentView(view)
            dialog.setOnShowListener {
                // The guard has already set the flag; this sets it again and then forwards onShow.
                isDialogShown = true
                onShow()
            }

            // Clearing the flag here is what allows the next displayInfoModal call on this
            // instance to show a dialog.
            dialog.setOnDismissListener {
                isDialogShown = false
                onDismiss()
            }

            // Cancelling also dismisses, so cancel_method is followed by the dismiss listener.
            dialog.setOnCancelListener {
                cancel_method()
            }


            dialog.show()
        }
    }
}

/*
* Container for a Heading(Optional)/ Message
* Usually used to indicate general information.
* Can also be used to prompt the user for an action on the screen, using the primary and secondary button
* The dismiss parameter can be overwritten with a negative action other than just closing the modal
*/
@Composable
fun <T> CNAlertModal(
    model: CNAlertModel<T>,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Takes the full width its host gives it, which in the dialog is the window width set in
    // displayInfoModal. animateContentSize animates size changes when the rendered fields change.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .animateContentSize(),
        shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m),
        backgroundColor = CNTheme.colors.surfacePrimary,
    ) {
        // Each optional field below is skipped when null, so the xs spacing appears only between
        // items that are rendered.
        Column(
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
            modifier = Modifier.padding(bottom = CNTheme.dimensions.spacerHeight.m)
        ) {
            // The header carries only the close button, shown when the model is dismissable. Its
            // tap calls onDismiss, which in displayInfoModal just dismisses the dialog.
            CNSheetHeader(
                null,
                showCloseCTA = model.isDismissable,
                showDivider = false,
                onCloseClick = onDismiss,
            )
            model.title?.let {
                CNText(
                    text = it,
                    style = CNTheme.textStyle.headline2,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                        ),
                    textAlign = TextAlign.Center
                )
            }
            // annotatedBody and body are independent: when both are set, both texts appear,
            // annotated first.
            model.annotatedBody?.let {
                CNText(
                    text = it,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.xs,
                        ),
                    textAlign = TextAlign.Center
                )
            }
            model.body?.let {
                CNText(
                    text = it,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = CNTheme.dimensions.spacerWidth.s,
                            vertical = CNTheme.dimensions.spacerHeight.xs
                        ),
                    textAlign = TextAlign.Center
                )
            }
            // The filled primary button gets top padding, and the outlined secondary button below
            // gets bottom padding instead.
            model.primaryButton?.let {
                CNPillButton(
                    label = it,
                    size = CNPillButtonSize.Large,
                    style = CNButtonStyle.Filled,
                    onClick = onPrimaryButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            end = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.xs,
                        )
                )
            }
            model.secondaryButton?.let {
                CNPillButton(
                    label = it,
                    size = CNPillButtonSize.Large,
                    style = CNButtonStyle.Outlined,
                    onClick = onSecondaryButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            end = CNTheme.dimensions.spacerWidth.s,
                            bottom = CNTheme.dimensions.spacerHeight.s,
                        )
                )
            }
        }
    }
}

/**
 * Renders four layouts on a blue background: body with two buttons; title, styled body and two
 * buttons; title, body and primary; title and primary only.
 */
@Preview
@Composable
private fun CNAlertModalPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color.Blue)
            .padding(10.dp)
    ) {
        CNAlertModal(
            model = CNAlertModel<Unit>(
                body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                primaryButton = "Primary",
                secondaryButton = "Secondary",
            ),
            onDismiss = {}
        )
        CNAlertModal(
            model = CNAlertModel<Unit>(
                title = "Title",
                annotatedBody = buildAnnotatedString {
                    // The first and third segments use the contentGarrero colour, and the third is
                    // also bold. The other segments keep the text style's colour.
                    withStyle(SpanStyle(CNTheme.colors.contentGarrero)) {
                        append("C")
                    }
                    append("how")
                    withStyle(SpanStyle(CNTheme.colors.contentGarrero, fontWeight = FontWeight.Bold)) {
                        append("N")
                    }
                    append("ow")
                },
                primaryButton = "Primary",
                secondaryButton = "Secondary",
            ),
            onDismiss = {}
        )
        CNAlertModal(
            model = CNAlertModel<Unit>(
                title = "Title",
                body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                primaryButton = "Primary",
            ),
            onDismiss = {}
        )
        CNAlertModal(
            model = CNAlertModel<Unit>(
                title = "Title",
                primaryButton = "Primary",
            ),
            onDismiss = {}
        )
    }
}
