package com.garrero.host

import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's device (`bash tools/start`): boots the app from its launcher intent against the API server
 * replacement and then acts as the device from plain commands, one a line, read from the file or pipe named by the
 * system property `device.commands`, printing what the screen shows after each:
 *
 *     tap <text>                 tap what shows the text (its copy that takes a tap)
 *     type <field> = <value>     type into the field that shows the text or hint
 *     back                       the back key, to the top window (a sheet or dialog, else the screen)
 *     swipe <text>               swipe what shows the text away to the left (a list row)
 *     pull <text>                pull down from what shows the text (pull to refresh)
 *     scroll <text>              scroll the list down until the text shows
 *     open <uri> [key=value …]   open a link as a device hands a tapped one to the app; the pairs are the link's
 *                                parameters at the deep-link SDK's link service
 *     open key=value …           open the app from its launcher with these extras (a route and its ids)
 *     push key=value …           hand the app's messaging service a message with these fields (gcm.n.title …)
 *     google <email>             pick this Google account in the account chooser that the Google sign-in asked for
 *     allow overlay              let the app draw over other apps (the system's settings; the app's request for it returns)
 *     wait [<millis> | <text>]   let the app run (1 s; this machine's time passes too), or until the text shows
 *     screenshot <file.png>      draw the screen into a PNG
 *     quit
 *
 * The API server replacement, the link service's and the ad server's stand-ins run beside it, as the host's services;
 * after each command it prints the intents that the app started for other apps and the notifications that it posted,
 * and it runs the services that the app starts. Host work only: it holds no app logic. Its name
 * keeps it out of the test run (`mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
// a tall screen, as the jobs' tests have: a lazy list composes only the rows on screen, and a tap needs its row composed
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceHost {

    @Test
    fun run() {
        val device = Device(port = System.getProperty("garrero.server.port", "8089").toInt(), keepsPace = true) { println(it) }.links().ads()
        try {
            println("== launcher: ${device.launch().settle(5000).activity?.javaClass?.simpleName}")
            println(device.screen())
            val commands = System.getProperty("device.commands")?.let { File(it).bufferedReader() }
                ?: System.`in`.bufferedReader()
            for (raw in commands.lineSequence()) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                val verb = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "").trim()
                if (verb == "quit") break
                try {
                    when (verb) {
                        "tap" -> device.tap(rest)
                        "type" -> device.type(rest.substringBefore('=').trim(), rest.substringAfter('=', "").trim())
                        "back" -> device.back()
                        "swipe" -> device.touch(rest, -0.9f)
                        "pull" -> device.pullDown(rest)
                        "scroll" -> device.scrollTo(rest)
                        "open" -> pairs(rest).let { (link, pairs) -> link?.let { device.open(Uri.parse(it), pairs) } ?: device.open(pairs) }
                        "push" -> device.push(pairs(rest).second)
                        "google" -> device.google(rest)
                        "allow" -> if (rest == "overlay") device.allowOverlay() else println("! only: allow overlay")
                        "wait" -> rest.ifEmpty { "1000" }.toLongOrNull()?.let { device.settle(it) }
                            ?: device.waitFor(rest)
                        "screenshot" -> println("wrote ${device.screenshot(File(rest.ifEmpty { "screen.png" })).absolutePath}")
                        else -> println("unknown command: $verb (tap, type, back, swipe, pull, scroll, open, push, google, allow, wait, screenshot, quit)")
                    }
                } catch (e: IllegalStateException) {
                    println("! ${e.message?.substringBefore('\n')}")
                }
                device.newIntents().forEach { println("intent: $it") }
                device.newNotifications().forEach { println("notification: $it") }
                println("== $line (${device.activity?.javaClass?.simpleName})")
                println(device.screen())
            }
        } finally {
            device.stop()
        }
    }

    /** "<word> key=value key=value …" (a value may hold spaces): the word before the first pair, if any, and the pairs. */
    private fun pairs(text: String): Pair<String?, Map<String, String>> {
        val parts = text.split(Regex("\\s+(?=[\\w.]+=)")).filter { it.isNotBlank() }
        val word = parts.firstOrNull()?.takeUnless { Regex("[\\w.]+=.*").matches(it) }
        return word to parts.drop(if (word == null) 0 else 1).associate { it.substringBefore('=') to it.substringAfter('=').trim() }
    }
}
