/*
 * Retrofit declarations for customer account calls, extending SharedCustomerInterface and
 * overriding its login and changePassword. Each call returns a Single of the raw Response. With
 * Retrofit's RxJava adapter, a non-2xx reply therefore arrives as a success carrying its status
 * code, which callers must check.
 */
package com.garrero.discover.services.api.interfaces

import com.garrero.discover.models.PaginationRestaurant
import com.zalrofen.models.Authentication
import com.zalrofen.models.User
import com.zalrofen.services.api.annotations.ApiVersion
import com.zalrofen.services.api.annotations.ApiVersionType
import com.zalrofen.services.api.interfaces.SharedCustomerInterface
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CustomerInterface : SharedCustomerInterface {

    /**
     * POST /customer/login
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/login")
    override fun login(
            @Body authentication: Any
    ): Single<Response<User>>

    /**
     * POST /customer/login
     * Body { authentication model }
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/login")
    override fun changePassword(
            @Body authentication: Authentication
    ): Single<Response<User>>

    /**
     * POST /customer/social-login
     * Return { user model }
     */
    @ApiVersion(ApiVersionType.v4)
    @POST("customer/social-login")
    fun googleLogin(
            @Body authentication: Any
    ): Single<Response<User>>

    /**
     * GET /customer/me/restaurants
     * Return PaginationRestaurant
     */
    @GET("customer/me/restaurants")
    fun getRecentlyOrdered(
            @QueryMap queryParams: HashMap<String, Any?>
    ): Single<Response<PaginationRestaurant>>

    /**
     * PATCHes the customer record with an Authentication body and returns the raw ResponseBody,
     * leaving callers to read or close it.
     */
    @ApiVersion(ApiVersionType.v4)
    @PATCH("customer/{customerId}")
    fun updatePhone(
            @Path("customerId") customerId: String,
            @Body authentication: Authentication
    ): Single<Response<ResponseBody>>
}
