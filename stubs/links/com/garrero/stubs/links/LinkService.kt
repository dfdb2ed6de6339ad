package com.garrero.stubs.links

// Stand-in for the deep-link SDK's link service (the served Branch SDK's API, api2.branch.io), which is not
// rebuilt here. The app points the SDK at it by the SDK's API-URL setting (Branch.setAPIUrl with the app's
// setting branch_api_url). The SDK talks HTTPS only, so it answers on https://127.0.0.1 (port 8090 by default)
// with a self-signed certificate made by the JDK's keytool at start; a client on this machine trusts it with
// trustIt(). It answers what the app's calls need: a session start (v1/install, v1/open) with a session and,
// as `data`, the parameters of the link the app was opened with, marked clicked (links: a link, as the app is
// opened with it or its link_click_id, to its parameters; a link it doesn't know, or none, gets no data), and link
// creation (v1/url) with a link on this service named by the content's canonical identifier. Every other call is
// answered with an empty object. Each call is logged.

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.nio.file.Files
import java.security.KeyStore
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class LinkService(
    port: Int,
    private val links: Map<String, Map<String, Any?>> = emptyMap(),
    private val log: (String) -> Unit = ::println
) {

    private val password = "links-stand-in".toCharArray()
    private val keyStore: KeyStore = selfSigned()
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val sessions = AtomicInteger()
    private val json = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    val base: String get() = "https://127.0.0.1:${server.address.port}/"

    init {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        server.executor = Executors.newFixedThreadPool(2)
        server.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.trim('/')
                val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
                val reply = answer(path, body.takeIf { b -> b.isNotBlank() }?.let(json::fromJson).orEmpty())
                log("links: ${it.requestMethod} /$path -> 200")
                val bytes = json.toJson(reply).toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun answer(path: String, request: Map<String, Any?>): Map<String, Any?> = when (path) {
        "v1/install", "v1/open" -> {
            val opened = listOf("android_app_link_url", "link_identifier", "external_intent_uri")
                .map { request[it] as? String }.firstOrNull { !it.isNullOrEmpty() }
            val params = opened?.let { links[it] ?: links[it.substringAfter("link_click_id=", "").substringBefore('&')] }
            log("links: $path ${opened ?: "(no link)"} -> ${params ?: "(no data)"}")
            val data = params.orEmpty() + mapOf("+clicked_branch_link" to (params != null), "+is_first_session" to (path == "v1/install"))
            mapOf(
                "session_id" to "session-${sessions.incrementAndGet()}",
                "randomized_bundle_token" to "bundle-1",
                "randomized_device_token" to "device-1",
                "link" to (opened ?: base + "bundle-1"),
                "data" to json.toJson(data)
            )
        }
        "v1/url" -> {
            val name = ((request["data"] as? Map<*, *>)?.get("\$canonical_identifier") as? String).orEmpty()
                .ifEmpty { "link-${sessions.incrementAndGet()}" }
            mapOf("url" to base + URLEncoder.encode(name, "UTF-8"))
        }
        else -> emptyMap()
    }

    fun start(): LinkService = apply { server.start() }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    /** Makes this JVM's HTTPS connections trust the service's certificate, as a device with this machine's CA would. */
    fun trustIt() {
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
    }

    /** A key pair and certificate for 127.0.0.1, made by the JDK's keytool. */
    private fun selfSigned(): KeyStore {
        val dir = Files.createTempDirectory("links").toFile()
        val file = File(dir, "links.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "links", "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
            "-keystore", file.path, "-storepass", String(password), "-keypass", String(password))
            .redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
        check(process.waitFor() == 0) { "keytool: $output" }
        return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
            .also { dir.deleteRecursively() }
    }
}

fun startLinkService(
    port: Int = 8090,
    links: Map<String, Map<String, Any?>> = emptyMap(),
    log: (String) -> Unit = ::println
): LinkService = LinkService(port, links, log).start()

fun main() {
    val port = System.getProperty("garrero.links.port")?.toIntOrNull() ?: 8090
    val service = startLinkService(port)
    println("Link service stand-in listening on ${service.base}")
}
