/*
 * Declares two calls to the Moment Science service. One posts a request to a given URL for an
 * offer, and the other hits an event URL. Each returns a single CNResultBase result.
 */
package com.garrero.discover.services.repository.thirdparties

import com.garrero.discover.models.MomentScienceRequest
import com.garrero.discover.models.MomentScienceResponse
import com.zalrofen.models.CNResultBase

import io.reactivex.Single

import okhttp3.ResponseBody

interface ThirdPartyRepository {
    fun fetchMomentScienceOffer(url: String, momentScienceRequest: MomentScienceRequest): Single<CNResultBase<MomentScienceResponse, MomentScienceResponse>>

    fun momentScienceEventCall(url: String) : Single<CNResultBase<ResponseBody, ResponseBody>>

}
