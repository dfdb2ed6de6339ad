/*
 * Implements UserRepository over CustomerInterface: each call becomes an RxJava Single or
 * Completable that subscribes on ioScheduler and turns the Retrofit Response into a CNResultBase
 * through private mapper functions, which delegate to mapper classes at the bottom. The signed-in
 * state lives in userType, guarded by userTypeLock and pushed to userObservable. Every call that
 * returns a user (the login variants, signup, password change, profile, phone and notification
 * updates) stores it through setCurrentUser before emitting success, and the sign-in paths then
 * register the user id with mParticle, Firebase Analytics and Sift. logout reverses this by
 * resetting the user to DefaultUnknown and clearing the local payment, cookies, the order-again
 * menu and memoryStorage. A local payment method, the order-again menu and values kept in
 * MemoryStorage are served as ready-made Singles that fail with an InternalError when nothing is
 * stored.
 */
package com.garrero.discover.services.repository.customer

import android.content.Context

import com.garrero.discover.R
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.AuthenticationType
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.Error
import com.zalrofen.models.Meta
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.User
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.api.managers.CookieManager
import com.zalrofen.services.extensions.convertCNResult
import com.zalrofen.services.extensions.getErrors
import com.zalrofen.services.extensions.toCNResult
import com.zalrofen.services.extensions.toSingle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

import siftscience.android.Sift

/**
 * appContext and moshi are internal rather than private, so code in the same module, such as the
 * mapper classes handed this below, can read them; moshi also parses error bodies through
 * getErrors.
 */
class UserRepositoryImpl(
    @ApplicationContext internal val appContext: Context,
    private val customerApi: CustomerInterface,
    private val ioScheduler: Scheduler,
    internal val moshi: Moshi,
    private val cookieManager: CookieManager,
    private val memoryStorage: MemoryStorage
) : UserRepository {

    /**
     * Separate locks for the local payment and for userType with its subject, so a payment update
     * never waits on a user update or the reverse.
     */
    private val localPaymentLock = ReentrantLock()
    private val userTypeLock = ReentrantLock()

    private var localPaymentMethod: PaymentMethod? = null
    /**
     * Holds DefaultUnknown until a sign-in succeeds and again after logout; it changes only
     * through updateUserType.
     */
    private var userType: UserType = UserType.DefaultUnknown()
    /**
     * A PublishSubject replays nothing, so subscribers of observeCurrentUser see only changes made
     * after they subscribe; getCurrentUser supplies the present value.
     */
    private val userObservable: PublishSubject<UserType> = PublishSubject.create()

    /**
     * Changes only through setCurrentOrderAgainMenuItems and logout; fetchOrderAgainMenuItems
     * never writes it.
     */
    var orderAgainMenuItems: RestaurantMenu? = null

    /**
     * Storing and emitting under one lock keeps emissions in the same order as the stores, and a
     * getCurrentUser call can never return a value that has not been emitted yet.
     */
    private fun updateUserType(userType: UserType) {
        userTypeLock.withLock {
            this.userType = userType

            userObservable.onNext(userType)
        }
    }

    /**
     * subscribeOn does not move a Subject's emissions: they arrive on whichever thread called
     * updateUserType, which for setCurrentUser is an ioScheduler thread. Each UserType is wrapped
     * by ObserveCurrentUser.
     */
    override fun observeCurrentUser(): Observable<CNResultBase<UserType, UserType>> {
        return userObservable
            .subscribeOn(ioScheduler)
            .map(::observeCurrentUserMapper)
    }

    /**
     * The value is read under the lock when getCurrentUser is called, not when the Single is
     * subscribed, so a Single subscribed later still carries the user as of the call.
     */
    override fun getCurrentUser(): Single<CNResultBase<UserType, UserType>> {
        return userTypeLock.withLock {
            CNSuccess(userType).toSingle(ioScheduler)
        }
    }

    /**
     * Lazy: nothing changes until the Completable is subscribed, which is why the success chains
     * below put it first in an andThen sequence.
     */
    override fun setCurrentUser(userType: UserType): Completable {
        return Completable
            .fromRunnable { updateUserType(userType) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Success carries the server's Authentication.Info as is; on failure toCNResult hands the
     * Response to AuthenticateErrors.
     */
    override fun authenticate(authentication: Authentication): Single<CNResultBase<Authentication.Info, List<Error>>> {
        return customerApi.authenticate(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult { this.authenticateErrorMapper(it) }
            }
    }

    /**
     * Forces the EMAIL type onto the caller's Authentication object, whatever type it carried
     * before.
     */
    override fun requestOtp(authentication: Authentication): Single<CNResultBase<Authentication.Info, List<Error>>> {
        authentication.authenticationType = AuthenticationType.EMAIL

        return customerApi.requestOtp(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult { this.requestOtpErrorMapper(it) }
            }
    }

    /**
     * Cookies are persisted as soon as the response arrives, whether it succeeded or not. On
     * success the user is stored and emitted first, then registered with the analytics and Sift
     * SDKs, and only then is the success emitted; a failure passes through unchanged and leaves
     * the stored user alone.
     */
    override fun login(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.login(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                cookieManager.persistCookies()
                response.convertCNResult(
                    success = ::loginSuccessMapper,
                    failure = { this.loginErrorMapper(it) })
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        val user = userType.user
                        setCurrentUser(userType)
                            .andThen(Completable.fromRunnable {
                                // A user with a null id is still stored by setCurrentUser above
                                // but skips all three registrations.
                                user.id?.let { userId ->
                                    MParticleAnalytics.login(user)
                                    FirebaseAnalytics.getInstance(appContext)
                                        .setUserId(userId)
                                    Sift.setUserId(userId)
                                }
                            })
                            .andThen(Single.just(CNSuccess(userType)))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Same store-then-register sequence as login, with its own success and error mappers.
     */
    override fun googleLogin(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.googleLogin(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                cookieManager.persistCookies()
                response.convertCNResult(
                    success = ::googleLoginSuccessMapper,
                    failure = { this.googleLoginErrorMapper(it) })
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        val user = userType.user
                        setCurrentUser(userType)
                            .andThen(Completable.fromRunnable {
                                user.id?.let { userId ->
                                    MParticleAnalytics.login(user)
                                    FirebaseAnalytics.getInstance(appContext)
                                        .setUserId(userId)
                                    Sift.setUserId(userId)
                                }
                            })
                            .andThen(Single.just(CNSuccess(userType)))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Sends no credentials of its own; cookies from the response are persisted and the rest
     * matches login.
     */
    override fun loginWithSession(): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.loginWithSession()
            .subscribeOn(ioScheduler)
            .map { response ->
                cookieManager.persistCookies()

                response.convertCNResult(
                    success = ::loginWithSessionSuccessMapper,
                    failure = { this.loginWithSessionErrorMapper(it) })
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        val user = userType.user
                        setCurrentUser(userType)
                            .andThen(Completable.fromRunnable {
                                user.id?.let { userId ->
                                    MParticleAnalytics.login(user)
                                    FirebaseAnalytics.getInstance(appContext)
                                        .setUserId(userId)
                                    Sift.setUserId(userId)
                                }
                            })
                            .andThen(Single.just(CNSuccess(userType)))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * The server call runs first, then the local cleanup runs whatever its status; only the final
     * signal depends on response.isSuccessful, so a non-2xx logout still clears everything but
     * ends with an HttpException.
     */
    override fun logout(): Completable {
        return customerApi.logout()
            .subscribeOn(ioScheduler)
            .flatMapCompletable { response ->
                val setUser = setCurrentUser(UserType.DefaultUnknown())
                // Built here but, like setUser, it does nothing until subscribed in the andThen
                // chain, so the user is reset before the payment is cleared.
                val removeLocalPayment = removeLocalPayment()

                setUser
                    .andThen(removeLocalPayment)
                    .andThen(CompletableSource { completableObserver ->
                        Sift.unsetUserId()

                        // Passing null clears the Firebase user id set by the sign-in paths.
                        FirebaseAnalytics.getInstance(appContext)
                            .setUserId(null)

                        MParticleAnalytics.logout()

                        // Builds a Google sign-in client with default options, the id token from
                        // R.string.google_auth_id and email; signOut returns a Task that is not
                        // awaited, so the Completable can finish before Google sign-out does.
                        val options =
                            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(appContext.getString(R.string.google_auth_id))
                                .requestEmail()
                                .build()

                        GoogleSignIn.getClient(appContext, options)
                            .signOut()

                        // Runs after the analytics resets: the HTTP cookies, the cached
                        // order-again menu and MemoryStorage are cleared in that order.
                        cookieManager.removeAllCookies()
                        orderAgainMenuItems = null
                        memoryStorage.logout()

                        when {
                            // response is the logout call's own Response captured above; a failed
                            // status is reported through HttpException, which carries its code.
                            response.isSuccessful -> {
                                completableObserver.onComplete()
                            }
                            else -> {
                                completableObserver.onError(HttpException(response))
                            }
                        }
                    })
            }
    }

    /**
     * Stamps android meta onto the caller's object. Unlike the login variants it persists no
     * cookies here; success still stores the user and registers its id.
     */
    override fun signup(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        authentication.meta = Meta(deviceType = "android")

        return customerApi.signup(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.convertCNResult(
                    success = ::signupSuccessMapper,
                    failure = { this.signupErrorMapper(it) })
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        val user = userType.user
                        setCurrentUser(userType)
                            .andThen(Completable.fromRunnable {
                                user.id?.let { userId ->
                                    MParticleAnalytics.login(user)
                                    FirebaseAnalytics.getInstance(appContext)
                                        .setUserId(userId)
                                    Sift.setUserId(userId)
                                }
                            })
                            .andThen(Single.just(CNSuccess(userType)))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Sets serverResponse to 20 and android meta on the caller's Authentication before sending. On
     * success cookies are persisted inside the registration step, so only when the returned user
     * has a non-null id.
     */
    override fun changePassword(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        authentication.serverResponse = 20
        authentication.meta = Meta(deviceType = "android")

        return customerApi.changePassword(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.convertCNResult(
                    success = ::changePasswordSuccessMapper,
                    failure = { this.changePasswordErrorMapper(it) })
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        val user = userType.user
                        setCurrentUser(userType)
                            .andThen(Completable.fromRunnable {
                                user.id?.let { userId ->
                                    MParticleAnalytics.login(user)
                                    // Inside the id check, so a user without an id gets no cookie
                                    // persistence from this call.
                                    cookieManager.persistCookies()
                                    FirebaseAnalytics.getInstance(appContext)
                                        .setUserId(userId)
                                    Sift.setUserId(userId)
                                }
                            })
                            .andThen(Single.just(CNSuccess(userType)))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Returns Unit rather than a user and leaves the stored user alone. A failure becomes a
     * NetworkError holding the body's errors parsed with moshi and the HTTP status, so a 404 gives
     * NetworkError(errors, 404).
     */
    override fun resetPassword(authentication: Authentication): Single<CNResultBase<Unit, List<Error>>> {
        authentication.serverResponse = 7
        authentication.authenticationType = AuthenticationType.EMAIL
        authentication.meta = Meta(deviceType = "android")

        return customerApi.resetPassword(authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                when {
                    response.isSuccessful -> CNSuccess(Unit)
                    else -> {
                        CNFailure(
                            CNError.NetworkError(response.getErrors(moshi), response.code())
                        )
                    }
                }
            }
    }

    /**
     * Reloads the user from the server, stores it and emits it to observers, without any analytics
     * registration; updatePhone and removePayment reuse it to refresh the user after their own
     * requests.
     */
    override fun getProfile(): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.getMyProfile()
            .subscribeOn(ioScheduler)
            .map { response ->
                response.convertCNResult(
                    success = ::getProfileSuccessMapper,
                    failure = { this.getProfileErrorMapper(it) })
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        setCurrentUser(userType)
                            .andThen(Single.just(CNSuccess(userType)))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Only the wrapped User is sent; the user the server returns, not the one passed in, is stored
     * and passed to MParticleAnalytics.updateUser.
     */
    override fun updateProfile(
        userId: String,
        userType: UserType.AuthenticatedUser
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.updateProfile(userId, userType.user)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.convertCNResult(
                    success = ::updateProfileSuccessMapper,
                    failure = { this.updateProfileErrorMapper(it) }
                )
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val updatedUserType = cnResult.value
                        val updatedUser = updatedUserType.user
                        setCurrentUser(updatedUserType)
                            .andThen(Completable.fromRunnable {
                                MParticleAnalytics.updateUser(updatedUser)
                            })
                            .andThen(Single.just(cnResult))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Two steps: the phone request's body is ignored and its success only decides whether
     * getProfile runs to reload the user. The reloaded user is then given serverResponse 24,
     * stored a second time and sent to analytics.
     */
    override fun updatePhone(
        userId: String,
        authentication: Authentication
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.updatePhone(userId, authentication)
            .subscribeOn(ioScheduler)
            .map { response ->
                when {
                    // The string is never read; only the success or failure branch matters to the
                    // flatMap below.
                    response.isSuccessful -> CNSuccess("")
                    else -> CNFailure(
                        CNError.NetworkError(
                            response.getErrors(moshi),
                            response.code()
                        )
                    )
                }
            }
            .flatMap { cnResult: CNResultBase<String, List<Error>> ->
                when (cnResult) {
                    is CNSuccess -> getProfile()
                    is CNFailure -> Single.just(cnResult)
                }
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val userType = cnResult.value
                        val user = userType.user
                        // getProfile already stored this same object, so setting the field changes
                        // the stored user too, and observers receive it twice, once from each
                        // setCurrentUser.
                        user.serverResponse = 24

                        setCurrentUser(userType)
                            .andThen(Completable.fromRunnable {
                                MParticleAnalytics.updateUser(user)
                            })
                            .andThen(Single.just(cnResult))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Sets serverResponse to 10 on the passed user before sending. On success the server's user
     * replaces the stored one; unlike updateProfile no analytics update follows.
     */
    override fun updateNotification(userType: UserType.AuthenticatedUser): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        userType.user.serverResponse = 10

        return customerApi.updateNotification(userType.user.id ?: "", userType.user)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.convertCNResult(
                    success = ::updateNotificationSuccessMapper,
                    failure = { this.updateNotificationErrorMapper(it) }
                )
            }
            .flatMap { cnResult ->
                when (cnResult) {
                    is CNSuccess -> {
                        val updatedUserType = cnResult.value
                        setCurrentUser(updatedUserType)
                            .andThen(Single.just(cnResult))
                    }
                    is CNFailure -> Single.just(cnResult)
                }
            }
    }

    /**
     * Overwrites targetId on the caller's token; UpdateDeviceTokenMapper turns the Response into
     * the Completable's outcome.
     */
    override fun updateDeviceToken(deviceToken: DeviceToken): Completable {
        deviceToken.targetId = "5" // hardcoded values

        return customerApi.updateDeviceToken(deviceToken)
            .subscribeOn(ioScheduler)
            .flatMapCompletable(::updateDeviceTokenMapper)
    }

    /**
     * limit and offset are put in first, so keys of the same name in queryMap replace them: limit
     * 10 with queryMap {limit: 5} sends limit 5.
     */
    override fun getRecentlyOrdered(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any?>
    ): Single<CNResultBase<PaginationRestaurant, PaginationRestaurant>> {
        val combinedQueryMap = hashMapOf<String, Any?>(
            "limit" to limit,
            "offset" to offset
        )

        combinedQueryMap.putAll(queryMap)

        return customerApi.getRecentlyOrdered(combinedQueryMap)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult(
                    { getRecentlyOrderedErrorMapper(it) }
                )
            }
    }

    /**
     * Only fetches: the result is returned to the caller and not written to orderAgainMenuItems.
     */
    override fun fetchOrderAgainMenuItems(
        restaurantId: String,
        requestedTime: String?
    ): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> {
        return customerApi.getOrderAgainMenuItems(restaurantId, requestedTime)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult(
                    { fetchOrderAgainMenuItemsErrorMapper(it) }
                )
            }
    }

    /**
     * The field is read once into a local at call time, so the null check and the value agree even
     * if another thread replaces it; an empty cache yields an InternalError failure.
     */
    override fun getCurrentOrderAgainMenuItems(): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> {
        val menuItems = orderAgainMenuItems
        val result = when {
            menuItems != null -> CNSuccess(menuItems)
            else -> CNFailure(CNError.InternalError("No Order Again Items", 1))
        }

        return result.toSingle(ioScheduler)
    }

    override fun setCurrentOrderAgainMenuItems(menu: RestaurantMenu?): Completable {
        return Completable
            .fromRunnable {
                orderAgainMenuItems = menu
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * queryMap may be null here, unlike getRecentlyOrdered; when present its keys override limit
     * and offset the same way.
     */
    override fun getOrderHistory(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any?>?
    ): Single<CNResultBase<PaginationOrderHistory, PaginationOrderHistory>> {
        val combinedQueryMap = hashMapOf<String, Any?>(
            "limit" to limit,
            "offset" to offset
        )

        if (queryMap != null) {
            combinedQueryMap.putAll(queryMap)
        }

        return customerApi.getOrderHistory(combinedQueryMap)
            .subscribeOn(ioScheduler)
            .map(::getOrderHistoryMapper)
    }

    /**
     * Always the first page: offset is fixed at 0 and only limit varies. Same endpoint as
     * getOrderHistory, with a different mapper for the result.
     */
    override fun getOrderAgain(limit: Int): Single<CNResultBase<PaginationOrderHistory, PaginationOrderHistory>> {
        val queryMap: Map<String, Any?> = hashMapOf(
            "limit" to limit,
            "offset" to 0
        )

        return customerApi.getOrderHistory(queryMap)
            .subscribeOn(ioScheduler)
            .map(::getOrderAgainMapper)
    }

    /**
     * Sets serverResponse to 19 and android meta on the caller's Address; the success value is the
     * Address the server returns. updateAddress falls back here.
     */
    override fun addAddress(
        userId: String,
        address: Address
    ): Single<CNResultBase<Address, List<Error>>> {
        address.serverResponse = 19
        address.meta = Meta(deviceType = "android")

        return customerApi.addDeliveryAddress(userId, address)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult(
                    failure = { this.addAddressErrorMapper(it) }
                )
            }
    }

    /**
     * After a successful delete the current user is read and RemoveAddressMapper(addressId)
     * decides the Completable's outcome from it. A failed status errors with a Throwable whose
     * message is the first parsed error's message, or null when the body yields none.
     */
    override fun removeAddress(userId: String, addressId: String): Completable {
        return customerApi.removeDeliveryAddress(userId, addressId)
            .subscribeOn(ioScheduler)
            .flatMapCompletable { response ->
                when {
                    response.isSuccessful -> getCurrentUser()
                        .flatMapCompletable { removeAddressMapper(addressId, it) }
                    else -> Completable.error(Throwable(response.getErrors(moshi)?.firstOrNull()?.message))
                }
            }
    }

    /**
     * An address without an id is treated as new and goes through addAddress, which sets the same
     * fields; with an id that address is updated.
     */
    override fun updateAddress(
        userId: String,
        address: Address
    ): Single<CNResultBase<Address, List<Error>>> {
        return address.id?.let { addressId ->
            address.serverResponse = 19
            address.meta = Meta(deviceType = "android")

            customerApi.updateDeliveryAddress(userId, addressId, address)
                .subscribeOn(ioScheduler)
                .map { response ->
                    response.toCNResult(
                        failure = { this.updateAddressErrorMapper(it) }
                    )
                }
        } ?: addAddress(userId, address)
    }

    /**
     * Sets serverResponse to 12 on both the card and, when present, its address, plus android
     * meta, before sending.
     */
    override fun addPayment(
        userId: String,
        card: PaymentMethod
    ): Single<CNResultBase<PaymentMethod, List<Error>>> {
        card.meta = Meta(deviceType = "android")
        card.address?.serverResponse = 12
        card.serverResponse = 12

        return customerApi.AddCreditCard(userId, card)
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult(
                    failure = { this.addPaymentErrorMapper(it) }
                )
            }
    }

    /**
     * The delete's status is not examined here: once it returns, getProfile runs, so the result is
     * the refreshed user. subscribeOn placed after flatMap still moves the delete's subscription
     * onto ioScheduler.
     */
    override fun removePayment(
        userId: String,
        cardId: String
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>> {
        return customerApi.removeCreditCard(userId, cardId)
            .flatMap { getProfile() }
            .subscribeOn(ioScheduler)
    }

    /**
     * Read under the lock at call time; the Single carries that snapshot, or an InternalError
     * failure when no payment is set.
     */
    override fun getLocalPayment(): Single<CNResultBase<PaymentMethod, PaymentMethod>> {
        return localPaymentLock.withLock{
            val payment = localPaymentMethod
            val result = when {
                payment != null -> {
                    CNSuccess(payment)
                }
                else -> {
                    CNFailure(CNError.InternalError("No local payment", 1))
                }
            }

            result.toSingle(ioScheduler)
        }
    }

    override fun setLocalPayment(card: PaymentMethod): Completable {
        // The assignment inside fromRunnable runs later, at subscription on ioScheduler, and
        // takes the lock again there.
        return localPaymentLock.withLock {
            Completable
                .fromRunnable {
                    // Marks the caller's own card as local, then keeps that same object as the
                    // local payment.
                    card.local = true
                    localPaymentLock.withLock { localPaymentMethod = card }
                }
                .subscribeOn(ioScheduler)
        }
    }

    /**
     * Lazy like setLocalPayment; logout subscribes to it right after resetting the user.
     */
    override fun removeLocalPayment(): Completable {
        return localPaymentLock.withLock {
            Completable
                .fromRunnable {
                    localPaymentLock.withLock { localPaymentMethod = null }
                }
                .subscribeOn(ioScheduler)
        }
    }

    /**
     * Reads memoryStorage at call time; a null id becomes an InternalError failure.
     */
    override fun getPartnerStackId(): Single<CNResultBase<String, String>> {
        val partnerStackId = memoryStorage.partnerStackId
        val result = when {
            partnerStackId != null -> {
                CNSuccess(partnerStackId)
            }
            else -> {
                CNFailure(CNError.InternalError("No partner stack id", 1))
            }
        }

        return result.toSingle(ioScheduler)
    }

    /**
     * Has no subscribeOn, so the write runs on whichever thread subscribes; null clears the stored
     * id.
     */
    override fun setPartnerStackId(id: String?): Completable {
        return Completable
            .fromRunnable {
                memoryStorage.partnerStackId = id
            }
    }

    /**
     * Reads memoryStorage at call time; with no location stored the Single fails with an
     * InternalError.
     */
    override fun getCurrentLocation(): Single<CNResultBase<Address, Address>> {
        val location = memoryStorage.currentLocation
        val result = when {
            location != null -> {
                CNSuccess(location)
            }
            else -> {
                CNFailure(CNError.InternalError("No current location", 1))
            }
        }

        return result.toSingle(ioScheduler)
    }

    /**
     * Null clears the stored location, after which getCurrentLocation fails.
     */
    override fun setCurrentLocation(location: Address?): Completable {
        return Completable
            .fromRunnable {
                memoryStorage.currentLocation = location
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * The request is made only if the user held when getRewards is called is an AuthenticatedUser;
     * any other UserType gets a failed Single with no network call.
     */
    override fun getRewards(
        restaurantId: String?
    ): Single<CNResultBase<RewardsList, RewardsList>> {
        return userTypeLock.withLock {
            when (userType) {
                is UserType.AuthenticatedUser -> {
                    // With a restaurantId the query asks for that restaurant including opt-outs;
                    // without one the map stays empty and no filters are sent.
                    val queryMap = buildMap<String, Any> {
                        if (restaurantId != null) {
                            put("restaurant_id", restaurantId)
                            put("include_opt_outs", true)
                        }
                    }
                    customerApi.getRewards(queryMap)
                        .subscribeOn(ioScheduler)
                        .map(::getRewardsMapper)
                }
                else -> {
                    CNFailure(CNError.InternalError("User not authenticated"))
                        .toSingle(ioScheduler)
                }
            }
        }
    }

    /**
     * Sends the current user's id, read under the lock at call time, with the consent; a null id
     * is replaced before sending.
     */
    override fun optOutRewards(
        rewardsConsent: RewardsConsent
    ): Single<CNResultBase<RewardsConsent, List<Error>>> {
        return userTypeLock.withLock {
            customerApi.updateRewardOptOut(userType.user.id ?: "", rewardsConsent)
                .subscribeOn(ioScheduler)
                .map { response ->
                    response.toCNResult(
                        failure = { this.optOutRewardsErrorMapper(it) }
                    )
                }
        }
    }

    // The response mappers of the calls above; each one is a class of its own in this package.
    private fun observeCurrentUserMapper(userType: UserType) = ObserveCurrentUser(userType)
    /**
     * Mappers built with this receive the repository, which gives them access to its internal
     * appContext and moshi.
     */
    private fun authenticateErrorMapper(response: Response<Authentication.Info>) = AuthenticateErrors(this)(response)
    private fun requestOtpErrorMapper(response: Response<Authentication.Info>) = RequestOtpErrorMapper(this)(response)
    /**
     * Each cast asserts that the mapper class is a UserType.AuthenticatedUser; a class that is not
     * would throw ClassCastException on the success path.
     */
    private fun loginSuccessMapper(user: User) = LoginUser(user) as UserType.AuthenticatedUser
    private fun loginErrorMapper(response: Response<User>) = LoginErrors(this)(response)
    private fun googleLoginSuccessMapper(user: User) = GoogleLoginUser(user) as UserType.AuthenticatedUser
    private fun googleLoginErrorMapper(response: Response<User>) = GoogleLoginErrors(this)(response)
    private fun loginWithSessionSuccessMapper(user: User) = SessionLoginUser(user) as UserType.AuthenticatedUser
    private fun loginWithSessionErrorMapper(response: Response<User>) = SessionLoginErrors(this)(response)
    private fun signupSuccessMapper(user: User) = SignupUserTypeMapper(user) as UserType.AuthenticatedUser
    private fun signupErrorMapper(response: Response<User>) = SignupErrorMapper(this)(response)
    private fun changePasswordSuccessMapper(user: User) = ChangePasswordUser(user) as UserType.AuthenticatedUser
    private fun changePasswordErrorMapper(response: Response<User>) = ChangePasswordErrors(this)(response)
    private fun getProfileSuccessMapper(user: User) = ProfileUser(user) as UserType.AuthenticatedUser
    private fun getProfileErrorMapper(response: Response<User>) = ProfileErrors(this)(response)
    private fun updateProfileSuccessMapper(user: User) = UpdateProfileUserTypeMapper(user) as UserType.AuthenticatedUser
    private fun updateProfileErrorMapper(response: Response<User>) = UpdateProfileErrorMapper(this)(response)
    private fun updateNotificationSuccessMapper(user: User) = UpdateNotificationUserTypeMapper(user) as UserType.AuthenticatedUser
    private fun updateNotificationErrorMapper(response: Response<User>) = UpdateNotificationErrorMapper(this)(response)
    /**
     * Produces the Completable that updateDeviceToken completes or errors with.
     */
    private fun updateDeviceTokenMapper(response: Response<ResponseBody>) = UpdateDeviceTokenMapper(response)
    private fun getRecentlyOrderedErrorMapper(restaurants: PaginationRestaurant) = RecentlyOrderedRestaurants(this)(restaurants)
    private fun fetchOrderAgainMenuItemsErrorMapper(menu: RestaurantMenu) = FetchOrderAgainMenuItems(this)(menu)
    private fun getOrderHistoryMapper(response: Response<PaginationOrderHistory>) = OrderHistoryResult(response)
    private fun getOrderAgainMapper(response: Response<PaginationOrderHistory>) = OrderAgainResult(response)
    private fun addAddressErrorMapper(response: Response<Address>) = AddAddressErrors(this)(response)
    /**
     * Receives the current-user result read in removeAddress and returns the Completable that
     * removeAddress ends with.
     */
    private fun removeAddressMapper(addressId: String, result: CNResultBase<UserType, UserType>) = RemoveAddressMapper(addressId)(result)
    private fun updateAddressErrorMapper(response: Response<Address>) = UpdateAddressErrorMapper(this)(response)
    private fun addPaymentErrorMapper(response: Response<PaymentMethod>) = AddPaymentErrors(this)(response)
    private fun getRewardsMapper(response: Response<RewardsList>) = RewardsResult(response)
    private fun optOutRewardsErrorMapper(response: Response<RewardsConsent>) = OptOutRewardsErrorMapper(this)(response)
}
