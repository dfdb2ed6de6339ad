package com.zalrofen.services.api.interfaces

import com.zalrofen.models.ManifestInfo
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface SharedManifestInterface {

    /**
     * GET /manifest
     * Return { manifest info: legal and account URLs, payment processor key }
     */
    @GET("manifest")
    fun getManifest(): Single<Response<ManifestInfo>>
}
