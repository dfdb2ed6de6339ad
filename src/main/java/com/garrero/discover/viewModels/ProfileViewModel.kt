/*
 * The view model behind a profile menu screen: it keeps a Compose-observable list of menu rows
 * that switches between a signed-in set and a signed-out set as the user repository reports
 * changes, and turns row taps into state events for the screen. Each tap handler posts a
 * ProfileVMData carrying a state constant plus any data needed to navigate, and several of them
 * log an analytics event or look up the current user first. Kotlin runs property initializers and
 * init blocks in declaration order, so the row models and the disposable exist before init starts
 * observing. Every subscription is held in one CompositeDisposable that onCleared disposes.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.annotation.IntDef
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garrero.discover.BuildConfig
import com.garrero.discover.R
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.logEvent
import com.garrero.discover.services.analytics.events.MPGenericSelectEvent
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.viewModel.SingleLiveEvent
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.models.CNListLinkModel
import com.zalrofen.models.CNError
import com.zalrofen.models.User
import com.zalrofen.services.extensions.valueOrDefault
import com.zalrofen.services.extensions.valueOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import timber.log.Timber

/**
 * mainScheduler is used only by observeUserChanges, because that is the one callback that mutates
 * Compose state; the click handlers use postValue, so their callbacks may run on any thread.
 */
class ProfileViewModel @Inject constructor(
      @ApplicationContext private val appContext: Context,
      private val userRepository: UserRepository,
      private val mainScheduler: Scheduler
  ) : ViewModel() {

  /**
   * Only state is always set; helpType is filled only for NAVIGATE_TO_HELP and user only for
   * NAVIGATE_TO_SAVED_ADDRESS.
   */
  data class ProfileVMData(
    val state: @ProfileViewModelStates Int,
    val error: CNError<Any>? = null,
    val user: User? = null,
    @FirebaseRemoteConfigUtil.HelpType val helpType: String? = null
  )

  /**
   * IntDef lets lint reject any Int that is not one of the constants below when it is passed where
   * ProfileViewModelStates is expected.
   */
  @IntDef(
    ProfileViewModelStates.DEFAULT,
    ProfileViewModelStates.DISPLAY_LOADING,
    ProfileViewModelStates.DISPLAY_LOGOUT_PROMPT,
    ProfileViewModelStates.NAVIGATE_TO_HELP,
    ProfileViewModelStates.NAVIGATE_TO_PAYMENT,
    ProfileViewModelStates.NAVIGATE_TO_SAVED_ADDRESS,
    ProfileViewModelStates.NAVIGATE_TO_LOGIN,
    ProfileViewModelStates.NAVIGATE_TO_ACCOUNT_SETTINGS,
    ProfileViewModelStates.NAVIGATE_TO_LEGAL,
    ProfileViewModelStates.NAVIGATE_TO_REWARDS
  )
  @Retention(AnnotationRetention.RUNTIME)
  @Target(AnnotationTarget.TYPE)
  annotation class ProfileViewModelStates {
    companion object {
      /**
       * DEFAULT is posted after logout ends, whether it succeeds or fails, to take the screen out
       * of DISPLAY_LOADING.
       */
      const val DEFAULT = -1
      const val DISPLAY_LOADING = 1
      const val DISPLAY_LOGOUT_PROMPT = 2
      const val NAVIGATE_TO_HELP = 3
      const val NAVIGATE_TO_PAYMENT = 4
      const val NAVIGATE_TO_SAVED_ADDRESS = 5
      const val NAVIGATE_TO_LOGIN = 6
      const val NAVIGATE_TO_ACCOUNT_SETTINGS = 7
      const val NAVIGATE_TO_LEGAL = 8
      const val NAVIGATE_TO_REWARDS = 9
    }
  }

  private val mutableState = SingleLiveEvent<ProfileVMData>()
  /**
   * Observers see only the read-only LiveData, so posting stays inside this class.
   */
  val state : LiveData<ProfileVMData> = mutableState

  /**
   * Because this is a snapshot state list, each clear and addAll in observeUserChanges triggers
   * recomposition of the menu.
   */
  val itemList = mutableStateListOf<BoundedListItem>()

  // CN Header
  var headerPosition by mutableStateOf(CNHeaderPosition.Expanded)

  // Menu items
  private val rightIcon = CNIconModel(R.drawable.v_icon_caret_right_thin_small, "Caret Right")

  /**
   * The help and legal rows are single instances shared by both the signed-in list and the
   * signed-out list.
   */
  private val getHelpListItem = CNListLinkModel(
    title = appContext.getString(R.string.get_help),
    rightIcon = rightIcon,
    onClick = { onHelpClick() },
    data = ""
  )
  private val legalListItem : CNListLinkModel<String> = CNListLinkModel(
    title = appContext.getString(R.string.legal),
    rightIcon = rightIcon,
    onClick = { onLegalClick() },
    data = ""
  )
  /**
   * For example, a VERSION_NAME of 2.3.0 is shown as "v2.3.0".
   */
  private val versionListItem =CNListInfoModel(
    body = "v${BuildConfig.VERSION_NAME}"
  )

  /**
   * The position of each row in this list is its position on screen, ending with the logout row
   * and then the version.
   */
  private val authenticatedListItems = listOf(
    CNListLinkModel(
      title = appContext.getString(R.string.profile_accountsettings_title),
      body = appContext.getString(R.string.profile_accountsettings_body),
      leftIcon = CNIconModel(R.drawable.v_icon_profile_thin_medium, "Profile"),
      rightIcon = rightIcon,
      onClick = { onAccountSettingsClick() },
      data = ""
    ),
    CNListLinkModel(
      title = appContext.getString(R.string.profile_payment_title),
      body = appContext.getString(R.string.profile_payment_body),
      leftIcon = CNIconModel(R.drawable.v_icon_credit_card_thin_medium, "Credit Card"),
      rightIcon = rightIcon,
      onClick = { onPaymentClick() },
      data = ""
    ),
    CNListLinkModel(
      title = appContext.getString(R.string.profile_addresses_title),
      body = appContext.getString(R.string.profile_addresses_body),
      leftIcon = CNIconModel(R.drawable.v_icon_map_pin_thin_medium, "Map Pin"),
      rightIcon = rightIcon,
      onClick = { onSavedAddressClick() },
      data = ""
    ),
    CNListLinkModel(
      title = appContext.getString(R.string.profile_rewards_title),
      body = appContext.getString(R.string.profile_rewards_body),
      leftIcon = CNIconModel(R.drawable.v_icon_reward_medium, "Rewards"),
      rightIcon = rightIcon,
      onClick = { onRewardsClick() },
      data = ""
    ),
    getHelpListItem,
    legalListItem,
    CNListLinkModel(
      title = appContext.getString(R.string.profile_logout),
      rightIcon = rightIcon,
      onClick = { onLogoutClick() },
      data = ""
    ),
    versionListItem
  )

  /**
   * Signed-out users see only help, legal, a login row and the version.
   */
  private val unauthenticatedListItems = listOf(
    getHelpListItem,
    legalListItem,
    CNListLinkModel(
      title = appContext.getString(R.string.profile_login_or_signup),
      rightIcon = rightIcon,
      onClick = { onLoginClick() },
      data = ""
    ),
    versionListItem
  )

  private val disposable = CompositeDisposable()

  /**
   * This block must stay below the list and disposable properties, since observeUserChanges reads
   * them and they would still be null if it ran first.
   */
  init {
    Timber.d("initialized")
    observeUserChanges()
  }

  /**
   * Swaps the menu items whenever the signed-in state of the current user changes.
   */
  private fun observeUserChanges() {

    // getCurrentUser supplies the present value so the menu fills at once, while
    // observeCurrentUser supplies later sign-in and sign-out changes.
    disposable.add(
      userRepository.observeCurrentUser()
        .mergeWith(userRepository.getCurrentUser())
        .observeOn(mainScheduler)
        .subscribe({
          // A missing value falls back to DefaultUnknown, so anything but an AuthenticatedUser
          // gets the signed-out rows.
          when (it.valueOrDefault(UserType.DefaultUnknown())) {
            is UserType.AuthenticatedUser -> {
              with(itemList) {
                // Clearing first keeps repeated emissions from stacking the rows twice.
                clear()
                addAll(authenticatedListItems)
              }
            }
          else -> {
            with(itemList) {
              clear()
              addAll(unauthenticatedListItems)
            }
          }
          }
        }, {
          // An error ends the merged stream, so after it is logged the menu no longer follows user
          // changes.
          Timber.e(it)
        })
    )

  }

  private fun onHelpClick() {
    logEvent(MPGenericSelectEvent("profile", "help"))
    // The user is looked up again at tap time to choose the help variant, and the result is posted
    // only when the lookup succeeds.
    disposable.add(
      userRepository.getCurrentUser().subscribe({
        val helpType = when (it.valueOrDefault(UserType.DefaultUnknown())) {
          is UserType.AuthenticatedUser -> "help_auth_profile"
          else -> "help_unauth_profile"
        }
        mutableState.postValue(
          ProfileVMData(
            state = ProfileViewModelStates.NAVIGATE_TO_HELP,
            helpType = helpType
          )
        )
      }, { error ->
        Timber.e(error)
      })
    )
  }

  /**
   * No lookup is needed here, so the event is posted at once.
   */
  private fun onAccountSettingsClick() {
    logEvent(MPGenericSelectEvent("profile", "account_settings"))
    mutableState.postValue(
      ProfileVMData(
        state = ProfileViewModelStates.NAVIGATE_TO_ACCOUNT_SETTINGS
      )
    )
  }

  private fun onPaymentClick() {
    logEvent(MPGenericSelectEvent("profile", "payment"))
    // The navigation event is posted only after getCurrentUser succeeds; on error it is logged and
    // nothing is posted.
    disposable.add(
      userRepository.getCurrentUser().subscribe({
        mutableState.postValue(
          ProfileVMData(
            state = ProfileViewModelStates.NAVIGATE_TO_PAYMENT
          )
        )
      }, { error ->
        Timber.e(error)
      })
    )
  }

  private fun onSavedAddressClick() {
    logEvent(MPGenericSelectEvent("profile", "saved_addresses"))
    disposable.add(
      userRepository.getCurrentUser().subscribe({
          // user is null when the lookup yields no value.
          mutableState.postValue(
            ProfileVMData(
              state = ProfileViewModelStates.NAVIGATE_TO_SAVED_ADDRESS,
              user = it.valueOrNull()?.user
            )
          )
        }, { error ->
        Timber.e(error)
      })
    )
  }

  private fun onRewardsClick() {
    mutableState.postValue(
      ProfileVMData(
        state = ProfileViewModelStates.NAVIGATE_TO_REWARDS
      )
    )
  }

  /**
   * This only asks the screen to confirm; the logout itself is done by onConfirmLogoutClick, which
   * the screen calls.
   */
  private fun onLogoutClick() {
    mutableState.postValue(
      ProfileVMData(
        state = ProfileViewModelStates.DISPLAY_LOGOUT_PROMPT
      )
    )
  }

  fun onConfirmLogoutClick() {
    logEvent(MPGenericSelectEvent("profile", "logout"))
    // Loading is posted before subscribing so the screen shows progress while logout runs.
    mutableState.postValue(
      ProfileVMData(
        state = ProfileViewModelStates.DISPLAY_LOADING
      )
    )
    disposable.add(
      userRepository.logout()
        .subscribe(
        {
          // Resetting to DEFAULT clears the loading state; the menu swap itself comes through
          // observeUserChanges when the repository emits the signed-out user.
          mutableState.postValue(
            ProfileVMData(
              state = ProfileViewModelStates.DEFAULT
            )
          )
        },
        {
          mutableState.postValue(
            ProfileVMData(
              state = ProfileViewModelStates.DEFAULT
            )
          )
        }
      ))
  }

  private fun onLoginClick() {
    logEvent(MPGenericSelectEvent("profile", "log_in_or_sign_up"))
    mutableState.postValue(
      ProfileVMData(
        state = ProfileViewModelStates.NAVIGATE_TO_LOGIN
      )
    )
  }

  private fun onLegalClick() {
    mutableState.postValue(
      ProfileVMData(
        state = ProfileViewModelStates.NAVIGATE_TO_LEGAL
      )
    )
  }

  override fun onCleared() {
    // Disposing cancels the user observer and any lookups or logout still in flight, so none of
    // them post after the view model is gone.
    disposable.dispose()
    Timber.e("Cleared")
    super.onCleared()
  }
}
