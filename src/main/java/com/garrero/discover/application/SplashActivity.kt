/*
 * Shows an animated splash screen while startup work runs, then hands off to MainActivity.
 * onCreate starts the analytics and device SDKs, wires navigation, the text slider and the
 * LiveData observers, and asks SplashViewModel for the manifest and a session login. The observers
 * report readiness back through the view model's setters (user, notification, payment key, deep
 * link), and mediatorLiveData decides when location may be requested and when to leave. The
 * slider's loop and animation callbacks request permissions once location is allowed. That chain
 * always ends in checkForLocation, which either stores search preferences or opens the location
 * search dialog.
 */
package com.garrero.discover.application

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.garrero.discover.R
import com.garrero.discover.databinding.ActivitySplashBinding
import com.garrero.discover.modules.checkout.modals.EditNameDialogFragment
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment
import com.garrero.discover.modules.main.MainActivity
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.Location
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.QueryBooleans
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.ui.views.ModalUtils
import com.garrero.discover.viewModels.SplashViewModel
import com.zalrofen.models.Address
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.views.TextSliderView.TextSliderData
import com.zalrofen.services.utils.LocationProvider
import com.zalrofen.services.utils.RegexLibrary
import com.zalrofen.services.extensions.valueOrNull
import com.iterable.iterableapi.IterableApi
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode
import siftscience.android.Sift
import timber.log.Timber
import javax.inject.Inject

/**
 * The overrides of screenName, navigate and the two updateParentActivity callbacks come from the
 * base class; the callbacks are where EditNameDialogFragment's outcome is received.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var localPreferencesRepository: LocalPreferencesRepository

    @Inject
    lateinit var memoryStorage: MemoryStorage

    @Inject
    lateinit var searchRepository: SearchRepository

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Each result that touches the view model, navigation or views is observed on this scheduler.
     */
    @Inject
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var ioScheduler: Scheduler

    /**
     * NONE skips locking because the binding is only read on the main thread; it is first inflated
     * when onCreate calls setContentView(binding.root).
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashBinding.inflate(layoutInflater)
    }
    /**
     * The view model survives configuration changes, but onCreate still calls getManifest and
     * loginWithSession again on each recreation.
     */
    private val splashViewModel: SplashViewModel by viewModels()

    /**
     * Stays null when the container is not a NavHostFragment; navigate() looks the controller up
     * itself and does not read this field.
     */
    private var navController: NavController? = null
    /**
     * Written only by the mediatorLiveData observer on each emission, so it can go back to false;
     * read by the slider callbacks.
     */
    private var isReadyToRequestForLocation = false
    /**
     * Holds preference writes, location saves and the checkForLocation zip; cleared only in
     * onDestroy.
     */
    private val disposable = CompositeDisposable()
    /**
     * Kept apart from disposable so permission results can be cut off on hand-off without
     * cancelling preference writes; once disposed, any later add is disposed at once.
     */
    private val permissionDisposable = CompositeDisposable()

    override var screenName: String = "splash_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MParticleAnalytics.logInitialAnalytics(this)
        Sift.open(
            this,
            Sift.Config.Builder()
                .withAccountId(getString(R.string.sift_account_id))
                .withBeaconKey(getString(R.string.sift_beacon_key)).build()
        )
        Sift.collect()
        setContentView(binding.root)
        window.statusBarColor = Color.TRANSPARENT

        // These flags let the layout draw under the now transparent status bar while keeping the
        // status bar icons dark.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Runs the transaction that adds the layout's NavHostFragment, so findFragmentById in
        // setupNavigationComponent can find it.
        supportFragmentManager.executePendingTransactions()
        setupNavigationComponent()
        setupTextSlider()
        setupViewModels()
        // Sets shouldWaitForDeepLink before any Branch callback in onStart can clear it.
        checkForDeepLinkExistence()

        splashViewModel.getManifest()
        splashViewModel.loginWithSession()
        splashViewModel.logIterablePushOpenEvent(intent)
    }

    /**
     * getIntent() is not replaced here, so onStart and proceedToMainActivity keep using the launch
     * intent; only the Branch session sees the new data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("Branch reInit: " + intent.data)
        intent.putExtra("branch_force_new_session", true)
        Branch.sessionBuilder(this).withData(intent.data).reInit()
    }

    /**
     * Branch is initialised on every start; whatever the outcome, the listener clears the
     * deep-link wait.
     */
    override fun onStart() {
        super.onStart()

        // Check branch init
        Timber.d("Branch init: " + intent?.data)
        intent?.putExtra("branch_force_new_session", true)
        Branch.sessionBuilder(this)
            .withCallback(branchReferralInitListener)
            .withData(intent?.data)
            .init()
    }

    override fun onResume() {
        super.onResume()
        Sift.resume(this)
    }

    override fun onPause() {
        super.onPause()
        Sift.pause()
    }

    /**
     * Disposing before super cancels any pending zip or save, so their callbacks cannot navigate
     * after the activity is gone.
     */
    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
        Sift.close()
    }

    /**
     * Success and failure both mark the user ready, so the name dialog unblocks the splash either
     * way; an empty data array or any other first value does nothing.
     */
    override fun updateParentActivityWithSuccess(vararg data: Any?) {
        when (data.firstOrNull()) {
            "EditNameDialogFragment" -> {
                splashViewModel.setUserReady(true)
            }
        }
    }

    override fun updateParentActivityWithFailure(vararg data: Any?) {
        when (data.firstOrNull()) {
            "EditNameDialogFragment" -> {
                splashViewModel.setUserReady(true)
            }
        }
    }

    /**
     * The safe cast means a different fragment type leaves navController null instead of throwing.
     */
    private fun setupNavigationComponent() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.splash_fragment_container) as? NavHostFragment
        navController = navHostFragment?.navController
        navController?.setGraph(R.navigation.splash_nav_graph)
    }

    /**
     * Any failure, such as an unknown destination or no controller on the container, is only
     * logged, so the splash stays on screen rather than crashing.
     */
    override fun navigate(resId: Int, bundle: Bundle?, navOptions: NavOptions) {
        try {
            findNavController(R.id.splash_fragment_container).navigate(
                resId,
                bundle,
                navOptions
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun setupTextSlider() {
        binding.splashTextslider.apply {
            setTextViewStyle(R.style.Text_28_Black)
            setTextSliderList(getSplashMessages())
            start()
            // At the end of each loop the slider either hands off to the permission request or
            // calls nextLoop to keep cycling; location is thus asked for at a text boundary, not
            // the moment the flag flips.
            setOnLoopEndListener { nextLoop ->
                if (isReadyToRequestForLocation) {
                    requestCurrentLocationForMainActivity()
                } else {
                    nextLoop()
                }
            }
            // When the animation finishes without readiness the slider is restarted, so the screen
            // never goes blank while waiting.
            setOnAnimationEndListener {
                if (isReadyToRequestForLocation) {
                    requestCurrentLocationForMainActivity()
                } else {
                    start()
                }
            }
        }
    }

    /**
     * Forwards the launch intent's data and extras so a deep link or push payload reaches
     * MainActivity; finish() removes the splash from the back stack.
     */
    private fun proceedToMainActivity() {
        val nextIntent = Intent(this, MainActivity::class.java).apply {
            data = intent?.data
            intent?.extras?.let {
                putExtras(it)
            }
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(nextIntent)
        finish()
    }

    /**
     * On API 33 and above four names are requested and notification readiness waits for the
     * POST_NOTIFICATIONS result; below that this runtime permission does not exist, so readiness
     * is set at once.
     */
    private fun requestCurrentLocationForMainActivity() {
        val locationPermissions = ArrayList<String>()
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        locationPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            locationPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            splashViewModel.setNotificationReady(true)
        }

        // If creating or starting the request throws IllegalStateException, the flow goes on to
        // checkForLocation without a fresh location.
        try {
            permissionDisposable.add(RxPermissions(this)
                .requestEach(*locationPermissions.toTypedArray())
                .observeOn(mainScheduler)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ permission ->
                    Timber.e("Permission ${permission.name}")
                    // requestEach emits one result per requested name; the location branch runs
                    // once, on the coarse result, which is granted whenever any location is.
                    when (permission.name) {
                        Manifest.permission.POST_NOTIFICATIONS -> {
                            splashViewModel.setNotificationReady(true)
                        }
                        Manifest.permission.ACCESS_COARSE_LOCATION -> {
                            if (permission.granted)
                                getCurrentLocationForMainActivity()
                            else
                                checkForLocation()
                        }
                    }
                }, { throwable ->
                    Timber.e(throwable)
                    // A failed permission stream still moves on, using stored addresses only.
                    checkForLocation()
                }))
        } catch (e: IllegalStateException) {
            Timber.e("CAUGHT $e")
            checkForLocation()
        }
    }

    /**
     * Every path ends in checkForLocation. For example, success with a location whose geocoding
     * returns null skips the save and uses whatever current location was stored before.
     */
    private fun getCurrentLocationForMainActivity() {
        LocationProvider.getLastKnownLocation(this) { success, location ->
            if (success && location != null) {
                LocationProvider.getGeocodedAddress(
                    this,
                    location.latitude,
                    location.longitude
                )?.let { address ->
                    disposable.add(
                        userRepository.setCurrentLocation(Address(address, true)).subscribe {
                            // Runs only after the save signals, so the zip in checkForLocation
                            // reads the address just stored.
                            checkForLocation()
                        }
                    )
                } ?: run {
                    checkForLocation()
                }
            } else {
                Timber.e("Could not get current location")
                checkForLocation()
            }
        }
    }

    /**
     * Reads three stored values at once and unwraps each to a nullable value; an error from any
     * source fails the whole zip and falls to the error branch.
     */
    private fun checkForLocation() {
        disposable.add(
            Single.zip(
                localPreferencesRepository.getSelectedFulfillmentType(),
                localPreferencesRepository.getLastUsedAddress(),
                userRepository.getCurrentLocation()
            ) { selectedFulfillmentType, lastUsedAddress, currentLocation ->
                Triple(
                    selectedFulfillmentType.valueOrNull(),
                    lastUsedAddress.valueOrNull(),
                    currentLocation.valueOrNull()
                )
            }.observeOn(mainScheduler).subscribe({ result ->
                val selectedFulfillmentType = result.first
                val selectedAddress = result.second
                val currentLocationAddress = result.third
                // Only the exact string "delivery" takes the delivery path, which uses the
                // last-used address alone. Any other value, including null, takes the pickup path,
                // which prefers the current location. Example: type null, last address A, no
                // current location, so A is stored for pickup.
                if (selectedFulfillmentType == "delivery") {
                    selectedAddress?.apply {
                        // The address is marked autoSelected before storing, which changes the
                        // object that the repository returned.
                        autoSelected = true
                        setLocalPreferences("delivery", this)
                    } ?: run {
                        // With no stored address for delivery, the user must pick one in the
                        // dialog, opened with delivery preselected.
                        navigate(
                            resId = R.id.locationSearchDialogFragment,
                            bundle = LocationSearchDialogFragment.getBundle(
                                defaultIsDelivery = true,
                                orderToCheckout = false,
                                orderResume = false
                            )
                        )
                    }
                } else {
                    (currentLocationAddress ?: selectedAddress)?.apply {
                        autoSelected = true
                        setLocalPreferences("pickup", this)
                    } ?: run {
                        navigate(
                            resId = R.id.locationSearchDialogFragment,
                            bundle = LocationSearchDialogFragment.getBundle(
                                defaultIsDelivery = false,
                                orderToCheckout = false,
                                orderResume = false
                            )
                        )
                    }
                }
            }, { throwable ->
                Timber.e(throwable)
                // When the stored values cannot be read, the dialog opens with pickup as the
                // default.
                navigate(
                    resId = R.id.locationSearchDialogFragment,
                    bundle = LocationSearchDialogFragment.getBundle(
                        defaultIsDelivery = false,
                        orderToCheckout = false,
                        orderResume = false
                    )
                )
            })
        )
    }

    /**
     * DeliversToMe is true only for "delivery", and Location is added only when the address has
     * coordinates. andThen stores the location only after the query write completes.
     */
    private fun setLocalPreferences(selectedFulfillmentType: String, searchLocation: Address) {
        val startingQuery = APIQueryMap().apply {
            update(QueryBooleans.DeliversToMe(selectedFulfillmentType == "delivery"))
            searchLocation.latLng?.apply { update(Location(this)) }
        }
        disposable.add(
            searchRepository.setSearchQuery(startingQuery)
                .andThen(searchRepository.setSearchLocation(searchLocation))
                .subscribe()
        )
    }

    /**
     * Declared as a field so the same listener is passed on every onStart; it clears the deep-link
     * wait even on error, so the splash cannot wait forever.
     */
    private val branchReferralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        error?.apply { Timber.e("Branch error: $this") }
        referringParams?.apply { Timber.d("Branch referring params: $this") }
        splashViewModel.setShouldWaitForDeepLink(false)
    }

    private fun setupViewModels() {
        // For each URL a non-empty value is saved and an empty or missing one clears its key, so
        // an old value from an earlier launch does not remain. In the ?: run blocks this is the
        // activity, while inside apply it is the String, hence the qualified this.
        splashViewModel.manifest.observe(this) { manifest ->
            manifest?.ccpaUrl?.takeIf { it.isNotEmpty() }?.apply {
                SpStorage.saveStringKey(this@SplashActivity, "ccpaUrlKey", this)
            } ?: run {
                SpStorage.clearKey(this, "ccpaUrlKey")
            }

            manifest?.requestAccountDeletionUrl?.takeIf { it.isNotEmpty() }?.apply {
                SpStorage.saveStringKey(this@SplashActivity, "requestAccountDeletionUrlKey", this)
            } ?: run {
                SpStorage.clearKey(this, "requestAccountDeletionUrlKey")
            }

            // The payment key is only ever saved, never cleared, and stripe readiness is set even
            // when the manifest or key is missing.
            manifest?.paymentProcessorKey?.takeIf { it.isNotEmpty() }?.apply {
                SpStorage.saveStringKey(this@SplashActivity, "payment_processor_key", this)
            }
            splashViewModel.setStripeKeyReady(true)
        }

        // Only type 1 responses are checked; every other type marks the user ready at once.
        splashViewModel.serverResponse.observe(this) { response ->
            Timber.e("Server Response : ${response.isSuccessful}  ${response.type}")

            when (response.type) {
                1 -> {
                    if (response.isSuccessful!!) {
                        // A logged-in user whose first or last name fails nameValidation is sent
                        // to the name dialog and stays not ready until it reports back; no user
                        // means ready.
                        splashViewModel.user.value?.let { user ->
                            if (RegexLibrary.nameValidation.matches(user.firstName) && RegexLibrary.nameValidation.matches(
                                    user.lastName
                                )
                            ) {
                                splashViewModel.setUserReady(true)
                            } else {
                                navigate(
                                    R.id.editNameDialogFragment,
                                    EditNameDialogFragment.getBundle()
                                )
                            }
                        } ?: run {
                            splashViewModel.setUserReady(true)
                        }
                    } else {
                        // Status 666 or 504 shows a retry modal, and Try again repeats
                        // loginWithSession, with the user left not ready until a later response
                        // arrives; every other failure marks the user ready anyway.
                        if (response.statusCode == 666 || response.statusCode == 504) {
                            ModalUtils.displayInfoModal(
                                this@SplashActivity,
                                getString(R.string.no_internet_title),
                                getString(R.string.no_internet_body),
                                getString(R.string.try_again),
                                {
                                    splashViewModel.loginWithSession()
                                }
                            )
                        } else {
                            splashViewModel.setUserReady(true)
                        }
                    }
                }
                else -> {
                    splashViewModel.setUserReady(true)
                }
            }
        }

        splashViewModel.mediatorLiveData.observe(this) { mediator ->
            isReadyToRequestForLocation = mediator.shouldRequestLocation()
            if (mediator.canProceed()) {
                // Pending permission callbacks, and later readiness changes, are dropped before
                // leaving, so they cannot start location work or MainActivity again after the hand-off.
                permissionDisposable.dispose()
                splashViewModel.mediatorLiveData.removeObservers(this)
                proceedToMainActivity()
            }
        }
    }

    /**
     * Iterable intents are not treated as deep links. Any other intent that carries extras or data
     * makes the splash wait until the Branch listener clears the flag.
     */
    private fun checkForDeepLinkExistence() {
        val nonIterableIntent = if (IterableApi.getInstance()
                .isIterableIntent(this@SplashActivity.intent)
        )
            null
        else
            this@SplashActivity.intent
        val shouldWaitForDeepLink = nonIterableIntent != null &&
                (this@SplashActivity.intent.extras != null || this@SplashActivity.intent.data != null)
        splashViewModel.setShouldWaitForDeepLink(shouldWaitForDeepLink)
    }

    /**
     * Seventeen entries are reshuffled on each call, so the order differs per launch. Each word
     * after the first starts with a space so that the words join into a phrase, every entry uses
     * the same two colours, and each entry's number is smaller than its word count.
     */
    private fun getSplashMessages(): List<TextSliderData> {
        return listOf(
            TextSliderData(
                listOf("More", " local.", " Less", " fees."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(1)
            ),
            TextSliderData(
                listOf("Help", " restaurants", " thrive"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(2)
            ),
            TextSliderData(
                listOf("Go", " local.", " Give", " back."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(1)
            ),
            TextSliderData(
                listOf("Show", " local", " some", " love"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(1)
            ),
            TextSliderData(
                listOf("Good", " food.", " Big", " impact."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(3)
            ),
            TextSliderData(
                listOf("Local", " favorites", " made", " easy"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(1)
            ),
            TextSliderData(
                listOf("Ditch", " the", " dishes.", " Go", " local."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(4)
            ),
            TextSliderData(
                listOf("Eat", " great.", " Do", " good."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(3)
            ),
            TextSliderData(
                listOf("Order", " with", " a", " side", " of", " good"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(5)
            ),
            TextSliderData(
                listOf("Great", " food.", " Good", " vibes."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(3)
            ),
            TextSliderData(
                listOf("Better", " food.", " Fewer", " fees."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(2)
            ),
            TextSliderData(
                listOf("Take", " out.", " Dig", " in.", " Enjoy."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(4)
            ),
            TextSliderData(
                listOf("Dig", " in", " and", " do", " good"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(4)
            ),
            TextSliderData(
                listOf("Less", " fees.", " Full", " flavor."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(0)
            ),
            TextSliderData(
                listOf("Less", " cooking.", " More", " eating."),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(3)
            ),
            TextSliderData(
                listOf("Order", " for", " good"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(2)
            ),
            TextSliderData(
                listOf("Good", " for", " everyone"),
                getColor(R.color.squid_ink),
                getColor(R.color.goji_berry),
                listOf(2)
            )
        ).shuffled()
    }
}
