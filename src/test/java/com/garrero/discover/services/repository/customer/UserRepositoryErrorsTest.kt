/*
 * Runs UserRepositoryImpl against a JDK HttpServer on loopback that answers each path from the
 * replies map. The first test checks that every failed call becomes a CNError.NetworkError
 * carrying the HTTP status and the server's error codes. That holds for the usual wrapped body, a
 * bare array and an empty body. The second test checks that login stores the returned user as the
 * current one. It also checks that a 401 on the profile leaves MParticleAnalytics with only the
 * not-authenticated attribute.
 */
package com.garrero.discover.services.repository.customer

import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.models.UserType
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.analytics.MParticleEventAttribute
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.storage.MemoryStorage
import com.sun.net.httpserver.HttpServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The customer repository's response mappers against error bodies of the API server's shape
 * ({"errors":[{"code","message"}]}, with its status codes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryErrorsTest {

    /** path -> status and body */
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Port 0 lets the system pick a free port, and backlog 0 takes the system default. start()
     * runs while the field is built, before the lazy repository reads the bound port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The single context "/" catches every path. The lookup uses the path without the query
        // string, and unknown paths get a 404 with an error body.
        createContext("/") { exchange ->
            val (status, body) = replies[exchange.requestURI.path] ?: (404 to errors("404", "No route"))
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // For the empty 500 body, the length 0 makes HttpServer use chunked encoding, and
            // closing the stream ends it with no bytes.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // use closes the response stream, which completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Lazy, so it is built on first use inside a test, once the server is listening and its port
     * is known.
     */
    private val repository: UserRepositoryImpl by lazy {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val cookieManager = CookieManager()
        val apiManager = ApiManager(context, "http://127.0.0.1:${server.address.port}/", "Test/1.0", false, cookieManager, null, GarreroJsonFactoryAdapter())
        // The same CookieManager goes to both the ApiManager and the repository.
        UserRepositoryImpl(context, apiManager.createAPI(CustomerInterface::class.java), Schedulers.trampoline(), apiManager.moshi, cookieManager, MemoryStorage(context))
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The code and message are pasted in unescaped, so they must not contain quotes or
     * backslashes.
     */
    private fun errors(code: String, message: String) = """{"errors":[{"code":"$code","message":"$message"}]}"""

    /**
     * Casts to CNFailure and NetworkError, so a success fails the test. orEmpty maps a null error
     * list to an empty one, which the empty-body case relies on.
     */
    private fun <V> failure(result: CNResultBase<V, List<Error>>): Pair<Int, List<String?>> {
        val error = (result as CNFailure).error as CNError.NetworkError
        return error.httpCode to error.value.orEmpty().map { it.code }
    }

    @Test
    fun failedCallsCarryTheServersErrorsAndStatus() {
        replies["/v4/customer/login"] = 401 to errors("20102", "The email or password is incorrect.")
        replies["/v4/customer/signup"] = 409 to errors("20103", "An account with this email already exists.")
        // A bare array without the "errors" wrapper still yields its code, so the mapper accepts
        // both shapes.
        replies["/v4/customer/authenticate"] = 400 to """[{"code":"20112","message":"The code is incorrect."}]"""
        replies["/customer/c1/payment-methods"] = 400 to errors("20501", "The card number is invalid.")
        replies["/customer/c1/addresses"] = 500 to ""

        assertEquals(401 to listOf("20102"), failure(repository.login(Authentication()).blockingGet()))
        assertEquals(409 to listOf("20103"), failure(repository.signup(Authentication()).blockingGet()))
        assertEquals(400 to listOf("20112"), failure(repository.authenticate(Authentication()).blockingGet()))
        assertEquals(400 to listOf("20501"), failure(repository.addPayment("c1", PaymentMethod()).blockingGet()))
        // no error body: a failure with no errors
        assertEquals(500 to emptyList<String>(), failure(repository.addAddress("c1", com.zalrofen.models.Address()).blockingGet()))
    }

    @Test
    fun profileFailureSignsAnalyticsOutAndLoginStoresTheUser() {
        // Only the login path is set here; any other path the login might call gets the default
        // 404.
        replies["/v4/customer/login"] = 200 to """{"id":"c1","email":"a@b.c","firstName":"Ana"}"""
        val login = (repository.login(Authentication()).blockingGet() as CNSuccess).value
        assertEquals("c1", login.user.id)
        // The user coming back from login carries serverResponse 1.
        assertEquals(1, login.user.serverResponse)
        // getCurrentUser returning the login's user shows that login itself stored it, with no
        // setCurrentUser call.
        val current = (repository.getCurrentUser().blockingGet() as CNSuccess).value
        assertTrue(current is UserType.AuthenticatedUser && current.user.email == "a@b.c")

        replies["/customer/me"] = 401 to errors("20100", "Please sign in.")
        assertEquals(401 to listOf("20100"), failure(repository.getProfile().blockingGet()))
        // The whole global attribute map is compared, so any other attribute left behind would
        // fail this.
        assertEquals(mapOf<String, Any>(MParticleEventAttribute.USER_IS_AUTHENTICATED to "false"), MParticleAnalytics.globalAttributes)
    }
}
