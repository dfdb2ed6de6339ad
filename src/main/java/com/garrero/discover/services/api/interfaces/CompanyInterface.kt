/*
 * Retrofit service with one call that fetches a company by id, as a Single wrapping the HTTP
 * Response.
 */
package com.garrero.discover.services.api.interfaces

import com.zalrofen.models.Company
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CompanyInterface {

    @GET("company/{companyId}")
    fun getCompany(
            @Path("companyId") companyId: String
    ): Single<Response<Company>>
}
