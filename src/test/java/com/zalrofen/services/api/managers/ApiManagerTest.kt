/*
 * Starts a local JDK HTTP server for each test, points an ApiManager-built Retrofit client at it,
 * and records what each request carried. The tests can then check paths, identity headers and
 * cookies as the server saw them. Each call finishes with blockingGet before the next is sent, so
 * the record list is in request order and can be read by index.
 */
package com.zalrofen.services.api.managers

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.zalrofen.application.SharedApplication
import com.zalrofen.models.AppInfo
import com.zalrofen.services.api.annotations.ApiVersion
import com.zalrofen.services.api.annotations.ApiVersionType
import io.reactivex.Single
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiManagerTest {

    interface TestApi {
        @ApiVersion(ApiVersionType.v5)
        @GET("order/1")
        fun versioned(): Single<Response<ResponseBody>>

        @GET("customer/session-login")
        fun login(): Single<Response<ResponseBody>>
    }

    /** What the server saw: path, Cookie header, User-Agent, app version. */
    data class Seen(val path: String, val cookies: String, val userAgent: String, val app: String)

    /**
     * The handler runs on the server's threads while assertions run on the test thread, hence a
     * CopyOnWriteArrayList.
     */
    private val seen = CopyOnWriteArrayList<Seen>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which api() reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            // The record is added before the response is sent, so it exists by the time the
            // client's blockingGet returns.
            seen += Seen(
                exchange.requestURI.path,
                headers.getFirst("Cookie").orEmpty(),
                headers.getFirst("User-Agent").orEmpty(),
                headers.getFirst("X-App-Version").orEmpty()
            )
            if (exchange.requestURI.path.endsWith("session-login")) {
                exchange.responseHeaders.add("Set-Cookie", "session=abc; Path=/; HttpOnly")
            }
            // The length 2 matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun api(cookieManager: CookieManager): TestApi = ApiManager(
        ApplicationProvider.getApplicationContext(),
        "http://127.0.0.1:${server.address.port}/",
        "TestAgent/1.0",
        false,
        cookieManager,
        null,
        null
    ).createAPI(TestApi::class.java)

    @Test
    fun versionedEndpointsGoUnderTheirVersionAndRequestsCarryTheAppIdentity() {
        // Called before the client is built. The X-App-Version checked below is this name and
        // version joined with a slash.
        SharedApplication.initialize(1, AppInfo("GarreRo", "1.69.0"))
        val api = api(CookieManager())
        api.versioned().blockingGet()
        api.login().blockingGet()
        // Only the endpoint annotated with ApiVersion v5 gets the /v5 prefix; the unannotated
        // login path is sent as declared.
        assertEquals(listOf("/v5/order/1", "/customer/session-login"), seen.map { it.path })
        assertTrue(seen.all { it.userAgent == "TestAgent/1.0" && it.app == "GarreRo/1.69.0" })
    }

    @Test
    fun sessionCookiesComeBackPersistAcrossClientsAndAreClearedOnLogout() {
        // The cookie added directly goes out on every request through this manager, the first one
        // included.
        val cookieManager = CookieManager().apply { addCookie("cn_experiment_cookie", "device-1") }
        val api = api(cookieManager)
        api.login().blockingGet()
        api.versioned().blockingGet()
        assertEquals("cn_experiment_cookie=device-1", seen[0].cookies)
        assertTrue(seen[1].cookies.contains("session=abc"))
        assertTrue(seen[1].cookies.contains("cn_experiment_cookie=device-1"))

        // a session saved with persistCookies is there for the next process's client
        cookieManager.persistCookies()
        api(CookieManager()).versioned().blockingGet()
        // A fresh CookieManager sees only the persisted session, not the cookie added in memory
        // with addCookie.
        assertEquals("session=abc", seen[2].cookies)

        // logout forgets the session, in memory and in storage; the app's own cookie stays
        cookieManager.removeAllCookies()
        api.versioned().blockingGet()
        assertEquals("cn_experiment_cookie=device-1", seen[3].cookies)
        api(CookieManager()).versioned().blockingGet()
        // A fresh manager after removeAllCookies finds nothing stored, so no Cookie header arrives
        // and the record holds an empty string.
        assertEquals("", seen[4].cookies)
    }
}
