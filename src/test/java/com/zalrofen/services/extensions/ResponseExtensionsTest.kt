/*
 * Builds Retrofit responses by hand, successful ones from a value and failed ones from a status
 * code and a JSON body. It checks how toCNResult and convertCNResult wrap them into CNSuccess or
 * CNFailure. On failure the body is read through getModel or getErrors, and the HTTP code and
 * mapped value are expected inside a CNError.NetworkError.
 */
package com.zalrofen.services.extensions

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ResponseExtensionsTest {

    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    data class Cart(var total: Double = 0.0, var errors: List<Error>? = null)

    /**
     * Response.error needs a body; the media type marks it as JSON for the readers below.
     */
    private fun <T> failed(code: Int, json: String): Response<T> =
        Response.error(code, json.toResponseBody("application/json".toMediaType()))

    @Test
    fun successRunsTheSuccessStepAndFailureCarriesTheCodeAndTheMappedBody() {
        var seen: Cart? = null
        // The first lambda runs with the body on success; the second maps a failed response and is
        // not called here.
        val ok: CNResultBase<Cart, Cart> = Response.success(Cart(12.5)).toCNResult({ seen = it }, { null })
        assertEquals(12.5, (ok as CNSuccess).value.total, 0.0)
        assertEquals(12.5, seen!!.total, 0.0)

        val body = """{"total": 3.0, "errors": [{"code": "expired", "message": "Item gone", "value": "i1"}]}"""
        // The failure mapping reads the error body back as a Cart, so the NetworkError carries the
        // 422 code plus the decoded total and errors.
        val failure: CNResultBase<Cart, Cart> = failed<Cart>(422, body).toCNResult { it.getModel(moshi, Cart::class.java) }
        val error = (failure as CNFailure).error as CNError.NetworkError
        assertEquals(422, error.httpCode)
        assertEquals(3.0, error.value!!.total, 0.0)
        assertEquals("Item gone", error.value!!.errors!!.single().message)

        // "failure =" is the same step under its other name; the result value and valueOrNull agree
        val named: CNResultBase<Cart, List<Error>> = failed<Cart>(400, body).toCNResult(failure = { it.getErrors(moshi) })
        assertEquals("expired", ((named as CNFailure).error as CNError.NetworkError).value!!.single().code)
        // A failure has no value, so valueOrNull gives null.
        assertNull(named.valueOrNull())
    }

    @Test
    fun errorsAreReadFromAnErrorsObjectOrABareArrayAndLeaveTheBodyReadable() {
        val response = failed<Cart>(400, """{"errors": [{"message": "First"}, {"message": "Second"}], "total": 1.0}""")
        // Only the array under "errors" is read; the sibling key total is ignored by getErrors.
        assertEquals(listOf("First", "Second"), response.getErrors(moshi).map { it.message })
        // the body is still there for the model read
        assertEquals(1.0, response.getModel(moshi, Cart::class.java)!!.total, 0.0)

        assertEquals("Bare", failed<Cart>(400, """[{"message": "Bare"}]""").getErrors(moshi).single().message)
        // An HTML body or an empty one gives an empty list instead of an exception.
        assertTrue(failed<Cart>(500, "<html>oops</html>").getErrors(moshi).isEmpty())
        assertTrue(failed<Cart>(500, "").getErrors(moshi).isEmpty())
    }

    @Test
    fun convertCNResultTurnsTheBodyIntoAnotherType() {
        // On success the body becomes a String; on failure the error-list mapping runs and the 401
        // code still reaches the NetworkError.
        val converted = Response.success(Cart(2.0)).convertCNResult(success = { "total ${it.total}" }, failure = { it.getErrors(moshi) })
        assertEquals("total 2.0", converted.valueOrNull())
        val failedConversion = failed<Cart>(401, """{"errors": [{"message": "Sign in"}]}""")
            .convertCNResult(success = { "never" }, failure = { it.getErrors(moshi) })
        assertEquals(401, ((failedConversion as CNFailure).error as CNError.NetworkError).httpCode)
    }
}
