package com.garrero.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.application.SplashActivity
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.stubs.ads.OfferService
import com.garrero.stubs.ads.startOfferService
import com.garrero.stubs.links.LinkService
import com.garrero.stubs.links.startLinkService
import com.garrero.stubs.server.ApiServer
import com.garrero.stubs.server.startServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalrofen.models.Authentication
import dagger.hilt.internal.GeneratedComponentManagerHolder
import io.branch.referral.Branch
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import javax.inject.Provider
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The device the app runs on here: Robolectric with the API server replacement on this machine, a location the
 * geocoder knows, and the permissions a user grants. It launches what the app starts, and reads and taps the screen
 * (views and Compose semantics) across every window. Host work only; the app's logic runs as it is.
 * Tests that use it take the device's geocoder: `@Config(shadows = [DeviceGeocoder::class])`.
 */
class Device(
    port: Int = System.getenv("GARRERO_SERVER_PORT")?.toIntOrNull() ?: 8089,
    /** This machine's time passes as fast as the looper's clock while the device settles (the start's device: what the
     *  app waits for in real time, an Rx or coroutine delay, is done when the screen is printed); else a tenth of it. */
    private val keepsPace: Boolean = false,
    val log: (String) -> Unit = {}
) {

    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The app's base URL names [port]. While another device on this machine holds it, this one's server takes a free
     * port and this JVM's connections to 127.0.0.1:[port] go there, as through a proxy setting of the device.
     */
    private val direct: ProxySelector = ProxySelector.getDefault()
    val server: ApiServer = try {
        startServer(port) { log("server: $it") }
    } catch (busy: java.net.BindException) {
        startServer(0) { log("server: $it") }.also { routed ->
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> =
                    if (uri.host == "127.0.0.1" && uri.port == port) listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", routed.port)))
                    else direct.select(uri)

                override fun connectFailed(uri: URI, address: SocketAddress, failure: IOException) = direct.connectFailed(uri, address, failure)
            })
        }
    }
    private val stack = ArrayList<ActivityController<out Activity>>()

    val activity: Activity? get() = stack.lastOrNull()?.get()

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.POST_NOTIFICATIONS
        )
        val here = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 40.7306; longitude = -73.9866; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            simulateLocation(here)
        }
        // a frame each 15 ms of the clock, as a screen draws: Robolectric's default display draws a frame at once when
        // one is asked for and moves the clock itself, so idling never ends while something asks for frame after frame
        // (a web page's loader; an alert modal's animateContentSize, which this host's window sizes restart each frame)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // the device's clock keeps the time of where it stands (the seed's zone), not this machine's
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(server.api.seed.zone))
    }

    /** Starts the app from its launcher intent and runs until the screen settles. */
    fun launch(intent: Intent = launcherIntent(), settleMillis: Long = 3000): Device {
        stack += Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return settle(settleMillis)
    }

    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SplashActivity::class.java.name)

    /** Lets the app run: the main looper's clock moves on, network replies arrive, started activities launch. */
    fun settle(millis: Long = 3000): Device {
        val start = SystemClock.uptimeMillis()
        val startReal = System.currentTimeMillis()
        while (SystemClock.uptimeMillis() < start + millis) {
            // 16 ms at a time: idling jumps from message to message, and a frame asked for is drawn only as the clock
            // passes it, so longer steps drew a frame a step (a sheet's content came late)
            repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
            val behind = startReal + SystemClock.uptimeMillis() - start - System.currentTimeMillis()
            Thread.sleep(if (keepsPace) behind.coerceAtLeast(10) else 10)
            launchStarted()
            runStartedServices()
            endPageLoads()
            tellAnimations()
        }
        return this
    }

    /** Waits (moving the clock) until the screen shows [text], or fails after [millis] of this machine's time. */
    fun waitFor(text: String, millis: Long = 15000): Device {
        val end = System.currentTimeMillis() + millis
        while (!shows(text)) {
            check(System.currentTimeMillis() < end) { "\"$text\" not shown in ${state()}; the screen shows:\n${screen()}" }
            settle(200)
        }
        return this
    }

    private fun launchStarted() {
        val top = stack.lastOrNull() ?: return
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(top.get()).nextStartedActivity
        // the sign-in client's request goes to Play services' account chooser, which [google] answers
        if (next?.component?.className == SignInHubActivity::class.java.name) signInRequest = next
        val type = next?.component?.className?.takeIf { next !== signInRequest }
            ?.let { name -> runCatching { Class.forName(name).asSubclass(Activity::class.java) }.getOrNull() }
        val ending = if (type != null && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList()
            else listOf(top).filter { it.get().isFinishing }
        if (type == null && next != null) handedOn += next // for another app: the device opens none here
        if (type == null && ending.isEmpty()) return
        // as on a device: the top pauses and the next activity starts before the ones left behind stop (or end)
        top.pause()
        val started = type?.let { Robolectric.buildActivity(it, next).create().start() }
        if (top !in ending) top.stop()
        ending.reversed().forEach { runCatching { if (it === top) it.stop().destroy() else it.pause().stop().destroy() } }
        stack.removeAll(ending)
        started?.let { stack += it.postCreate(null).resume().visible().topActivityResumed(true) }
    }

    /** The intents that the app started for other apps (a map, the dialer, a share sheet), until [newIntents] takes them. */
    private val handedOn = ArrayList<Intent>()

    /** The intents that the app started for other apps since the last call, each as its action, data and extras. */
    fun newIntents(): List<String> = handedOn.map(::describe).also { handedOn.clear() }

    private fun describe(intent: Intent): String = (listOfNotNull(intent.action, intent.dataString) +
        intent.extras?.keySet().orEmpty().sorted().map { key ->
            @Suppress("DEPRECATION") val value = intent.extras?.get(key)
            "$key=" + ((value as? Intent)?.let { "(${describe(it)})" } ?: value)
        }).joinToString(" ")

    /** The Google sign-in client's request that the account chooser has not answered yet. */
    private var signInRequest: Intent? = null

    /**
     * Answers the Google sign-in client's request as Play services' account chooser does when the user picks [email]:
     * a signed-in account of that email whose ID token carries it.
     */
    fun google(email: String): Device {
        val request = signInRequest ?: error("no Google sign-in was asked for; the screen shows:\n${screen()}")
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString(JSONObject().put("email", email).toString().toByteArray())
        val account = GoogleSignInAccount.zab(JSONObject().put("id", email).put("tokenId", "h.$claims.s").put("email", email)
            .put("expirationTime", "${System.currentTimeMillis() / 1000 + 3600}").put("obfuscatedIdentifier", email)
            .put("grantedScopes", JSONArray().put("email")).toString())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        signInRequest = null
        return settle(3000)
    }

    /** The app's own services that run: what the app starts, the device runs as the system would (Robolectric only records a start). */
    private val services = LinkedHashMap<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()
    private var startIds = 0

    private fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            // the app's own (its package's); the libraries' (Firebase's sessions and measurement) are not run
            val name = intent.component?.className?.takeIf { it.startsWith(app.packageName + ".") } ?: continue
            val type = runCatching { Class.forName(name).asSubclass(android.app.Service::class.java) }.getOrNull() ?: continue
            services.getOrPut(name) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, ++startIds)
        }
        services.values.removeAll { running -> shadowOf(running.get()).isStoppedBySelf.also { if (it) running.destroy() } }
    }

    private fun state() = (activity as? androidx.fragment.app.FragmentActivity)?.let {
        "${it.javaClass.simpleName} (${it.lifecycle.currentState}, state saved: ${it.supportFragmentManager.isStateSaved})"
    } ?: "$activity"

    /** Every window's root view, the activity first and the dialogs above it, and the windows of the app's services (an overlay). */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getMethod("getWindowViews").invoke(instance) as List<View>
        val live = stack.map { it.get() }
        return views.filter { it.isShown && it.isAttachedToWindow && (owner(windowContext(it)) in live || services.isNotEmpty() && overOtherApps(it)) }
    }

    /** A window's decor view has a context of its own; the window's is the activity's or a dialog's. */
    private fun windowContext(root: View): Context? = runCatching {
        val field = root.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }
        (field.get(root) as android.view.Window).context
    }.getOrDefault(root.context)

    private fun owner(context: Context?): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.let { owner(it.baseContext) }

    /** A window of the system's types, as a service's overlay is (drawn over other apps; it takes no keys). */
    private fun overOtherApps(root: View) =
        ((root.layoutParams as? android.view.WindowManager.LayoutParams)?.type ?: 0) >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW

    /** What the screen shows: each visible text, from views and Compose, one per line. */
    fun screen(): String = roots().flatMap { texts(it) }.joinToString("\n")

    fun shows(text: String): Boolean = roots().any { root -> texts(root).any { it.contains(text) } }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> composeNodes(view).mapNotNull { label(it) }
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view.isClickable -> listOfNotNull(view.contentDescription?.toString()?.takeIf { it.isNotBlank() })
        else -> emptyList()
    }

    /** Measures and lays out first, as a frame's draw would: Robolectric draws no frames, so a lazy list's new rows are
     *  otherwise never composed. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun composeNodes(root: RootForTest): List<SemanticsNode> {
        root.measureAndLayoutForTest()
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun label(node: SemanticsNode): String? {
        val config = node.config
        val edit = config.getOrNull(SemanticsProperties.EditableText)?.text
        if (edit != null) return "[${edit.ifEmpty { config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: "" }}]"
        return config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }?.takeIf { it.isNotBlank() }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.takeIf { it.isNotBlank() }
    }

    /** Taps the last-drawn thing that shows [text] (a view or a Compose node), and lets the app run. */
    fun tap(text: String): Device {
        for (root in roots().reversed()) {
            if (tapIn(root, text)) return settle(1500)
        }
        // what shows the text takes no click itself (a link that is one span of a text): the words are pressed
        return pressText(text)
    }

    private fun tapIn(view: View, text: String): Boolean {
        if (!view.isShown) return false
        if (view is RootForTest) {
            // the last-drawn copy that takes a click (itself or a parent), as a finger reaches it past drawn-only copies
            val click = composeNodes(view).filter { label(it)?.contains(text) == true }.reversed().firstNotNullOfOrNull { node ->
                generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
            } ?: return false
            click()
            return true
        }
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) if (tapIn(view.getChildAt(i), text)) return true
        }
        if (view is TextView && view.text?.toString()?.contains(text) == true ||
            view !is ViewGroup && view.isClickable && view.contentDescription?.contains(text) == true) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            (target ?: view).performClick()
            return true
        }
        return false
    }

    /** Types [value] into the field that shows [field] (its text, hint or label). */
    fun type(field: String, value: String): Device {
        // a sheet's field takes the focus a moment after it opens (a coroutine's delay: this machine's time), and typing
        // first made Compose throw on the offset
        settle(500)
        Thread.sleep(300)
        settle(200)
        for (root in roots().reversed()) {
            for (compose in composeRoots(root).reversed()) {
                val nodes = composeNodes(compose)
                val node = nodes.lastOrNull {
                    it.config.getOrNull(SemanticsActions.SetText) != null && (label(it)?.contains(field) == true ||
                        it.children.any { child -> label(child)?.contains(field) == true })
                } ?: nodes.lastOrNull { label(it)?.contains(field) == true }?.let { hit ->
                    generateSequence(hit) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
                        ?: nodes.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.boundsInRoot.top >= hit.boundsInRoot.top }
                }
                val set = node?.config?.getOrNull(SemanticsActions.SetText)?.action ?: continue
                set(AnnotatedString(value))
                return settle(1000)
            }
            val edit = find(root) { it is EditText && it.isShown && (it.hint?.contains(field) == true || it.text.contains(field)) } as? EditText
                ?: continue
            edit.setText(value)
            return settle(1000)
        }
        error("no field \"$field\"; the screen shows:\n${screen()}")
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The back key, sent to the top window (a dialog or sheet above the activity, else the activity) as a device sends it. */
    fun back(): Device {
        val top = roots().last { !overOtherApps(it) }
        for (action in intArrayOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) {
            top.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK))
        }
        return settle(1500)
    }

    /** Draws every window, the activity below and the dialogs above where they sit, into a PNG. */
    fun screenshot(file: File): File {
        val base = activity?.window?.decorView ?: roots().first()
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots()) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The deep-link SDK's link service stand-in (stubs/links), once [links] starts it. */
    var linkService: LinkService? = null
        private set
    /** The links the link service knows: a link to its parameters. */
    private val known = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()

    /**
     * Starts the deep-link SDK's link service stand-in (stubs/links) on the port of the app's setting `branch_api_url`,
     * knowing [links]: a link to its parameters' JSON; this JVM trusts its certificate. The SDK starts afresh on this
     * test's app first, as the app's start does it in a new process (its statics outlive a test).
     */
    fun links(vararg links: Pair<String, String>): Device {
        links.forEach { (link, params) -> known[link] = JSONObject(params).let { o -> o.keys().asSequence().associateWith(o::get) } }
        linkService = onItsPort(Uri.parse(app.getString(R.string.branch_api_url)).port) { startLinkService(it, known) { line -> log(line) } }
            .apply { trustIt() }
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        Branch.setAPIUrl(app.getString(R.string.branch_api_url))
        Branch.getAutoInstance(app)
        return this
    }

    /** The ad server's stand-in (stubs/ads), once [ads] starts it. */
    var adService: OfferService? = null
        private set

    /** Starts the ad server's stand-in (stubs/ads) on the port of the app's setting `moment_science_offers_url`. */
    fun ads(): Device = apply {
        adService = onItsPort(Uri.parse(app.getString(R.string.moment_science_offers_url)).port) { startOfferService(it) { line -> log(line) } }
    }

    /** Starts a stand-in on [port], waiting while another device on this machine holds it. */
    private fun <T> onItsPort(port: Int, start: (Int) -> T): T {
        while (true) {
            try {
                return start(port)
            } catch (busy: java.net.BindException) {
                Thread.sleep(500)
            }
        }
    }

    /**
     * Opens [link] as a device hands a tapped link to the app: a VIEW intent (category BROWSABLE) with the link as its
     * data, to the activity whose intent filter takes it, else to the launcher's activity. The link service stand-in
     * knows [params] as the link's parameters (a deep-link SDK link's).
     */
    fun open(link: Uri, params: Map<String, String> = emptyMap()): Device {
        if (params.isNotEmpty()) known[link.toString()] = params
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name
        return start(view.setClassName(app, target ?: SplashActivity::class.java.name))
    }

    /** Opens the app from its launcher with [extras], as a notification does with its payload (a route and its ids). */
    fun open(extras: Map<String, String>): Device = start(launcherIntent().apply { extras.forEach { (k, v) -> putExtra(k, v) } })

    /** Hands [intent] to the app from outside it, as the system does, and runs until the screen settles. */
    private fun start(intent: Intent): Device {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return settle(3000)
    }

    /**
     * Hands the app's messaging service (the manifest's for `com.google.firebase.MESSAGING_EVENT`) a message of [data]
     * as FCM delivers it (a notification's parts under `gcm.n.…`, the rest its data), and lets the app run.
     */
    fun push(data: Map<String, String>): Device {
        val name = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .maxByOrNull { it.priority }?.serviceInfo?.name ?: error("no messaging service")
        val service = Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService::class.java)).create()
        service.get().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        service.destroy()
        return settle(1500)
    }

    private val reported: MutableSet<android.app.Notification> = java.util.Collections.newSetFromMap(java.util.IdentityHashMap())

    /** The notifications that the app posted since the last call, each as its title and text. */
    fun newNotifications(): List<String> =
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.filter { reported.add(it) }.map {
            listOfNotNull(it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE), it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).joinToString(": ")
        }

    /** The normal permissions of the manifest, which a device grants at install (the deep-link SDK checks INTERNET). */
    private val grantedAtInstall = shadowOf(app).grantPermissions(Manifest.permission.INTERNET)

    /**
     * Taps [text] and returns the intent with [action] that the app then starts and the device opens no activity
     * for here (a share sheet, a map, the dialer), or fails after [millis].
     */
    fun tapForIntent(text: String, action: String, millis: Long = 10000): Intent {
        check(roots().reversed().any { tapIn(it, text) }) { "nothing shows \"$text\"; the screen shows:\n${screen()}" }
        val end = SystemClock.uptimeMillis() + millis
        while (true) {
            val started = shadowOf(app).nextStartedActivity
            if (started?.action == action) return started
            check(SystemClock.uptimeMillis() < end) { "no $action started; the screen shows:\n${screen()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Leaves the app (its activities finish; the process and what it stored stay) and starts it again from the launcher. */
    fun relaunch(): Device {
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
        return launch()
    }

    /**
     * The user lets the app draw over other apps in the system's settings; when the app sent them there to ask, they
     * come back and the app gets the settings' answer (which carries no result, as a device's).
     */
    fun allowOverlay(): Device {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val top = activity ?: return this
        generateSequence { shadowOf(top).nextStartedActivityForResult }.lastOrNull { it.intent.action == android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION }
            ?.let { shadowOf(top).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
        return settle(1500)
    }

    /** The service of [type] that the app started and the device runs, or fails after [millis]. */
    fun <T : android.app.Service> runStartedService(type: Class<T>, millis: Long = 10000): T {
        val end = SystemClock.uptimeMillis() + millis
        while (true) {
            services[type.name]?.let { return type.cast(it.get())!!.also { settle(1000) } }
            check(SystemClock.uptimeMillis() < end) { "no ${type.simpleName} started; the screen shows:\n${screen()}" }
            settle(200)
        }
    }

    /** Scrolls the last-drawn scrollable Compose list by [dy] pixels (down when positive), and lets the app run. */
    fun scroll(dy: Float): Device {
        for (root in roots().flatMap { composeRoots(it) }.reversed()) {
            val node = composeNodes(root).lastOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: continue
            node.config[SemanticsActions.ScrollBy].action?.invoke(0f, dy)
            return settle(500)
        }
        error("nothing scrolls; the screen shows:\n${screen()}")
    }

    /** Scrolls down a screen at a time until [text] shows (a lazy list composes only what is on screen). */
    fun scrollTo(text: String, times: Int = 20): Device {
        repeat(times) { if (shows(text)) return this; scroll(600f) }
        return waitFor(text, 0)
    }

    /** Drags down from what shows [text] with a finger (down, moves, up), as a pull to refresh does, and lets the app run. */
    fun pullDown(text: String, dy: Float = 1200f): Device {
        for (root in roots().reversed()) {
            val (view, at) = pointAt(root, text) ?: continue
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, step: Int) = android.view.MotionEvent.obtain(down, down + step * 16L, action, at[0], at[1] + dy * step / 20, 0)
                .also { view.dispatchTouchEvent(it); it.recycle() }
            send(android.view.MotionEvent.ACTION_DOWN, 0)
            for (step in 1..20) send(android.view.MotionEvent.ACTION_MOVE, step)
            send(android.view.MotionEvent.ACTION_UP, 20)
            return settle(1500)
        }
        error("nothing shows \"$text\"; the screen shows:\n${screen()}")
    }

    /** The views whose view animation runs: Robolectric steps it on the clock, but tells the view neither its start
     *  nor its end (a frame's draw does), and a pull to refresh's spinner asks for the refresh only at its end. */
    private val animating = java.util.WeakHashMap<View, android.view.animation.Animation>()

    private fun tellAnimations() {
        fun tell(to: View, hook: String) = View::class.java.getDeclaredMethod(hook).apply { isAccessible = true }.invoke(to)
        fun started(view: View) {
            view.animation?.takeIf { !it.hasEnded() && animating[view] !== it }?.let { animating[view] = it; tell(view, "onAnimationStart") }
            if (view is ViewGroup) for (i in 0 until view.childCount) started(view.getChildAt(i))
        }
        roots().forEach(::started)
        animating.entries.filter { it.value.hasEnded() }.forEach { (ended, _) -> animating.remove(ended); tell(ended, "onAnimationEnd") }
    }

    /** Ends each web view's page load, as a device's web view does; Robolectric's loads nothing and tells its client nothing. */
    private val pagesLoaded = java.util.WeakHashMap<android.webkit.WebView, String>()
    private fun endPageLoads() {
        for (root in roots()) {
            val page = find(root) { it is android.webkit.WebView } as? android.webkit.WebView ?: continue
            val url = page.url ?: continue
            if (pagesLoaded.put(page, url) != url) shadowOf(page).webViewClient?.run { onPageStarted(page, url, null); onPageFinished(page, url) }
        }
    }

    /** Taps the first view whose content description shows [text] (an icon with no text), through its clickable parent. */
    fun tapDescribed(text: String): Device {
        val view = roots().reversed().firstNotNullOfOrNull { root -> find(root) { it.isShown && it.contentDescription?.contains(text) == true } }
            ?: error("nothing is described \"$text\"; the screen shows:\n${screen()}")
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        return settle(1500)
    }

    /**
     * Drags a finger across what shows [text] by [dxFraction] of its window's width (0: a plain press), for what answers
     * touches rather than clicks (a text field's press, a list row's swipe).
     */
    fun touch(text: String, dxFraction: Float = 0f): Device {
        for (root in roots().reversed()) {
            val (target, at) = pointAt(root, text) ?: continue
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, x: Float) {
                val event = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1], 0)
                event.source = android.view.InputDevice.SOURCE_TOUCHSCREEN
                target.dispatchTouchEvent(event)
                event.recycle()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            send(android.view.MotionEvent.ACTION_DOWN, at[0])
            val dx = dxFraction * root.width
            if (dx != 0f) for (step in 1..10) send(android.view.MotionEvent.ACTION_MOVE, at[0] + dx * step / 10)
            send(android.view.MotionEvent.ACTION_UP, at[0] + dx)
            return settle(1500)
        }
        error("nothing shows \"$text\"; the screen shows:\n${screen()}")
    }

    /** Where [text] shows in the window [root]: a Compose node on its own view (its bounds are the view's), a view through its window. */
    private fun pointAt(root: View, text: String): Pair<View, FloatArray>? =
        composeRoots(root).reversed().firstNotNullOfOrNull { compose ->
            composeNodes(compose).lastOrNull { label(it)?.contains(text) == true }?.boundsInRoot?.center
                ?.let { (compose as View) to floatArrayOf(it.x, it.y) }
        } ?: (find(root) { it is TextView && it.isShown && it.text?.toString()?.contains(text) == true })?.let { view ->
            val xy = IntArray(2).also { view.getLocationInWindow(it) }
            root to floatArrayOf(xy[0] + view.width / 2f, xy[1] + view.height / 2f)
        }

    /** Puts the screen in touch mode, as a phone is once its user touches it: a window that opens gives no field focus. */
    fun touchMode(): Device {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        return this
    }

    /** Presses the words [part] inside the Compose text showing [text], where they are laid out (a link that is one span of a text). */
    fun pressText(text: String, part: String = text): Device {
        for (compose in roots().reversed().flatMap { composeRoots(it).reversed() }) {
            val node = composeNodes(compose).lastOrNull { label(it)?.contains(text) == true } ?: continue
            val layouts = ArrayList<androidx.compose.ui.text.TextLayoutResult>()
            node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layouts)
            val layout = layouts.firstOrNull() ?: error("\"$text\" has no text layout")
            val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(part) + part.length / 2)
            val (x, y) = node.boundsInRoot.topLeft + box.center
            val down = SystemClock.uptimeMillis()
            for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                val event = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
                event.source = android.view.InputDevice.SOURCE_TOUCHSCREEN
                (compose as View).dispatchTouchEvent(event)
                event.recycle()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            return settle(1500)
        }
        error("nothing shows \"$text\"; the screen shows:\n${screen()}")
    }

    /** Signs in as the seeded customer the way the password sheet does (its UI is the auth jobs'), through the app's
     *  own user repository. */
    fun signIn(): Device {
        val component = (app as GeneratedComponentManagerHolder).generatedComponent()
        val users = component.javaClass.getDeclaredField("provideUserRepositoryProvider").apply { isAccessible = true }
            .get(component) as Provider<*>
        (users.get() as UserRepository).login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet()
        return this
    }

    /** Closes the app and lets the main looper run what that posts (Compose's dispatcher waits on it in the next test). */
    fun stop() {
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
        services.values.forEach { runCatching { it.destroy() } }
        server.stop()
        ProxySelector.setDefault(direct)
        linkService?.stop()
        adService?.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // up to the display's next frame
    }
}
