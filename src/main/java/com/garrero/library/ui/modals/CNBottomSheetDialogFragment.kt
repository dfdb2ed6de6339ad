/*
 * Hosts a Compose body inside a Material bottom sheet dialog whose height and drag behaviour come
 * from values a subclass supplies. onCreateDialog builds the BottomSheetDialog, sizes and expands
 * the sheet once it is shown, and sends back-key releases to a hook. onCreateView returns a
 * ComposeView that themes the body and lays it out through setupRootView. bottomSheetSize is read
 * in both paths, so the window height and the Compose layout agree. Dismiss, cancel and back-key
 * events each end in an overridable hook that does nothing by default.
 */
package com.garrero.library.ui.modals

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.garrero.R
import com.garrero.library.ui.components.loader.CNLoaderOverlay
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.theme.CNTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Used for displaying dialog-style composables from the bottom of the screen.
 *
 * Usage:
 * ```
 * fragmentManager = supportFragmentManager
 *
 * var bottomSheet: CNBottomSheetDialogFragment? = object : CNBottomSheetDialogFragment() {
 *     override fun CNSheetScope.setBodyContent() {
 *         Column {
 *             CNSimpleTopSheetBar("Label")
 *             Spacer(modifier = Modifier.height(DefaultGap))
 *         }
 *     }
 *
 *     override val bottomSheetSize: CNBottomSheetModalSize = CNBottomSheetModalSize.Large
 *     override val isDraggable: Boolean = true
 *
 *     override fun setDialogOnDismissListener() {
 *         bottomSheet = null
 *     }
 * }
 *
 * bottomSheet?.show(supportFragmentManager, null)
 * ```
 */
abstract class CNBottomSheetDialogFragment : BottomSheetDialogFragment() {

    // ABSTRACTS
    @Composable
    abstract fun CNSheetScope.setBodyContent()
    /**
     * Read twice: once to set the sheet view's window height when the dialog shows, and again to
     * pick the Compose modifiers in setupRootView.
     */
    abstract val bottomSheetSize: CNBottomSheetModalSize
    /**
     * Copied onto the BottomSheetBehavior each time the dialog is shown.
     */
    abstract val isDraggable: Boolean

    // OVERRIDES
    open fun setDialogOnDismissListener() = Unit
    open fun setDialogOnCancelListener() = Unit
    /**
     * The only action taken on a back-key release, because the key listener consumes that release;
     * with this default the back key leaves the sheet open.
     */
    open fun setDialogOnBackKeyDismiss() = Unit

    /**
     * When true, a loader covers the body and absorbs its touches.
     */
    @Composable
    open fun shouldShowLoader(): Boolean = false

    /**
     * Modifier applied to the sheet's content column. Subclasses may override it.
     */
    @Composable
    open fun getRootModifier(): Modifier = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
            Modifier
        }
        else -> Modifier
    }

    /**
     * Copied into isCancelable inside onCreateDialog, so it must be set before the dialog is
     * created.
     */
    var isDismissable: Boolean = true

    // PRIVATE
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun setupRootView(modifier: Modifier) {
        val isSmallWrap = bottomSheetSize == CNBottomSheetModalSize.SmallWrap

        // The 90% cap keeps a wrapped sheet from filling the screen. For example, a screen height
        // of 800 dp gives a maximum of 720 dp.
        val contentModifier = if (isSmallWrap) {
            // Wrapped sheets may grow up to 90% of the screen height
            val maxHeight = LocalConfiguration.current.screenHeightDp * 0.9f
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight.dp)
                .wrapContentHeight()
                .animateContentSize()
        } else {
            Modifier.fillMaxSize()
        }

        Card(
            modifier = contentModifier,
            shape = CNTheme.shapes.TopRoundShape(
                radius = CNTheme.dimensions.radius.m,
            ),
            backgroundColor = CNTheme.colors.surfacePrimary,
        ) {
            // Only SmallWrap lets the Box follow its content; the other sizes fill the Card, which
            // is itself sized by the window height.
            val boxModifier = when (bottomSheetSize) {
                CNBottomSheetModalSize.SmallWrap -> Modifier
                    .fillMaxWidth()
                    .animateContentSize()

                else -> Modifier.fillMaxSize()
            }

            Box(
                modifier = boxModifier,
            ) {
                Column(modifier = modifier) {
                    // The Column's scope is passed into CNSheetScopeInstance, which serves as the
                    // receiver for the subclass body.
                    val scopeInstance: CNSheetScopeInstance = CNSheetScopeInstance(columnScope = this)
                    scopeInstance.setBodyContent()
                }

                if (shouldShowLoader()) {
                    // matchParentSize covers exactly the Box, zIndex draws the overlay above the
                    // Column, and the filter returning true consumes touches before they reach the
                    // body.
                    CNLoaderOverlay(
                        size = CNLoaderSize.Large,
                        modifier = Modifier
                            .matchParentSize()
                            .zIndex(10f)
                            .pointerInteropFilter {
                                // Absorb all motion events
                                true
                            }
                    )
                }
            }
        }
    }

    /**
     * Returned as theme and passed to the BottomSheetDialog constructor in onCreateDialog.
     */
    override fun getTheme(): Int = R.style.CNBottomSheetTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework dismissal completes; the same order applies to onCancel.
        setDialogOnDismissListener()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setDialogOnCancelListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = requireContext()
        val bottomSheetDialog = BottomSheetDialog(themedContext, theme)

        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // The sheet view is looked up and sized only once the dialog is shown.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)

                with(bottomSheet.layoutParams) {
                    height = when(bottomSheetSize) {
                        CNBottomSheetModalSize.SmallFixed -> {
                            // Half the physical display height. For example, 2400 px gives 1200
                            // px. It is not adjusted to the window insets.
                            Resources.getSystem().displayMetrics.heightPixels / 2
                        }

                        CNBottomSheetModalSize.SmallWrap -> ViewGroup.LayoutParams.WRAP_CONTENT
                        CNBottomSheetModalSize.Large -> ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    bottomSheet.layoutParams = this
                }

                // skipCollapsed together with STATE_EXPANDED opens the sheet fully, with no peek
                // state in between.
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isDraggable = isDraggable
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        isCancelable = isDismissable

        // Back presses still reach the dialog on ACTION_DOWN, because false is returned for that
        // action. The ACTION_UP is consumed, which stops the dialog's default back handling from
        // running.
        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    setDialogOnBackKeyDismiss()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }


        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is released when the fragment's view lifecycle is destroyed, not when
        // the ComposeView is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            CNTheme {
                setupRootView(modifier = getRootModifier())
            }
        }
    }
}
