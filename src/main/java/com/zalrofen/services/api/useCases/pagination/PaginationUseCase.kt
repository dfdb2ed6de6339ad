package com.zalrofen.services.api.useCases.pagination

import io.reactivex.Single
import retrofit2.Response

/**
 * Fetches one page of [T]: [limit] items from [offset] on, with the caller's query parameters
 * and, for endpoints under a parent resource, its path parameter.
 */
abstract class PaginationUseCase<T> {

    abstract fun execute(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any?>? = null,
        pathParam: String? = null
    ): Single<Response<T>>
}
