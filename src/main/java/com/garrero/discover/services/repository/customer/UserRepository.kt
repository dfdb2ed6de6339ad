/*
 * Defines user operations: sign-in and session, profile and phone changes, addresses, payment
 * methods, rewards, order history and order-again menus. It also covers values kept on the device,
 * such as current user, location, local payment and partner stack id. Input-driven actions such as
 * login, signup and address changes give a Single whose failure side is a list of Error. Getters
 * of stored values use the same type on both sides of CNResultBase, and setters and removals
 * return Completable.
 */
package com.garrero.discover.services.repository.customer

import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.models.UserType
import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.Error
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.User
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserRepository {
    /**
     * Emits results over time, unlike getCurrentUser at 151, which returns a single result.
     */
    fun observeCurrentUser(): Observable<CNResultBase<UserType, UserType>>
    fun addAddress(userId: String, address: Address): Single<CNResultBase<Address, List<Error>>>
    fun addPayment(
        userId: String,
        card: PaymentMethod
    ): Single<CNResultBase<PaymentMethod, List<Error>>>

    fun authenticate(authentication: Authentication): Single<CNResultBase<Authentication.Info, List<Error>>>
    fun changePassword(
        authentication: Authentication
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>

    fun requestOtp(authentication: Authentication): Single<CNResultBase<Authentication.Info, List<Error>>>
    /**
     * requestedTime may be null.
     */
    fun fetchOrderAgainMenuItems(
        restaurantId: String,
        requestedTime: String?
    ): Single<CNResultBase<RestaurantMenu, RestaurantMenu>>

    fun getCurrentLocation(): Single<CNResultBase<Address, Address>>
    fun getCurrentOrderAgainMenuItems(): Single<CNResultBase<RestaurantMenu, RestaurantMenu>>
    fun getCurrentUser(): Single<CNResultBase<UserType, UserType>>
    fun getLocalPayment(): Single<CNResultBase<PaymentMethod, PaymentMethod>>
    /**
     * Takes only a limit, while getOrderHistory and getRecentlyOrdered also take an offset for
     * paging.
     */
    fun getOrderAgain(limit: Int): Single<CNResultBase<PaginationOrderHistory, PaginationOrderHistory>>
    /**
     * queryMap may be null here but not in getRecentlyOrdered.
     */
    fun getOrderHistory(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any?>?
    ): Single<CNResultBase<PaginationOrderHistory, PaginationOrderHistory>>

    fun getPartnerStackId(): Single<CNResultBase<String, String>>
    fun getProfile(): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>
    fun getRecentlyOrdered(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any?>
    ): Single<CNResultBase<PaginationRestaurant, PaginationRestaurant>>

    /**
     * restaurantId defaults to null, so callers may leave it out.
     */
    fun getRewards(restaurantId: String? = null): Single<CNResultBase<RewardsList, RewardsList>>
    fun googleLogin(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>
    fun login(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>
    fun loginWithSession(): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>
    fun logout(): Completable
    fun optOutRewards(rewardsConsent: RewardsConsent): Single<CNResultBase<RewardsConsent, List<Error>>>
    fun removeLocalPayment(): Completable
    /**
     * Success carries the updated user rather than the removed card.
     */
    fun removePayment(
        userId: String,
        cardId: String
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>

    /**
     * Success carries Unit, so only the outcome matters.
     */
    fun resetPassword(authentication: Authentication): Single<CNResultBase<Unit, List<Error>>>
    /**
     * Accepts null, while getCurrentLocation yields a non-null Address inside its result.
     */
    fun setCurrentLocation(location: Address?): Completable
    fun setCurrentOrderAgainMenuItems(menu: RestaurantMenu?): Completable
    fun setCurrentUser(userType: UserType): Completable
    fun setLocalPayment(card: PaymentMethod): Completable
    /**
     * Accepts null, while getPartnerStackId yields a String.
     */
    fun setPartnerStackId(id: String?): Completable
    fun signup(authentication: Authentication): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>
    fun updateAddress(userId: String, address: Address): Single<CNResultBase<Address, List<Error>>>
    fun updateDeviceToken(deviceToken: DeviceToken): Completable
    /**
     * Takes no separate userId, unlike updateProfile and updatePhone.
     */
    fun updateNotification(userType: UserType.AuthenticatedUser): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>
    fun updatePhone(
        userId: String,
        authentication: Authentication
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>

    fun updateProfile(
        userId: String,
        userType: UserType.AuthenticatedUser
    ): Single<CNResultBase<UserType.AuthenticatedUser, List<Error>>>

    /**
     * Returns Completable with no Error list, unlike addAddress and updateAddress.
     */
    fun removeAddress(userId: String, addressId: String): Completable
}
