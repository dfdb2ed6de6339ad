/*
 * Runs a foreground service that keeps an ongoing notification and draws a floating bubble, an
 * expandable card and a drag-to-remove target over other apps through the WindowManager, all
 * tracking one order. onCreate starts the foreground notification and watches the view model's
 * state, and onStartCommand hands it the order id and builds the overlay views the first time. A
 * snapshot-flow collector then pushes each new order model into the three views and rebuilds the
 * notification. Touch events on the bubble drive spring animations that move it, snap it to a
 * screen edge or toggle the card. A state value of 0 or 1 from the view model tears everything
 * down, and onDestroy ends the whole process.
 */
package com.garrero.discover.services.orderTracker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.coroutineScope
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.garrero.discover.R
import com.garrero.discover.application.SplashActivity
import com.garrero.discover.viewModels.OrderTrackerViewModel
import com.garrero.library.ui.models.CNPipOrderModel
import com.zalrofen.models.Order
import com.zalrofen.services.utils.ApplicationUtils
import com.zalrofen.services.utils.OrderUtils
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects the fields below inside the generated base class's onCreate, so they can be used
 * only after super.onCreate() has run.
 */
@AndroidEntryPoint
class OrderTrackerService : Hilt_OrderTrackerService(),  SavedStateRegistryOwner {
    /**
     * The service provides its own saved-state registry; the controller is bound to this owner and
     * must be restored before the registry is read.
     */
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    override val savedStateRegistry: SavedStateRegistry = savedStateRegistryController.savedStateRegistry

    @ApplicationContext @Inject lateinit var appContext: Context
    @Inject lateinit var viewModel: OrderTrackerViewModel

    /**
     * Assigned in setupViews, so it exists only once the overlay views have been built.
     */
    lateinit var windowManager: WindowManager
    private lateinit var pipRemoveView: OrderTrackerPipRemoveView
    private lateinit var pipBubbleView: OrderTrackerPipBubbleView
    private lateinit var pipCardView: OrderTrackerPipCardView
    private lateinit var pipBubbleViewSpringAnimX: SpringAnimation
    private lateinit var pipBubbleViewSpringAnimY: SpringAnimation
    private lateinit var removeViewSpringAnimY: SpringAnimation

    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * One builder serves both the first foreground notification and every later update. Its
     * setters change the shared builder, so options set only at start, such as alert-once and max
     * priority, carry into later builds unless overwritten. The first access also registers the
     * channel.
     */
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(
            this,
            getNotificationChannelId("GarreRo", "orderTracker")
        )
    }

    companion object {
        /**
         * startForeground and updateNotification both post with this id, so each update replaces
         * the foreground notification instead of adding another.
         */
        const val notificationId = 300

        const val orderKey = "orderKey"
        /**
         * Callers start the service with this intent; onStartCommand reads the order id back under
         * the same key.
         */
        fun getIntent(context: Context, orderId: String): Intent = Intent(context, OrderTrackerService::class.java).apply {
            putExtra(orderKey, orderId)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.e("OnCreate")
        // Restoring with null gives an empty registry. Doing it in onCreate makes the registry
        // usable before the lifecycle moves past created.
        savedStateRegistryController.performRestore(null)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                Timber.e("Lifecycle Start")
            }
        })

        // The service goes foreground before anything else, then starts watching for the view
        // model's terminal states.
        startForegroundServiceNotification()
        setupViewModelObserver()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.e("Start Command  Intent Action -> ${intent?.action}")
        // A start without an extra, or with a null id, leaves the current order unchanged.
        intent?.extras?.getString(orderKey)?.let { orderId ->
            viewModel.setOrder(orderId)
        }
        // Repeat start commands reuse the existing overlay and only switch the order; the views
        // and their collector are created once.
        if (!::pipBubbleView.isInitialized) {
            setupViews()
            setupViewModel()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each view recomputes its own layout for the new configuration, such as a rotated screen.
        pipRemoveView.resetOnConfigChange()
        pipCardView.resetOnConfigChange()
        pipBubbleView.resetOnConfigChange()
    }

    private fun startForegroundServiceNotification() {
        //Use the intent to create a notification
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Request code 0 with update-current reuses any matching pending intent and refreshes its
        // extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val notification = notificationBuilder
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(getText(R.string.pip_notification_title))
            .setContentText(getText(R.string.order_details))
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()

        // From API 34 a foreground service must name its type when it starts, so the special-use
        // type is passed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(notificationId, notification)
        }
    }

    internal fun updateNotification(orderPipModel: CNPipOrderModel<Order>) {
        // The progress value is placed on a determinate bar whose maximum is
        // OrderUtils.progressbarMax.
        val progress = OrderUtils.getProgress(orderPipModel.data)

        // Opens the launcher activity with a route and an order id. The id comes from the view
        // model's current model, not from the parameter.
        val intent = Intent(this, SplashActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "route" to "receipt_confirmation",
                    "order_id" to viewModel.orderPipModel.orderId
                )
            )
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Cancel-current drops the earlier pending intent under request code 0, so a tap always
        // carries the newest extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val notification = notificationBuilder
            .setSmallIcon(R.drawable.notification_icon)
            .setContentIntent(pendingIntent)
            .setContentTitle(orderPipModel.restaurantName)
            .setContentText(orderPipModel.fulfillmentTimeText + orderPipModel.fulfillmentTime)
            .setProgress(OrderUtils.progressbarMax,progress,false)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

        // Posting under the foreground id swaps the content of the notification that is already
        // showing.
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Builds a high-importance channel with a badge and public lock-screen visibility, registers
     * it and returns the id for the builder.
     */
    private fun getNotificationChannelId(channelId: String, channelName: String): String {
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lightColor = Color.GREEN
            setShowBadge(true)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    private fun stopForegroundServiceNotification() {
        // Removes the notification along with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    private fun setupViews() {
        Toast.makeText(this, getString(R.string.pip_service_start_toast), Toast.LENGTH_SHORT).show()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // All three views share the view model, so they read one order model and one remove-range
        // flag.
        pipBubbleView = OrderTrackerPipBubbleView(this, viewModel)
        pipCardView = OrderTrackerPipCardView(this, viewModel)
        pipRemoveView = OrderTrackerPipRemoveView(this, viewModel)

        // Listeners and springs are set before the bubble is shown, so the first touch never
        // reaches an uninitialized animation.
        setupCollapsedViewInteractions()
        setupSpringAnimation()

        // User has just turned on Pip so we vibrate the device
        ApplicationUtils.vibrate(this)
        pipBubbleView.showView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCollapsedViewInteractions() {
        // A press that is released within this many milliseconds counts as a tap.
        val CLICK_ACTION_THRESHOLD = 200
        var startX = 0f
        var startY = 0f
        var startTime: Long = 0
        var initialX = 0
        var initialY = 0
        var initialTouchX = 0f
        var initialTouchY = 0f
        var hasShownRemoveView = false
        var hasVibratedOnRemoveView = false
        // These locals are captured by the listener and persist across events, so DOWN, MOVE and
        // UP share one gesture's state.
        var cardWasExpanded = false

        pipBubbleView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Timber.e("DOWN")
                    startTime = SystemClock.elapsedRealtime()
                    // Records whether the card was showing before it is hidden, so a tap can
                    // toggle it: an open card stays closed, a closed one opens.
                    cardWasExpanded = pipCardView.isAttachedToWindow
                    pipCardView.hideView()
                    initialX = pipBubbleView.layoutParams.x
                    initialY = pipBubbleView.layoutParams.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    startX = event.x
                    startY = event.y
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    Timber.e("MOVE")

                    // Once the remove target is visible, each move checks overlap and vibrates
                    // once on entry. Leaving the range resets the flag, so re-entering vibrates
                    // again.
                    if (hasShownRemoveView) {
                        val withinRemovePipViewRange = pipRemoveView.isViewWithinRange(pipBubbleView.getRect())
                        viewModel.isBubbleWithinRemoveRange = withinRemovePipViewRange
                        if (withinRemovePipViewRange) {
                            if (!hasVibratedOnRemoveView) {
                                ApplicationUtils.vibrate(this)
                                hasVibratedOnRemoveView = true
                            }
                        } else {
                            hasVibratedOnRemoveView = false
                        }
                    } else {
                        // The remove target appears only on the first move more than 500 ms after
                        // DOWN, so quick flicks never show it.
                        val endTime = SystemClock.elapsedRealtime()
                        val diffTime: Long = endTime - startTime
                        if (diffTime > 500L) {
                            hasShownRemoveView = true
                            pipRemoveView.showView()
                        }
                    }

                    // The target is the start position plus the finger's travel. With initialX
                    // 100, initialTouchX 150 and rawX 300, the bubble springs toward x 250.
                    pipBubbleViewSpringAnimX.animateToFinalPosition((initialX - initialTouchX + event.rawX).toFloat())
                    pipBubbleViewSpringAnimY.animateToFinalPosition((initialY - initialTouchY + event.rawY).toFloat())
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val isUp = event.action == MotionEvent.ACTION_UP
                    val endTime = SystemClock.elapsedRealtime()
                    val diffTime: Long = endTime - startTime
                    // A cancel is never a tap, even if short, and goes to the release branch
                    // below.
                    if (isUp && diffTime <= CLICK_ACTION_THRESHOLD) {
                        if (cardWasExpanded) {
                            Timber.e("Hide")
                            pipCardView.hideView()
                        } else {
                            Timber.e("Show")
                            showExpandedView()
                        }
                    } else {
                        var hasDismissedView = false

                        // Dismissal needs a real UP with the remove target shown and the bubble
                        // inside its range. The view model then handles the teardown.
                        if (isUp && hasShownRemoveView) {
                            val isBubbleWithinRemoveRange = pipRemoveView.isViewWithinRange(pipBubbleView.getRect())
                            if (isBubbleWithinRemoveRange) {
                                viewModel.dismiss()
                                hasDismissedView = true
                            }
                        }

                        // After a dismissal the remove view is left in place, since the service is
                        // being stopped.
                        if (!hasDismissedView) {
                            pipRemoveView.removeView()
                        }

                        // Snaps to the nearer edge by the bubble's centre. With x 600, width 100
                        // and a 1080-pixel screen, 650 is past 540, so it springs to 980.
                        val isBubbleOnRightSideOfScreen = pipBubbleView.layoutParams.x + (v.measuredWidth / 2) > applicationContext.resources.displayMetrics.widthPixels / 2
                        val moveTo =
                            if (isBubbleOnRightSideOfScreen) applicationContext.resources.displayMetrics.widthPixels.toFloat() - v.measuredWidth
                            else 0.0f

                        pipBubbleViewSpringAnimX.animateToFinalPosition(moveTo)
                    }
                    // Reset at the end of each gesture, so the next press starts without the
                    // remove target.
                    hasShownRemoveView = false
                    hasVibratedOnRemoveView = false

                    true
                }
                else -> {
                    Timber.e("Another action " + event.action)
                    // Returning false leaves other actions unconsumed.
                    false
                }
            }
        }
    }

    /**
     * A bouncy spring, so the bubble overshoots a little as it settles against an edge.
     */
    private val springDamping = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY

    /**
     * Low stiffness makes the bubble follow the finger slowly and smoothly instead of jumping.
     */
    private fun createSpringForce(dampingRatio: Float) =
        SpringForce().setDampingRatio(dampingRatio).setStiffness(SpringForce.STIFFNESS_LOW)

    private fun setupSpringAnimation() {
        // Shared settings: every spring gets the bouncy damping and pixel-level minimum change.
        val springBuilder: (SpringAnimation) -> Unit = {
            it.spring = createSpringForce(springDamping)
            it.minimumVisibleChange = DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS
        }

        // Right hand side of the screen
        pipBubbleViewSpringAnimX = SpringAnimation(FloatValueHolder()).apply(springBuilder).apply {
            // Starts at the right edge, screen width minus the bubble's measured width.
            setStartValue((applicationContext.resources.displayMetrics.widthPixels - pipBubbleView.measuredWidth).toFloat())
        }

        // Middle of the screen
        pipBubbleViewSpringAnimY = SpringAnimation(FloatValueHolder()).apply(springBuilder).apply {
            setStartValue(applicationContext.resources.displayMetrics.heightPixels / 2.0f)
        }

        // Just below the bottom of the screen
        removeViewSpringAnimY = SpringAnimation(FloatValueHolder()).apply(springBuilder).apply {
           setStartValue(0.0f + applicationContext.resources.displayMetrics.heightPixels + pipRemoveView.measuredHeight)
        }

        // Each spring animates a plain value holder, and these listeners copy every frame's value
        // into the overlay's window position.
        pipBubbleViewSpringAnimX.addUpdateListener { _, value, _ ->
            pipBubbleView.updateViewPosition(x = value.toInt())
        }

        pipBubbleViewSpringAnimY.addUpdateListener { _, value, _ ->
            pipBubbleView.updateViewPosition(y = value.toInt())
        }

        removeViewSpringAnimY.addUpdateListener { _, value, _ ->
            pipRemoveView.updateViewPosition(y = value.toInt())
        }
    }

    private fun setupViewModel() {
        // Launched in the lifecycle scope, so the collector is cancelled when the service is
        // destroyed.
        lifecycle.coroutineScope.launch {
            // snapshotFlow emits whenever the Compose state read here changes, and null models are
            // skipped. collectLatest cancels an unfinished pass if a newer model arrives.
            snapshotFlow { viewModel.orderPipModel }
                .filterNotNull()
                .collectLatest { state ->
                    pipRemoveView.updateOrderPipModel(state)
                    pipCardView.updateOrderPipModel(state)
                    pipBubbleView.updateOrderPipModel(state)
                    updateNotification(state)
                }
        }
    }

    private fun showExpandedView() {
        // The bubble rises to a fifth of the screen height and the card sits right under it. With
        // a 2000-pixel screen and a 150-pixel bubble, the bubble goes to 400 and the card to 550.
        val animateY: Float = applicationContext.resources.displayMetrics.heightPixels * 0.2f

        pipBubbleViewSpringAnimY.animateToFinalPosition(animateY)

        // The card is placed from the bubble's target position, not its current one, so it lands
        // correctly while the bubble is still moving.
        val cardViewPosition: Int = (animateY + pipBubbleView.measuredHeight).toInt()
        pipCardView.updateViewPosition(y = cardViewPosition)
        pipCardView.showView()
    }

    private fun setupViewModelObserver() {
        viewModel.initiate()
        // Observed with the service as lifecycle owner. State 0 is a normal stop, 1 an error stop,
        // and any other value is ignored.
        viewModel.state.observe(this) { state ->
            when (state.state) {
                0 -> {
                    dismiss()
                }
                1 -> {
                    dismissOnError()
                }
            }
        }
    }

    fun viewOrderInApp(orderId: String) {
        val intent = Intent(this, SplashActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "route" to "receipt_confirmation",
                    "order_id" to orderId
                )
            )
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // The cast yields null when the context is not an activity, and then only the new task is
        // started. The new-task flag is needed to start it from a non-activity context.
        val activity = appContext as? Activity
        activity?.finish()
        appContext.startActivity(intent)
    }

    /**
     * Hides all overlays, shows the stop toast, drops the foreground notification and stops
     * itself, which leads to onDestroy.
     */
    fun dismiss() {
        pipBubbleView.hideView()
        pipCardView.hideView()
        pipRemoveView.hideView()
        Toast.makeText(this, getString(R.string.pip_service_stop_toast), Toast.LENGTH_SHORT).show()
        stopForegroundServiceNotification()
        stopSelf()
    }

    /**
     * Same teardown as dismiss; only the toast text differs.
     */
    fun dismissOnError() {
        pipBubbleView.hideView()
        pipCardView.hideView()
        pipRemoveView.hideView()
        Toast.makeText(this, getString(R.string.pip_service_stop_error_toast), Toast.LENGTH_SHORT).show()
        stopForegroundServiceNotification()
        stopSelf()
    }

    override fun onDestroy() {
        // Observers are removed and the view model cleared by hand, since the service has no
        // framework-managed view-model store.
        viewModel.state.removeObservers(this)
        viewModel.onCleared()

        pipRemoveView.onDestroy()
        pipBubbleView.onDestroy()
        pipCardView.onDestroy()

        super.onDestroy()
        // After the normal teardown the service kills its own process, which ends anything else
        // running in it.
        val pid = Process.myPid()
        Process.killProcess(pid)
    }
}
