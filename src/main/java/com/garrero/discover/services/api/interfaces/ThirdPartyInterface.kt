/*
 * Retrofit calls to a third-party service whose full URLs the caller passes through @Url, which
 * replaces the base URL. One posts a request with an api_key query parameter and parses a response
 * model; the other GETs a URL and returns the raw body.
 */
package com.garrero.discover.services.api.interfaces

import com.garrero.discover.models.MomentScienceRequest
import com.garrero.discover.models.MomentScienceResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ThirdPartyInterface {

    /**
     * POST to the given url
     * Body MomentScienceRequest
     * Return MomentScienceResponse
     */
    @POST
    fun momentScienceFetchAd(@Url url: String, @Query("api_key") apiKey: String, @Body momentScienceRequest: MomentScienceRequest): Single<Response<MomentScienceResponse>>

    /**
     * GET the given url
     */
    @GET
    fun momentScienceEventURL(@Url url: String): Single<Response<ResponseBody>>
}
