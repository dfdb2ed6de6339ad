/*
 * Builds and shows the app's modal dialogs: centered info modals with one or two buttons, an info
 * modal with a secondary line and icon, a scrollable disclaimer, a full-screen spinner that cannot
 * be cancelled, and bottom-anchored text-entry dialogs. The info modals share state through
 * isDialogShown and modalDialog, so a request made while one is up is dropped. The modalDialog
 * setter's dismiss listener resets that state when the dialog closes. loadingDialog holds one
 * spinner dialog, created lazily by showLoadingModal and cleared by dismissLoadingModal. The info
 * and disclaimer modals report a screen key to MParticleAnalytics after showing.
 */
package com.garrero.discover.services.ui.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.garrero.discover.R
import com.garrero.discover.databinding.ModalDisclaimerBinding
import com.garrero.discover.databinding.ModalEdittextMultilineBinding
import com.garrero.discover.databinding.ModalEdittextSinglelineBinding
import com.garrero.discover.databinding.ModalMessageBinding
import com.garrero.discover.databinding.ModalSecondaryMessageBinding
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.extensions.snakeCase

object ModalUtils {
    /**
     * Gate read by displayInfoModal and displayInfoWithSecondaryMessageModal, which return early
     * while it is true. It is set through the modalDialog setter and cleared by that setter, its
     * dismiss listener and the info modal button handlers. The disclaimer and edit-text dialogs
     * never read it.
     */
    var isDialogShown = false

    /**
     * Every non-null dialog assigned here sets isDialogShown and gets a dismiss listener. The
     * listener clears this field and isDialogShown however the dialog closes: by button, by cancel
     * or from code.
     */
    var modalDialog: Dialog? = null
        set(value) {
            // A new dialog does not dismiss the one it replaces. Only the bookkeeping moves to the
            // new instance.
            if (value != null) {

                value.setOnDismissListener {
                    modalDialog = null
                    isDialogShown = false
                }
                isDialogShown = true
            } else {
                isDialogShown = false
            }

            field = value
        }

    fun displayInfoModal(context: Context,
                         title: String = "Sorry",
                         message: String = "",
                         button_1_text: String = "",
                         button_1_method: (() -> Unit) = {},
                         buttton_2_text: String? = null,
                         button_2_method: (() -> Unit) = {},
                         isDismissable: Boolean = true,
                         cancel_method:  (() -> Unit) = {}
    ) {
        // While any tracked modal is up, the call is dropped silently: nothing is shown and none
        // of the callbacks ever run.
        if (ModalUtils.isDialogShown) return

        val binding = ModalMessageBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)

        dialog.setContentView(binding.root)
        dialog.setCancelable(isDismissable)
        // Width is the system display width in pixels minus the margin_4 dimension, truncated to
        // Int. For example, 1080 px minus 64.0 px gives 1016 px. Height wraps the content.
        dialog.window?.setLayout(
                (Resources.getSystem().displayMetrics.widthPixels
                        - context.resources.getDimension(R.dimen.margin_4)).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.setWindowAnimations(R.style.dialog_animation_infomodal)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.window?.setBackgroundDrawable(
                context.resources.getDrawable(R.drawable.s_round_all_16, null))

        // An empty title hides both the title and its underline. The analytics key below is still
        // built from the title, so an empty title still yields a key starting with "modal_".
        if (title.isNotEmpty()) {
            binding.mmTitle.visibility = View.VISIBLE
            binding.mmUnderline.visibility = View.VISIBLE
            binding.mmTitle.text = title
        } else {
            binding.mmTitle.visibility = View.GONE
            binding.mmUnderline.visibility = View.GONE
        }

        if (message.isNotEmpty()) {
            binding.mmBody.visibility = View.VISIBLE
            binding.mmBody.text = message
        } else {
            binding.mmBody.visibility = View.GONE
        }

        // Button 1 is always visible, even when its text is empty.
        binding.mmButton1.text = button_1_text
        // The callback runs before the flag is cleared, so a new info modal requested from inside
        // button_1_method is dropped because isDialogShown is still true at that point. dismiss()
        // then also fires the dismiss listener installed by the modalDialog setter.
        binding.mmButton1.setOnSafeClickListener {
            button_1_method()
            ModalUtils.isDialogShown = false
            dialog.dismiss()
        }

        // A null text hides button 2. An empty string keeps it visible with no label.
        buttton_2_text?.let {
            binding.mmButton2.text = it
            binding.mmButton2.setOnSafeClickListener {
                button_2_method()
                ModalUtils.isDialogShown = false
                dialog.dismiss()
            }
        } ?: run {
            binding.mmButton2.visibility = View.GONE
        }

        // This assignment installs the dismiss listener and sets isDialogShown, so it must happen
        // before show(). Otherwise a second call arriving during display would not be blocked.
        modalDialog = dialog
        // This runs only on back press or outside touch, which is possible only when isDismissable
        // is true. Button clicks call dismiss(), not cancel(), so they skip cancel_method. A
        // cancel also dismisses, so the setter's listener resets the state afterwards.
        dialog.setOnCancelListener {
            cancel_method()
        }

        dialog.show()

        // Analytics
        val screenKey = "modal_" + title.snakeCase()
        // Logged only after show(), and only when the isDialogShown gate let the call through.
        MParticleAnalytics.openScreen(screenKey)
    }

    /**
     * Same construction and gating as displayInfoModal, plus an optional secondary info line with
     * an optional start icon. There is no cancel callback here.
     */
    fun displayInfoWithSecondaryMessageModal(context: Context,
                                             title: String = "Sorry",
                                             message: String = "",
                                             infoMessage: String? = null,
                                             infoIcon: Int? = null,
                                             button_1_text: String = "",
                                             button_1_method: (() -> Unit) = {},
                                             buttton_2_text: String? = null,
                                             button_2_method: (() -> Unit) = {},
                                             isDismissable: Boolean = true
    ) {
        if (ModalUtils.isDialogShown) return

        val binding = ModalSecondaryMessageBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)

        dialog.setContentView(binding.root)
        dialog.setCancelable(isDismissable)
        dialog.window?.setLayout(
            (Resources.getSystem().displayMetrics.widthPixels
                    - context.resources.getDimension(R.dimen.margin_4)).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.setWindowAnimations(R.style.dialog_animation_infomodal)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.window?.setBackgroundDrawable(
            context.resources.getDrawable(R.drawable.s_round_all_16, null)
        )

        if (title.isNotEmpty()) {
            binding.mmTitle.visibility = View.VISIBLE
            binding.mmUnderline.visibility = View.VISIBLE
            binding.mmTitle.text = title
        } else {
            binding.mmTitle.visibility = View.GONE
            binding.mmUnderline.visibility = View.GONE
        }

        if (message.isNotEmpty()) {
            binding.mmBody.visibility = View.VISIBLE
            binding.mmBody.text = message
        } else {
            binding.mmBody.visibility = View.GONE
        }

        infoMessage?.let {
            binding.mmInfo.visibility = View.VISIBLE
            binding.mmInfo.text = it
        } ?: run {
            binding.mmInfo.visibility = View.GONE
        }

        // infoIcon is a drawable resource id placed at the left of mmInfo. It is applied even when
        // infoMessage is null, in which case mmInfo stays hidden.
        infoIcon?.let {
            binding.mmInfo.setCompoundDrawablesWithIntrinsicBounds(it,0,0,0)
        }

        binding.mmButton1.text = button_1_text
        binding.mmButton1.setOnSafeClickListener {
            button_1_method()
            ModalUtils.isDialogShown = false
            dialog.dismiss()
        }

        buttton_2_text?.let {
            binding.mmButton2.text = it
            binding.mmButton2.setOnSafeClickListener {
                button_2_method()
                ModalUtils.isDialogShown = false
                dialog.dismiss()
            }
        } ?: run {
            binding.mmButton2.visibility = View.GONE
        }

        modalDialog = dialog
        dialog.show()

        // Analytics
        val screenKey = "modal_" + title.snakeCase()
        MParticleAnalytics.openScreen(screenKey)
    }

    /**
     * Shown without checking isDialogShown, so it can stack on another modal. Because it still
     * assigns modalDialog, both info modals are blocked while it is open.
     */
    fun displayMenuDisclaimer(context: Context,
                              title: String = "",
                              message: String = ""
    ) {
        val binding = ModalDisclaimerBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)

        dialog.setContentView(binding.root)

        if (title.isNotEmpty()) {
            binding.mdTitle.visibility = View.VISIBLE
            binding.mdTitle.text = title
        } else {
            binding.mdTitle.visibility = View.GONE
        }

        if (message.isNotEmpty()) {
            binding.mdBody.visibility = View.VISIBLE
            binding.mdBody.text = message
            // ScrollingMovementMethod lets a long body scroll inside the TextView itself instead
            // of growing the dialog past the screen.
            binding.mdBody.movementMethod = ScrollingMovementMethod()
        } else {
            binding.mdBody.visibility = View.GONE
        }

        binding.mdClose.setOnSafeClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.window?.setLayout(
            (Resources.getSystem().displayMetrics.widthPixels
                    - context.resources.getDimension(R.dimen.margin_4)).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setWindowAnimations(R.style.dialog_animation_infomodal)
        // Transparent window background, so only the layout's own drawn shape is visible.
        dialog.window?.setBackgroundDrawable(
            context.resources.getDrawable(android.R.color.transparent, null)
        )

        this.modalDialog = dialog
        dialog.show()

        // Analytics
        MParticleAnalytics.openScreen("menu_disclaimer")
    }

    /**
     * The single spinner dialog. It is non-null from creation in showLoadingModal until
     * dismissLoadingModal sets it back to null.
     */
    var loadingDialog: Dialog? = null

    /**
     * Builds a full-screen, non-cancelable dialog whose only content is a centered, tinted
     * indeterminate ProgressBar in a FrameLayout. The window colour comes from loading_tint
     * instead of the window dim, which is set to zero.
     */
    private fun LoadingModal(context: Context): Dialog {
        val dialog = Dialog(context, R.style.LoadingDialogTheme)

        val container = FrameLayout(context).apply {
            fitsSystemWindows = true
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val spinner = ProgressBar(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }

            indeterminateTintList = context.getColorStateList(R.color.cn_border_tertiary)
        }

        container.addView(spinner)

        dialog.setContentView(container)
        dialog.setCancelable(false)
        // -1 is MATCH_PARENT, so the window fills the screen in both directions. The same layout
        // is applied again after the decor view flags are set.
        dialog.window?.setLayout(-1, -1)
        dialog.window?.setDimAmount(0f)
        dialog.window?.setBackgroundDrawableResource(R.color.loading_tint)
        dialog.window?.setWindowAnimations(R.style.dialog_animation_fadeIn)
        // The light status-bar and light navigation-bar flags ask for dark system bar icons over
        // the tinted background. LAYOUT_STABLE keeps the content layout from shifting as the bars
        // change.
        dialog.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        dialog.window?.setLayout(-1, -1)
        return dialog
    }

    /**
     * Reuses the existing dialog. If it is showing, the call does nothing. If it exists but is
     * hidden, it is shown again. Only when none exists is a new one built from this activity and
     * shown.
     */
    fun showLoadingModal(activity: Activity) {
        val shownDialog = loadingDialog
        if (shownDialog != null) {
            if (shownDialog.isShowing) {
                return
            }
            shownDialog.show()
        } else {
            loadingDialog = LoadingModal(activity)
            loadingDialog?.show()
        }

    }

    /**
     * Dismisses only when the dialog is showing and its decor view still has a parent, meaning the
     * window is still attached. The reference is cleared in every case, so the next
     * showLoadingModal builds a fresh dialog.
     */
    fun dismissLoadingModal() {
        val decorParent = loadingDialog?.window?.decorView?.parent
        loadingDialog?.let {
            if (it.isShowing && decorParent != null) {
                it.dismiss()
            }
        }
        loadingDialog = null
    }

    /**
     * Configures a bottom-anchored, full-width dialog with a multi-line field but neither shows it
     * nor assigns modalDialog. The result callback receives the binding and dialog and is
     * responsible for showing or adjusting them. The keyboard is requested visible and the window
     * resizes around it.
     */
    fun EditTextModalMultiLine(context: Context,
                               title: String = "",
                               hint: String = "",
                               text: String = "",
                               button_text: String = "",
                               leftDrawable: Drawable? = null,
                               inputType: Int? = null,
                               maxTextLength: Int? = null,
                               button_method: ((String) -> Unit)  = {},
                               isDismissable: Boolean = true,
                               result: (binding: ModalEdittextMultilineBinding, dialog: Dialog) -> Unit) {
        val binding = ModalEdittextMultilineBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)

        dialog.setContentView(binding.root)
        dialog.setCancelable(isDismissable)
        dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        dialog.window?.setWindowAnimations(R.style.dialog_animation_slideupdown_slow)
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.setBackgroundDrawable(
                context.resources.getDrawable(R.drawable.s_round_top_16, null)
        )

        // The layout's input type is overridden only when a value is given.
        inputType?.let {
            binding.memEdittext.inputType = it
        }

        leftDrawable?.let{
            binding.memEdittext.setCompoundDrawablesWithIntrinsicBounds(it,null, null,null)
        }

        if (title.isNotEmpty()) {
            binding.memTitle.visibility = View.VISIBLE
            binding.memTitle.text = title
        } else {
            binding.memTitle.visibility = View.GONE
        }

        if (hint.isNotEmpty()) {
            binding.memEdittext.hint = hint
        }

        if (text.isNotEmpty()) {
            binding.memEdittext.setText(text)
        }

        // Replaces every existing filter on the field with one LengthFilter. With maxTextLength
        // 50, typing or pasting beyond 50 characters is truncated to 50.
        maxTextLength?.let {
            binding.memEdittext.filters = (arrayOf(InputFilter.LengthFilter(it)))
        }

        binding.memButton.text = button_text
        // Passes the field's current text to button_method before dismissing, so the callback sees
        // the final input.
        binding.memButton.setOnSafeClickListener {
            button_method(binding.memEdittext.text.toString())
            dialog.dismiss()
        }

        // Focus is requested before the caller gets the dialog. Combined with
        // SOFT_INPUT_STATE_VISIBLE, the keyboard opens for this field once the dialog is shown.
        binding.memEdittext.requestFocus()
        result(binding, dialog)
    }

    /**
     * Same flow as EditTextModalMultiLine, using the single-line layout and its me-prefixed views.
     * The dialog is not shown here, and the result callback receives the binding and dialog.
     */
    fun EditTextModalSingleLine(context: Context,
                                title: String = "",
                                hint: String = "",
                                text: String = "",
                                button_text: String = "",
                                leftDrawable: Drawable? = null,
                                inputType: Int? = null,
                                maxTextLength: Int? = null,
                               button_method: ((String) -> Unit)  = {},
                               isDismissable: Boolean = true,
                                result: (binding: ModalEdittextSinglelineBinding, dialog: Dialog) -> Unit) {
        val binding = ModalEdittextSinglelineBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)

        dialog.setContentView(binding.root)
        dialog.setCancelable(isDismissable)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        dialog.window?.setWindowAnimations(R.style.dialog_animation_slideupdown_slow)
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.setBackgroundDrawable(
            context.resources.getDrawable(R.drawable.s_round_top_16, null)
        )

        inputType?.let {
            binding.meEdittext.inputType = it
        }

        leftDrawable?.let{
            binding.meEdittext.setCompoundDrawablesWithIntrinsicBounds(it,null, null,null)
        }

        if (title.isNotEmpty()) {
            binding.meTitle.visibility = View.VISIBLE
            binding.meTitle.text = title
        } else {
            binding.meTitle.visibility = View.GONE
        }

        if (hint.isNotEmpty()) {
            binding.meEdittext.hint = hint
        }

        if (text.isNotEmpty()) {
            binding.meEdittext.setText(text)
        }

        // Same behaviour as the multi-line variant: any filters already on meEdittext are replaced
        // by this single length limit.
        maxTextLength?.let {
            binding.meEdittext.filters = (arrayOf(InputFilter.LengthFilter(it)))
        }

        binding.meButton.text = button_text
        // The text is read at click time, including any edits made through the binding in the
        // result callback.
        binding.meButton.setOnSafeClickListener {
            button_method(binding.meEdittext.text.toString())
            dialog.dismiss()
        }

        binding.meEdittext.requestFocus()
        result(binding, dialog)
    }
}
