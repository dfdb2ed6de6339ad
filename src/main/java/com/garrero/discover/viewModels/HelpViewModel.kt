/*
 * Drives a nested help menu whose tree comes from remote config, plus the call-restaurant and
 * text-support pages it leads to. On creation it loads the help tree for the saved help type, the
 * saved order and the current user together; order and user fill commonValuesMap before the root
 * page is shown. A stack of visited Help nodes tracks the current page: tapping an item pushes a
 * node, and back pops one. A node with children redraws helpList, while a leaf with a RESTAURANT
 * or CNSUPPORT destination builds its page from commonValuesMap. Navigation and actions go out as
 * HelpVMData through state, while texts and button flags are LiveData.
 */
package com.garrero.discover.viewModels

import android.content.Context
import android.os.Build
import androidx.annotation.IntDef
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.BuildConfig
import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.events.MPEventSelect
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.extensions.convertToCNListLinkModel
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.zalrofen.models.CNError
import com.zalrofen.models.DestinationValueType
import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.models.Optional
import com.zalrofen.models.Order
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.valueOrNull
import com.zalrofen.services.utils.PhoneUtils
import com.mparticle.MParticle
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.Stack
import javax.inject.Inject
import timber.log.Timber

/**
 * The help content and the order are subscribed on ioScheduler and the zip on
 * computationScheduler. Results come back on mainScheduler, which is used only in init, so it is
 * not kept as a property.
 */
class HelpViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val orderRepository: OrderRepository,
    private val moshi: Moshi,
    private val userRepository: UserRepository,
    private val ioScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    mainScheduler: Scheduler,
) : ViewModel() {

    /**
     * Each navigation or action command is posted here as a HelpVMData. Observers branch on its
     * state code to decide what to show or launch.
     */
    val state = SingleLiveEvent<HelpVMData>()

    /**
     * Only SEND_SMS fills helpItem and requiredValuesMap, and only CALL_RESTAURANT fills
     * phoneNumber. DISPLAY_ERROR carries error only from the call button; a failed load leaves
     * error null and sets serverResponse instead.
     */
    data class HelpVMData(
        val state: @HelpViewModelState Int,
        val helpItem: Help? = null,
        val requiredValuesMap: Map<String, String>? = null,
        val phoneNumber: String? = null,
        var error: CNError<out Any>? = null,
    )

    @IntDef(
        HelpViewModelState.DISPLAY_ERROR,
        HelpViewModelState.DISPLAY_LOADING,
        HelpViewModelState.NAVIGATE_TO_HELP_LIST,
        HelpViewModelState.NAVIGATE_TO_RESTAURANT_CALL,
        HelpViewModelState.NAVIGATE_TO_TEXT_SUPPORT,
        HelpViewModelState.NAVIGATE_BACK,
        HelpViewModelState.SEND_SMS,
        HelpViewModelState.CALL_RESTAURANT,
    )
    /**
     * Targeting TYPE lets the annotation sit on the Int type of HelpVMData.state, so that field is
     * limited to the constants listed in the IntDef.
     */
    @Target(AnnotationTarget.TYPE)
    annotation class HelpViewModelState {
        companion object {
            const val DISPLAY_ERROR = 0
            const val DISPLAY_LOADING = 1
            const val NAVIGATE_TO_HELP_LIST = 2
            const val NAVIGATE_TO_RESTAURANT_CALL = 3
            const val NAVIGATE_TO_TEXT_SUPPORT = 4
            const val NAVIGATE_BACK = 5
            const val SEND_SMS = 6
            const val CALL_RESTAURANT = 7
        }
    }

    /**
     * The bottom node is the root help tree from the initial load, and the top is the page now
     * shown. The stack is empty until the load succeeds, so every reader checks isNotEmpty first.
     */
    private val helpParentStack: Stack<Help> = Stack()

    /**
     * setHelpList fills this from the top node's children, and each row calls onHelpItemClick with
     * its own child.
     */
    val helpList = mutableStateListOf<BoundedListItem>()

    private val mutableHelpTitle = MutableLiveData<String?>()
    val helpTitle: LiveData<String?> = mutableHelpTitle

    private val mutableSupportBodyText =
        MutableLiveData(appContext.getString(R.string.text_support_primary_copy))
    val supportBodyText: LiveData<String> = mutableSupportBodyText

    /**
     * The support number is read from remote config and formatted once, when the view model is
     * built.
     */
    private val mutableSupportButtonDisclaimer =
        MutableLiveData(
            appContext.getString(
                R.string.text_support_micro_copy,
                PhoneUtils.getFormattedPhoneNuber(
                    FirebaseRemoteConfigUtil.getCustomerSupportNumber()
                )
            )
        )
    val supportButtonDisclaimer: LiveData<String> = mutableSupportButtonDisclaimer

    private val mutableSupportButtonText =
        MutableLiveData(appContext.getString(R.string.text_support))
    val supportButtonText: LiveData<String> = mutableSupportButtonText

    /**
     * Both contact buttons start disabled; setHelpDestinationPages enables them when the current
     * node has a destination.
     */
    private val mutableSupportButtonEnabled = MutableLiveData(false)
    val supportButtonEnabled: LiveData<Boolean> = mutableSupportButtonEnabled

    private val mutableCallRestaurantHeader =
        MutableLiveData(appContext.getString(R.string.call_restaurant_primary_copy))
    val callRestaurantHeader: LiveData<String> = mutableCallRestaurantHeader

    private val mutableCallRestaurantFooter =
        MutableLiveData(appContext.getString(R.string.call_restaurant_micro_copy))
    val callRestaurantFooter: LiveData<String> = mutableCallRestaurantFooter

    private val mutableCallButtonText =
        MutableLiveData(appContext.getString(R.string.call_restaurant))
    val callButtonText: LiveData<String> = mutableCallButtonText

    private val mutableCallButtonEnabled = MutableLiveData(false)
    val callButtonEnabled: LiveData<Boolean> = mutableCallButtonEnabled

    /**
     * Set to a failure message whenever the load errors or returns no help, alongside a posted
     * DISPLAY_ERROR.
     */
    var serverResponse: ServerResponse? = null

    val callRestaurantList = mutableStateListOf<BoundedListItem>()

    /**
     * Stays empty unless the order loads, and it is checked with isValidPhoneNumber before any
     * call is requested.
     */
    private var formattedRestaurantPhone = ""
    /**
     * Rebuilt each time a CNSUPPORT page opens. The same map object is handed out in SEND_SMS
     * data.
     */
    private val requiredValuesMap = mutableMapOf<String, String>()

    private val disposable = CompositeDisposable()

    /**
     * Holds values keyed by required-value type names; AppVersion and Device exist from the start.
     * For example, manufacturer "Acme" and a blank model give "Acme" after trim.
     */
    private val commonValuesMap = mutableMapOf<String, String?>(
        "AppVersion" to BuildConfig.VERSION_NAME,
        "Device" to "${Build.MANUFACTURER} ${Build.MODEL}".trim()
    )

    init {
        // Load help content, order and user together; order and user only fill in the common values
        disposable.add(
            Single.zip(
                getHelpSingle(),
                getOrderSingle(),
                userRepository.getCurrentUser()
            ) { helpResponse, orderResponse, userResponse ->
                orderResponse.data?.let { order ->
                    formattedRestaurantPhone = PhoneUtils.getPhoneNumber(order.restaurant?.phone ?: "")
                    // A restaurant without a phone gives an empty string to getPhoneNumber.
                    setCommonValuesFromOrder(order)
                }
                userResponse.valueOrNull()?.user?.let { setCommonValuesFromUser(it) }
                // Only the help response is passed on; order and user serve only as side effects
                // on the maps. getOrderSingle never errors, so the error branch is reached only
                // through help or user failures.
                helpResponse
            }
                .subscribeOn(computationScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        // Data is null when no help type was saved or remote config returned
                        // nothing, and both cases are shown as an error.
                        it.data?.let { help ->
                            helpParentStack.push(help)
                            // The root must be pushed before setHelpList, because it renders
                            // whatever node is on top.
                            setHelpList()
                        } ?: run {
                            serverResponse = ServerResponse(false, "Unable to retrieve help info")
                            state.postValue(HelpVMData(HelpViewModelState.DISPLAY_ERROR))
                        }
                    },
                    {
                        serverResponse = ServerResponse(false, "Unable to retrieve help info")
                        state.postValue(HelpVMData(HelpViewModelState.DISPLAY_ERROR))
                        Timber.e(it)
                    }
                )
        )
    }

    /**
     * Only non-null fields are written, so missing order details leave earlier or absent keys
     * untouched. A null shortName is stored as null and later dropped by the required-value
     * lookups.
     */
    private fun setCommonValuesFromOrder(order: Order) {
        order.id?.let { commonValuesMap[KEY_ORDER_NUMBER] = it }
        order.fulfillmentMethod?.let { commonValuesMap[KEY_ORDER_TYPE] = it.capitalized() }
        order.restaurant?.let {
            commonValuesMap[KEY_RESTAURANT_NAME] = it.shortName
        }
    }

    private fun setCommonValuesFromUser(user: User) {
        // trim removes the joining space when one name part is empty, e.g. "Ana " becomes "Ana".
        commonValuesMap[KEY_NAME] = "${user.firstName} ${user.lastName}".trim()
        commonValuesMap[KEY_EMAIL] = user.email
    }

    @FirebaseRemoteConfigUtil.HelpType
    private fun retrieveHelpType(): String? {
        return savedStateHandle.get<String>("htk")
    }

    private fun retrieveOrderId(): String? {
        return savedStateHandle.get<String>("ok")
    }

    /**
     * Single.just takes an already computed value, so the remote-config parse runs on the calling
     * thread when this method is called. subscribeOn moves only the emission.
     */
    private fun getHelpSingle(): Single<Optional<Help>> {
        return retrieveHelpType()?.let {
            Single.just(
                Optional(
                    FirebaseRemoteConfigUtil.getHelpList(
                        moshi,
                        it,
                    )
                )
            )
                .subscribeOn(ioScheduler)
        } ?: run {
            Single.just(Optional())
        }
    }

    /**
     * Fetch errors and empty responses both become an empty Optional, so a missing order never
     * fails the zip.
     */
    private fun getOrderSingle(): Single<Optional<Order>> {
        return retrieveOrderId()?.let {
            orderRepository.getById(it)
                .subscribeOn(ioScheduler)
                .map { orderResponse ->
                    orderResponse.valueOrNull()?.let { order -> Optional(order) } ?: Optional()
                }
                .onErrorReturn { Optional() }
        } ?: run {
            Single.just(Optional())
        }
    }

    /**
     * Replaces the whole list with the top node's children and posts its title; with an empty
     * stack nothing changes.
     */
    private fun setHelpList() {
        if (helpParentStack.isNotEmpty()) {
            val parent = helpParentStack.peek()
            mutableHelpTitle.postValue(parent.title)
            helpList.clear()
            parent.children?.let { children ->
                helpList.addAll(children.map { it.convertToCNListLinkModel { onHelpItemClick(it) } })
            }
        }
    }

    /**
     * Only toggles the buttons and title; the page contents are set by setCallRestaurantList or
     * setRequiredValuesMap.
     */
    private fun setHelpDestinationPages() {
        if (helpParentStack.isNotEmpty()) {
            val parent = helpParentStack.peek()
            mutableHelpTitle.postValue(parent.title)
            val enabled = parent.destination != null
            mutableSupportButtonEnabled.postValue(enabled)
            mutableCallButtonEnabled.postValue(enabled)
        }
    }

    private fun onHelpItemClick(helpItem: Help) {
        // Items with no children and no RESTAURANT or CNSUPPORT destination are ignored, so the
        // stack is only pushed for pages that can be shown.
        if (helpItem.children?.isNotEmpty() != true &&
            helpItem.destination?.type != "RESTAURANT" &&
            helpItem.destination?.type != "CNSUPPORT"
        ) return
        helpParentStack.push(helpItem)
        // Children take priority: a node with both children and a destination opens as a list.
        if (helpItem.children?.isNotEmpty() == true) {
            state.postValue(HelpVMData(HelpViewModelState.NAVIGATE_TO_HELP_LIST))
            setHelpList()
        } else {
            helpItem.destination?.let { destination ->
                setHelpDestinationPages()
                // The analytics page name falls back to "cs_help_page" when the title is null or
                // empty.
                MParticleAnalytics.viewCustomerSupportHelp(
                    helpItem.title?.ifEmpty { null } ?: "cs_help_page"
                )
                when (destination.type) {
                    "RESTAURANT" -> {
                        setCallRestaurantList(destination)
                        state.postValue(HelpVMData(HelpViewModelState.NAVIGATE_TO_RESTAURANT_CALL))
                    }
                    "CNSUPPORT" -> {
                        setRequiredValuesMap(destination)
                        state.postValue(HelpVMData(HelpViewModelState.NAVIGATE_TO_TEXT_SUPPORT))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Pops the current page and redraws the new top. Popping the root leaves the stack empty, so
     * setHelpList keeps the old rows while NAVIGATE_BACK is still posted.
     */
    fun onBackClick() {
        Timber.e("OnbackClicked")
        if (helpParentStack.isNotEmpty()) {
            helpParentStack.pop()
            setHelpList()
            state.postValue(HelpVMData(HelpViewModelState.NAVIGATE_BACK))
        }
    }

    fun onTextSupportButtonClick() {
        logEvent(
            MPEventSelect(
                "customer_support_contact_option",
                MParticle.EventType.Other,
                mapOf("contact_method" to "text")
            )
        )
        // Sends the current leaf and the values collected when its CNSUPPORT page opened.
        if (helpParentStack.isNotEmpty()) {
            state.postValue(
                HelpVMData(
                    HelpViewModelState.SEND_SMS,
                    helpParentStack.peek(),
                    requiredValuesMap
                )
            )
        }
    }

    fun onCallRestaurantButtonClick() {
        logEvent(
            MPEventSelect(
                "customer_support_contact_option",
                MParticle.EventType.Other,
                mapOf("contact_method" to "call")
            )
        )
        // An empty or malformed number leads to DISPLAY_ERROR with an InternalError instead of a
        // call.
        if (PhoneUtils.isValidPhoneNumber(formattedRestaurantPhone)) {
            state.postValue(
                HelpVMData(
                    HelpViewModelState.CALL_RESTAURANT,
                    phoneNumber = formattedRestaurantPhone,
                )
            )
        } else {
            state.postValue(
                HelpVMData(
                    HelpViewModelState.DISPLAY_ERROR,
                    error = CNError.InternalError("Unable to call restaurant: invalid phone number", 0)
                )
            )
        }
    }

    fun getCurrentHelpParent(): Help? {
        return if (helpParentStack.isNotEmpty()) {
            helpParentStack.peek()
        } else {
            null
        }
    }

    /**
     * "Issue" resolves to the title of the node on top, which is the leaf that was just opened.
     * Other types come from commonValuesMap, and unknown types give null.
     */
    fun getRequiredValueForType(@DestinationValueType type: String): String? {
        return if (type == "Issue") {
            // Return most recent parent title
            getCurrentHelpParent()?.title
        } else {
            commonValuesMap[type]
        }
    }

    /**
     * Only types with a non-null value are kept. For example, required values Issue and Email with
     * no loaded user leave just Issue.
     */
    private fun setRequiredValuesMap(helpDestination: HelpDestination) {
        requiredValuesMap.clear()
        helpDestination.requiredValues.mapNotNull { type ->
            getRequiredValueForType(type)?.let { value ->
                requiredValuesMap[type] = value
            }
        }
    }

    /**
     * These keys must match the required-value type strings in remote-config destinations, or
     * lookups return null.
     */
    companion object {
        private const val KEY_ORDER_NUMBER = "OrderNumber"
        private const val KEY_RESTAURANT_NAME = "RestaurantName"
        private const val KEY_ORDER_TYPE = "OrderType"
        private const val KEY_NAME = "Name"
        private const val KEY_EMAIL = "Email"
    }

    /**
     * Clearing the disposable stops a load that is still running from touching this view model
     * after it is cleared.
     */
    override fun onCleared() {
        disposable.clear()
        helpParentStack.clear()
        super.onCleared()
    }

    /**
     * The icon is chosen by key; for OrderType it is chosen by the lowercased value, e.g.
     * "Curbside" gives the car icon. Other keys get no icon, and order numbers are shown with a
     * "#" prefix, e.g. "123" becomes "#123".
     */
    private fun Pair<String, String>.convertToCNListInfoModel(showDivider: Boolean): CNListInfoModel {
        val icon = when (this.first) {
            KEY_NAME -> {
                CNIconModel(
                    vectorId = R.drawable.v_icon_profile_thin_medium,
                    iconDescription = "Name"
                )
            }
            KEY_ORDER_NUMBER -> {
                CNIconModel(
                    vectorId = R.drawable.v_icon_receipt_thin_medium,
                    iconDescription = "Order Number"
                )
            }
            KEY_ORDER_TYPE -> {
                val icon = when (this.second.lowercase(Locale.ROOT)) {
                    "delivery" -> R.drawable.v_icon_delivery_thin_medium
                    "curbside" -> R.drawable.v_icon_car_thin_medium
                    else -> R.drawable.v_icon_restaurant_thin_medium
                }
                CNIconModel(
                    vectorId = icon,
                    iconDescription = "Order Type"
                )
            }
            else -> {
                Timber.e("Cannot find label for type: ${this.first}")
                null
            }
        }
        return CNListInfoModel(
            title = if (this.first == KEY_ORDER_NUMBER) "#${this.second}" else this.second,
            leftIcon = icon,
            showRuleLine = showDivider,
        )
    }

    /**
     * Adds a subheading, then one row per available value. Indexes are taken after null values are
     * dropped, so the divider is left off only the last shown row; for example, three rows put
     * dividers under the first two.
     */
    private fun setCallRestaurantList(helpDestination: HelpDestination) {
        callRestaurantList.clear()
        callRestaurantList.add(
            CNListSubHeadModel(
                title = appContext.getString(R.string.call_restaurant_item_order_details)
            )
        )
        callRestaurantList.addAll(
            helpDestination.requiredValues
                .mapNotNull { type ->
                    getRequiredValueForType(type)?.let { value ->
                        Pair(type, value)
                    }
                }
                .let { pairs ->
                    pairs.mapIndexed { index, pair ->
                        pair.convertToCNListInfoModel(index != pairs.lastIndex)
                    }
                }
        )
    }
}
