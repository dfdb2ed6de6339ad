package com.garrero.discover.services.orderTracker

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.garrero.library.ui.models.CNPipOrderModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.Order
import timber.log.Timber

/**
 * Base class for the different picture views of the PIP
 *
 * @property orderTrackerService Floating screen and support for lifecycle owner methods
 */
abstract class OrderTrackerPipBaseView(
    private val orderTrackerService: OrderTrackerService,
) : FrameLayout(orderTrackerService.appContext) {

    // ComposeView for PIP
    private val composeView: ComposeView = ComposeView(context).apply {
        setContent {
            setContent {
                CNTheme {
                    setUI()
                }
            }
        }
    }

    /**
     * This runs during superclass construction, so subclass overrides of getUIWidth and
     * getInitialXPosition/YPosition run before subclass fields are set. They must rely only on
     * resources. Subclass property initializers run after this block, so they can read
     * getLayoutParams().
     */
    init {
        // Setup initial dimensions and position of view
        initiateLayoutParams()

        // Add ComposeView
        addView(composeView)
    }

    /**
     * Set UI for PIP image
     */
    @Composable
    abstract fun setUI()

    /**
     * Get width of view
     */
    open fun getUIWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * Recreate the layout params and update the view in the window
     */
    open fun resetOnConfigChange() {
        // Rebuilding resets x/y to the initial position and recomputes the width from the new
        // display metrics, so any dragged position is dropped.
        initiateLayoutParams()

        when {
            isAttachedToWindow -> {
                orderTrackerService.windowManager.updateViewLayout(
                    this,
                    getLayoutParams(),
                )
            }
            else -> {
                Timber.e("View could not be updated because there is no view attached to window.")
            }
        }
    }

    /**
     * Route: Add view to window
     * Summary: Show view to window and initiate lifecycle owner methods to allow compose ui to
     * render
     */
    fun showView() {
        // Set initial view scale to zero, so it doesn't show when being added
        scaleX = 0F
        // Starting from zero scale means the view stays invisible until the overshoot animation
        // below scales it up.
        scaleY = 0F

        // Try to add view if not already attached
        if (!isAttachedToWindow) {
            // Add to window
            try {
                orderTrackerService.windowManager.addView(
                    this,
                    getLayoutParams(),
                )
            } catch (e: Exception) {
                // Only an overlay-type rejection gets a retry as TYPE_PHONE, which also resets the
                // position. An exception from the retry is not caught here.
                if (e is RuntimeException &&
                    getLayoutParams().type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                ) {
                    // Fall back to the phone window type when the overlay type is rejected
                    initiateLayoutParams(useTypePhoneInstead = true)
                    orderTrackerService.windowManager.addView(
                        this,
                        getLayoutParams(),
                    )
                } else {
                    // Any other failure dismisses the tracker, but the owner setup and animation
                    // below still run.
                    orderTrackerService.dismissOnError()
                }
            }
        }

        // Set ViewTreeLifecycleOwner
        setViewTreeLifecycleOwner(orderTrackerService)

        // Set ViewTreeSavedStateRegistryOwner, so Compose UI gets drawn
        setViewTreeSavedStateRegistryOwner(orderTrackerService)

        // Animate the size of the view
        animate()
            ?.setInterpolator(OvershootInterpolator())
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(250)
            ?.start()
    }

    /**
     * Route: Removes view from window, but not the Service.
     * Summary: Hide view for reopening at later point.
     */
    fun hideView() {
        // The view is removed only after the shrink finishes. Its LayoutParams are kept, so a
        // later showView reappears at the last position.
        animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(200)
            .withEndAction {
                removeView()
            }
            .start()
    }

    /**
     * Route: Show/Hide PIP.
     * Summary: Remove the view from the window, without changing view LayoutParams.
     */
    fun removeView() {
        if (isAttachedToWindow) {
            // The attachment check turns repeated hide or destroy calls into no-ops. The removal
            // is synchronous, so the view can be re-added right away.
            orderTrackerService.windowManager.removeViewImmediate(this)
        }
    }

    /**
     * Dispose the composition and remove the view from the window
     */
    open fun onDestroy() {
        // Disposes the composition first, so Compose stops working on a view that is about to
        // leave the window.
        composeView.disposeComposition()
        removeView()
    }

    override fun getLayoutParams(): WindowManager.LayoutParams {
        // The cast holds because init always installs WindowManager.LayoutParams. Any other params
        // type set later would throw here.
        return super.getLayoutParams() as WindowManager.LayoutParams
    }

    /**
     * The picture reads the order from the view model's state, so a new model only needs the
     * window to lay the view out again, as its content may change size.
     */
    open fun updateOrderPipModel(orderPipModel: CNPipOrderModel<Order>) {
        if (isAttachedToWindow) {
            orderTrackerService.windowManager.updateViewLayout(this, getLayoutParams())
        }
    }

    /**
     * Route: Swiping
     * Summary: Update coordinates of view
     */
    open fun updateViewPosition(
        x: Int = getLayoutParams().x,
        y: Int = getLayoutParams().y,
    ) {
        // Update coordinates of view
        val windowLayoutParams = getLayoutParams()
        // Params are changed in place, so coordinates set while detached are still used by the
        // next addView.
        windowLayoutParams.x = x
        windowLayoutParams.y = y

        // Update view into position
        when {
            isAttachedToWindow -> {
                orderTrackerService.windowManager.updateViewLayout(
                    this,
                    getLayoutParams(),
                )
            }
            else -> {
                Timber.e("View could not be updated because there is no view attached to window.")
            }
        }
    }

    /**
     * Set WindowManager.LayoutParams for the view, with specified coordinates and width. Height should
     * always be WRAP_CONTENT.
     */
    private fun initiateLayoutParams(useTypePhoneInstead: Boolean = false) {
        // Height is always WRAP_CONTENT. Only the width comes from the subclass.
        setLayoutParams(
            WindowManager.LayoutParams(
                getUIWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT,
                getInitialXPosition(),
                getInitialYPosition(),
                if (useTypePhoneInstead) {
                    WindowManager.LayoutParams.TYPE_PHONE
                } else {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                },
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT,
            ).apply {
                // With TOP|START gravity, x/y are offsets from the top-start corner of the screen.
                gravity = Gravity.TOP.or(Gravity.START)
            }.also {
                // Inside also, z refers to this view's own Z, not a field of the params.
                z = 10f
            }
        )
    }

    /**
     * Get initial X position of view
     *
     * @return Int
     */
    abstract fun getInitialXPosition(): Int

    /**
     * Get initial Y position of view
     *
     * @return Int
     */
    abstract fun getInitialYPosition(): Int
}
