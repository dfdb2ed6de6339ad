package com.zalrofen.services.api.interfaces

import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.User
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.api.annotations.ApiVersion
import com.zalrofen.services.api.annotations.ApiVersionType
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The customer endpoints every app of the platform shares. The signed-in customer is the one of
 * the session cookie; "me" paths act on that customer.
 */
interface SharedCustomerInterface {

    /**
     * POST /customer/authenticate
     * Body { authentication model: the email, or the sign-up details }
     * Return { authentication info: what comes next (sign up, password, code sent) }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/authenticate")
    fun authenticate(@Body authentication: Authentication): Single<Response<Authentication.Info>>

    /**
     * POST /customer/otp
     * Body { authentication model with the channel to send the code on }
     * Return { authentication info }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/otp")
    fun requestOtp(@Body authentication: Authentication): Single<Response<Authentication.Info>>

    /**
     * POST /customer/login
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/login")
    fun login(@Body authentication: Any): Single<Response<User>>

    /**
     * POST /customer/login
     * Body { authentication model with the reset code and the new password }
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/login")
    fun changePassword(@Body authentication: Authentication): Single<Response<User>>

    /**
     * POST /customer/session-login
     * Signs in the customer of the session cookie.
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/session-login")
    fun loginWithSession(): Single<Response<User>>

    /**
     * POST /customer/logout
     * Ends the session of the cookie.
     */
    @POST("customer/logout")
    fun logout(): Single<Response<ResponseBody>>

    /**
     * POST /customer/signup
     * Body { authentication model with the details and the code sent }
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/signup")
    fun signup(@Body authentication: Authentication): Single<Response<User>>

    /**
     * POST /customer/reset-password
     * Body { authentication model with the email }; sends a reset code.
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/reset-password")
    fun resetPassword(@Body authentication: Authentication): Single<Response<ResponseBody>>

    /**
     * GET /customer/me
     * Return { user model }
     */
    @GET("customer/me")
    fun getMyProfile(): Single<Response<User>>

    /**
     * PATCH /customer/{customerId}
     * Body { user model: names, email, phone }
     * Return { user model }
     */
    @PATCH("customer/{customerId}")
    fun updateProfile(
        @Path("customerId") customerId: String,
        @Body user: User
    ): Single<Response<User>>

    /**
     * PATCH /customer/{customerId}/notifications
     * Body { user model with the notification opt-outs }
     * Return { user model }
     */
    @PATCH("customer/{customerId}/notifications")
    fun updateNotification(
        @Path("customerId") customerId: String,
        @Body user: User
    ): Single<Response<User>>

    /**
     * POST /customer/me/device-tokens
     * Body { device token model }
     */
    @POST("customer/me/device-tokens")
    fun updateDeviceToken(@Body deviceToken: DeviceToken): Single<Response<ResponseBody>>

    /**
     * GET /customer/me/restaurants/{restaurantId}/order-again?when=
     * Return { restaurant menu of the items the customer ordered there }
     */
    @GET("customer/me/restaurants/{restaurantId}/order-again")
    fun getOrderAgainMenuItems(
        @Path("restaurantId") restaurantId: String,
        @Query("when") requestedTime: String?
    ): Single<Response<RestaurantMenu>>

    /**
     * GET /customer/me/orders (limit, offset)
     * Return { pagination of order history }
     */
    @GET("customer/me/orders")
    fun getOrderHistory(
        @QueryMap queryParams: Map<String, @JvmSuppressWildcards Any?>
    ): Single<Response<PaginationOrderHistory>>

    /**
     * POST /customer/{customerId}/addresses
     * Return { address model }
     */
    @POST("customer/{customerId}/addresses")
    fun addDeliveryAddress(
        @Path("customerId") customerId: String,
        @Body address: Address
    ): Single<Response<Address>>

    /**
     * PATCH /customer/{customerId}/addresses/{addressId}
     * Return { address model }
     */
    @PATCH("customer/{customerId}/addresses/{addressId}")
    fun updateDeliveryAddress(
        @Path("customerId") customerId: String,
        @Path("addressId") addressId: String,
        @Body address: Address
    ): Single<Response<Address>>

    /**
     * DELETE /customer/{customerId}/addresses/{addressId}
     */
    @DELETE("customer/{customerId}/addresses/{addressId}")
    fun removeDeliveryAddress(
        @Path("customerId") customerId: String,
        @Path("addressId") addressId: String
    ): Single<Response<ResponseBody>>

    /**
     * POST /customer/{customerId}/payment-methods
     * Body { payment method model with the card token }
     * Return { payment method model }
     */
    @POST("customer/{customerId}/payment-methods")
    fun AddCreditCard(
        @Path("customerId") customerId: String,
        @Body paymentMethod: PaymentMethod
    ): Single<Response<PaymentMethod>>

    /**
     * DELETE /customer/{customerId}/payment-methods/{cardId}
     */
    @DELETE("customer/{customerId}/payment-methods/{cardId}")
    fun removeCreditCard(
        @Path("customerId") customerId: String,
        @Path("cardId") cardId: String
    ): Single<Response<ResponseBody>>

    /**
     * GET /customer/me/rewards (restaurant_id, include_opt_outs)
     * Return { rewards list }
     */
    @GET("customer/me/rewards")
    fun getRewards(
        @QueryMap queryParams: Map<String, @JvmSuppressWildcards Any>
    ): Single<Response<RewardsList>>

    /**
     * PUT /customer/{customerId}/rewards/consent
     * Body { rewards consent: restaurant and opted in or out }
     * Return { rewards consent }
     */
    @PUT("customer/{customerId}/rewards/consent")
    fun updateRewardOptOut(
        @Path("customerId") customerId: String,
        @Body rewardsConsent: RewardsConsent
    ): Single<Response<RewardsConsent>>
}
