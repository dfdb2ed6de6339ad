/*
 * Converts a device-token update response into a Completable that completes on a 2xx status and
 * otherwise errors with an HttpException holding the response.
 */
package com.garrero.discover.services.repository.customer

import io.reactivex.Completable
import io.reactivex.CompletableSource
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

internal object UpdateDeviceTokenMapper : ((Response<ResponseBody>) -> CompletableSource) {
    override fun invoke(response: Response<ResponseBody>): CompletableSource = if (response.isSuccessful) {
        Completable.complete()
    } else {
        Completable.error(HttpException(response))
    }
}
