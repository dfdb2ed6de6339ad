package com.garrero.stubs.server

// Stand-in for the app's API server, which can't be had here: `bash stubs/server/run` starts it on
// 127.0.0.1 (port: -Dgarrero.server.port, GARRERO_SERVER_PORT, default 8089; the app's
// garrero_baseurl points there), with the data of stubs/server/seed.json (-Dgarrero.server.seed).

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalrofen.services.api.jsonAdapters.ZalrofenJsonAdapterFactory

/**
 * The app's Moshi, built as ApiManager builds it (NetworkModule): the app's adapters
 * (GarreroJsonFactoryAdapter, taken when it is in the build), the shared library's, then Kotlin reflection;
 * in front, the writers of the models the app only reads (ServerWriters).
 */
fun serverMoshi(): Moshi = Moshi.Builder()
    .add(ServerWriters())
    .apply {
        runCatching { Class.forName("com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter") }.getOrNull()
            ?.let { add(it.getDeclaredConstructor().newInstance() as JsonAdapter.Factory) }
    }
    .add(ZalrofenJsonAdapterFactory())
    .addLast(KotlinJsonAdapterFactory())
    .build()

/** Starts the server on [port] (0: any free port). */
fun startServer(port: Int, seed: Seed = Seed.load(), log: (String) -> Unit = ::println): ApiServer {
    val api = Api(seed, serverMoshi(), log)
    val router = Router().also { api.install(it) }
    return ApiServer(router, port, log).apply { errorJson = api::errorJson; this.api = api }.start()
}

fun main() {
    val port = (System.getProperty("garrero.server.port") ?: System.getenv("GARRERO_SERVER_PORT"))?.toIntOrNull() ?: 8089
    val server = startServer(port)
    println("API server replacement listening on http://127.0.0.1:${server.port}/ (one-time codes are printed here)")
}
