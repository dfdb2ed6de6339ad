package com.zalrofen.services.extensions

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import okio.Buffer
import retrofit2.Response
import timber.log.Timber

/**
 * A response with a body is a CNSuccess of that body, after [mapSuccess] has run on it. Anything
 * else is a CNFailure holding a NetworkError with the HTTP code and what the failure mapper makes
 * of the response (typically its error body). [failure] is another name for [mapFailure].
 */
fun <V, E> Response<V>.toCNResult(
    mapSuccess: (V) -> Unit = {},
    failure: ((Response<V>) -> E?)? = null,
    mapFailure: (Response<V>) -> E? = failure ?: { null }
): CNResultBase<V, E> {
    val body = body()
    return if (isSuccessful && body != null) {
        mapSuccess(body)
        CNSuccess(body)
    } else {
        CNFailure(CNError.NetworkError(mapFailure(this), code()))
    }
}

/**
 * Like toCNResult, the success body being turned into another type by [success].
 */
fun <V, R, E> Response<V>.convertCNResult(
    success: (V) -> R,
    failure: (Response<V>) -> E?
): CNResultBase<R, E> {
    val body = body()
    return if (isSuccessful && body != null) {
        CNSuccess(success(body))
    } else {
        CNFailure(CNError.NetworkError(failure(this), code()))
    }
}

/**
 * The errors of a failed response's body, `{"errors": [...]}` or a bare array of errors. Empty when
 * there is no error body or it holds no errors. The body can still be read afterwards.
 */
fun Response<*>.getErrors(moshi: Moshi): List<Error> {
    val reader = errorBodyReader() ?: return emptyList()
    val adapter = moshi.adapter(Error::class.java)
    return try {
        when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> reader.getArray(adapter)
            JsonReader.Token.BEGIN_OBJECT -> {
                var errors: List<Error>? = null
                reader.startObject {
                    if (it.getName() == "errors") errors = it.getArray(adapter)
                }
                errors
            }
            else -> null
        } ?: emptyList()
    } catch (e: Exception) {
        Timber.e(e)
        emptyList()
    }
}

/**
 * A failed response's error body read as [modelClass] (for endpoints that answer an error with the
 * model itself and its errors). Null when there is none or it can't be read.
 */
fun <T> Response<*>.getModel(moshi: Moshi, modelClass: Class<T>): T? {
    val reader = errorBodyReader() ?: return null
    return try {
        moshi.adapter(modelClass).fromJson(reader)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}

/**
 * A reader over a copy of the error body, so the body itself stays unread.
 */
private fun Response<*>.errorBodyReader(): JsonReader? {
    val source = errorBody()?.source() ?: return null
    return try {
        source.request(Long.MAX_VALUE)
        val copy = Buffer()
        source.buffer.copyTo(copy, 0, source.buffer.size)
        if (copy.size == 0L) null else JsonReader.of(copy).apply { isLenient = true }
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}
