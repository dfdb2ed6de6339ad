/*
 * Provides a base for full-screen dialogs drawn with Compose. The dialog is created with a fixed
 * theme and an edge-to-edge window, and the fragment's view is a ComposeView that renders a themed
 * Box holding the subclass's body inside a sheet scope. Subclasses supply the body and the loader
 * flag, and may override the root modifier, dismissability, animation type and the empty back,
 * cancel and dismiss hooks. isDismissable is read once, when the dialog is built, while the window
 * animation is chosen again on every start.
 */
package com.garrero.library.ui.modals

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import com.garrero.R
import com.garrero.library.ui.components.loader.CNLoaderOverlay
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.theme.CNTheme

abstract class CNFullSheetDialogFragment : DialogFragment() {

    /**
     * Copied into isCancelable inside onCreateDialog, so a subclass must settle this value before
     * the dialog is created for it to take effect.
     */
    open var isDismissable: Boolean = true
    /**
     * Selects which pair of window animation styles getAnimation chooses between on each start.
     */
    open var animationType = CNFullSheetAnimation.EnterFromBottom

    /**
     * Applied to the body Column rather than the outer Box, so the surface background still fills
     * behind the system bars and keyboard while the body itself is inset. This padding is needed
     * because onCreateDialog turns off fitting to system windows.
     */
    @Composable
    open fun getRootModifier(): Modifier = Modifier
        .systemBarsPadding()
        .imePadding()

    @Composable
    abstract fun CNSheetScope.setBodyContent()

    @Composable
    abstract fun shouldShowLoader(): Boolean

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun setupRootView(modifier: Modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CNTheme.colors.surfacePrimary),
        ) {
            Column(modifier = modifier.fillMaxSize()) {
                // The body is composed with a sheet scope built from this Column's scope, so it
                // gets the ColumnScope members along with the sheet helpers.
                CNSheetScopeInstance(this).setBodyContent()
            }

            // Read on every recomposition. The overlay is emitted after the Column, so it is drawn
            // on top of the body.
            if (shouldShowLoader()) {
                // Consumes all touches so the content underneath can't be used while loading
                CNLoaderOverlay(
                    size = CNLoaderSize.Large,
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInteropFilter { true }
                )
            }
        }
    }

    override fun getTheme(): Int = R.style.CNFullSheetThemeDefault

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), theme).apply {
            // Lets the window draw behind the status and navigation bars, which leaves inset
            // handling to getRootModifier.
            window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }

            this@CNFullSheetDialogFragment.isCancelable = isDismissable

            // Only the release of the back key is consumed and handed to
            // setDialogOnBackKeyDismiss. Returning false for every other event leaves those events
            // to the dialog's normal handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    setDialogOnBackKeyDismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, not
            // when the view is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent { setupRootView(getRootModifier()) }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is set on every start rather than once, because the style returned by getAnimation
        // changes after the first start.
        dialog?.window?.setWindowAnimations(getAnimation())
    }

    /**
     * Kept per instance and not saved in the bundle, so a recreated fragment uses the plain enter
     * style again.
     */
    private var isFirstTime: Boolean = true
    /**
     * Returns the enter style the first time it is called and the _exit variant afterwards. With
     * EnterFromBottom, the first onStart applies cn_dialog_animation_enter_from_bottom, and every
     * later onStart applies cn_dialog_animation_enter_from_bottom_exit. Each call can flip
     * isFirstTime, so calling it anywhere else would use up the first-time state.
     */
    private fun getAnimation(): Int {
        return when (animationType) {
            CNFullSheetAnimation.EnterFromBottom -> {
                if (isFirstTime) {
                    isFirstTime = false
                    R.style.cn_dialog_animation_enter_from_bottom
                } else R.style.cn_dialog_animation_enter_from_bottom_exit
            }
            CNFullSheetAnimation.EnterFromRight -> {
                if (isFirstTime) {
                    isFirstTime = false
                    R.style.cn_dialog_animation_enter_from_right
                } else R.style.cn_dialog_animation_enter_from_right_exit
            }
        }
    }

    /**
     * super runs first, then the subclass hook.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setDialogOnCancelListener()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setDialogOnDismissListener()
    }

    open fun setDialogOnBackKeyDismiss() {}
    open fun setDialogOnCancelListener() {}
    open fun setDialogOnDismissListener() {}
}
