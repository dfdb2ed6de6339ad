package com.garrero.library.ui.modals

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import com.garrero.R
import com.garrero.library.ui.models.CNAlertModel

abstract class CNAlertModal {


    // Prevents showing a second dialog while one is already visible
    var isDialogShown = false

    open fun <T> displayInfoModal(
        context: Context,
        model: CNAlertModel<T>,
        onPrimaryButtonClick: () -> Unit = {},
        onSecondaryButtonClick: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onShow: () -> Unit = {},
        cancel_method: () -> Unit = {}
    ) {
        // Does nothing while a dialog from this instance is showing. The flag becomes true only
        // once the show listener runs.
        if (!isDialogShown) {

            val dialog = BaseAlertDialog(context)
            dialog.setCancelable(model.isDismissable)

            // Width is the full screen width minus one spacer dimension, so 1080 px minus a 32 px
            // spacer gives 1032 px. Height follows the content.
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
            dialog.window?.setBackgroundDrawable(
                context.resources.getDrawable(
                    R.color.cn_transparent,
                    null
                )
            )


            val view = ComposeView(context).apply {
                // The dialog window is outside the activity's view tree, so Compose needs these
                // lifecycle and saved-state owners set here.
                ViewTreeLifecycleOwner.set(this, dialog)
                ViewTreeSavedStateRegistryOwner.set(this, dialog)
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)


                setContent {
                    // Each button runs its callback and then dismisses, so the dismiss listener
                    // below also runs afterwards.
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
                            onDismiss()
                            dialog.dismiss()
                        }
                    )

                }
            }

            dialog.setContentView(view)
            dialog.setOnShowListener {
                isDialogShown = true
                onShow()
            }

            // Runs after every close, including button clicks and cancels, so the guard flag is
            // always reset here.
            dialog.setOnDismissListener {
                isDialogShown = false
                onDismiss()
            }

            dialog.setOnCancelListener {
                cancel_method()
            }


            dialog.show()
        }
    }
}
