package com.garrero.stubs.server

// Stand-in for the app's API server: the HTTP side (the JDK's HttpServer on 127.0.0.1), routing by
// method and path ("order/{orderId}/adjust"), cookies and the request log.

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val body: String,
    val cookies: Map<String, String>
)

class Reply(val status: Int, val json: String?, val setCookies: List<String> = emptyList())

class Router {
    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    fun on(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    /** The handler for [method] and [path] with its path parameters, or null. */
    fun find(method: String, path: String): Pair<(Call) -> Reply, Map<String, String>>? {
        // an API version segment in front ("v5/order") is accepted and ignored; an empty last segment
        // stays (an empty menu time: "restaurant/101/menu/")
        val segments = path.removePrefix("/").split('/').let { if (it.size > 1 && it[0].matches(Regex("v\\d+"))) it.drop(1) else it }
        val candidates = routes.filter { it.method == method && it.segments.size == segments.size }
        // literal segments win over parameters ("restaurant/facets" before "restaurant/{id}")
        return candidates.sortedByDescending { r -> r.segments.count { !it.startsWith("{") } }.firstNotNullOfOrNull { route ->
            val params = mutableMapOf<String, String>()
            val match = route.segments.indices.all { i ->
                val s = route.segments[i]
                if (s.startsWith("{")) { params[s.trim('{', '}')] = segments[i]; true } else s == segments[i]
            }
            if (match) route.handler to params else null
        }
    }
}

class ApiServer(private val router: Router, port: Int, private val log: (String) -> Unit = ::println) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port

    /** What the server holds (accounts, carts, orders), for a test to set up or read. */
    lateinit var api: Api

    init {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): ApiServer = apply { server.start() }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath.split('/').joinToString("/") { URLDecoder.decode(it, "UTF-8") }
        val reply = try {
            val found = router.find(method, path)
            if (found == null) Reply(404, errorJson("404", "No route for $method $path"))
            else {
                val cookies = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
                    .mapNotNull { c -> c.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() } }.toMap()
                found.first(Call(method, path, found.second, query(exchange.requestURI.rawQuery),
                    exchange.requestBody.readBytes().toString(Charsets.UTF_8), cookies))
            }
        } catch (e: ApiFailure) {
            Reply(e.status, errorJson(e.code, e.message ?: "", e.value))
        } catch (e: Exception) {
            log("error in $method $path: $e")
            Reply(500, errorJson("500", e.message ?: e.toString()))
        }
        log("$method ${exchange.requestURI} -> ${reply.status}")
        reply.setCookies.forEach { exchange.responseHeaders.add("Set-Cookie", it) }
        val bytes = reply.json?.toByteArray(Charsets.UTF_8)
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    /** Set by the API layer: how an error body is written (the app's `Error` model through its Moshi). */
    var errorJson: (code: String, message: String, value: String?) -> String = { code, message, _ ->
        "{\"errors\":[{\"code\":\"$code\",\"message\":\"${message.replace("\"", "'")}\"}]}"
    }

    private fun errorJson(code: String, message: String) = errorJson(code, message, null)

    companion object {
        fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
    }
}
