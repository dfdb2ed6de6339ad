package com.garrero.stubs.ads

// Stand-in for the MomentScience ad server (api.adspostx.com: the post-order offers and their beacons), which is not
// rebuilt here. The app reaches it by its setting moment_science_offers_url (src/main/res/values/settings_ads.xml),
// on http://127.0.0.1:8091 by default. It answers an offers request (POST native/v2/offers.json) with one offer whose
// click, pixel and beacon URLs are its own, and any GET (a pixel or beacon) with an empty body; each call is logged
// and kept in [calls].

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class OfferService(port: Int, private val log: (String) -> Unit = ::println) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val base = "http://127.0.0.1:$port/"
    /** Each call as "METHOD path", in order. */
    val calls: MutableList<String> = CopyOnWriteArrayList()

    init {
        server.executor = Executors.newFixedThreadPool(2)
        server.createContext("/") { exchange ->
            val call = "${exchange.requestMethod} ${exchange.requestURI.path}"
            exchange.requestBody.readAllBytes()
            calls += call
            log("ads: $call")
            val body = (if (exchange.requestURI.path.endsWith("offers.json")) offers() else "").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private fun offers() = """{"data":{"privacy_url":"${base}privacy","offers":[{"id":"o1","campaign_id":"c1",
        "title":"A free month of streaming","description":"Thanks for your order: try a month on us.",
        "terms_and_conditions":"New subscribers only.","cta_yes":"Yes, please","cta_no":"No, thanks",
        "click_url":"${base}click/o1","pixel":"${base}pixel/o1","adv_pixel_url":"${base}adv-pixel/o1",
        "beacons":{"close":"${base}beacon/close/o1","no_thanks_click":"${base}beacon/no-thanks/o1"}}]}}"""

    fun start(): OfferService = apply { server.start() }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }
}

fun startOfferService(port: Int = 8091, log: (String) -> Unit = ::println): OfferService = OfferService(port, log).start()

fun main() {
    val service = startOfferService(System.getProperty("ads.port")?.toIntOrNull() ?: 8091)
    println("MomentScience stand-in listening on ${service.base}")
}
