package com.garrero.discover.services.repository.thirdparties

import com.garrero.discover.models.MomentScienceRequest
import com.garrero.discover.models.MomentScienceResponse
import com.garrero.discover.services.api.interfaces.ThirdPartyInterface
import com.zalrofen.models.CNResultBase
import com.zalrofen.services.extensions.toCNResult

import io.reactivex.Scheduler
import io.reactivex.Single

import okhttp3.ResponseBody

class ThirdPartyRepositoryImpl(
    private val thirdPartyApi: ThirdPartyInterface,
    private val ioScheduler: Scheduler
) : ThirdPartyRepository {

    /**
     * The key is fixed here; the endpoint (the app's setting) and the request body come from the caller. Errors
     * from the call itself reach subscribers as Single errors, because map does not catch them.
     */
    override fun fetchMomentScienceOffer(url: String, momentScienceRequest: MomentScienceRequest): Single<CNResultBase<MomentScienceResponse, MomentScienceResponse>> {
        return thirdPartyApi.momentScienceFetchAd(
            url,
            "YOUR_MOMENT_SCIENCE_API_KEY",
            momentScienceRequest

        )
            .subscribeOn(ioScheduler)
            .map { response -> response.toCNResult() }
    }

    /**
     * subscribeOn moves the request onto ioScheduler, and the response is converted by toCNResult.
     */
    override fun momentScienceEventCall(url: String): Single<CNResultBase<ResponseBody, ResponseBody>> {
        return thirdPartyApi.momentScienceEventURL(
            url
        )
            .subscribeOn(ioScheduler)
            .map { response -> response.toCNResult() }

    }

}
