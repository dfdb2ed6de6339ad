package com.garrero.host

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
 *     tap <text>                 tap what shows the text
 *     type <field> = <value>     type into the field that shows the text or hint
 *     back                       the back button
 *     wait [<millis> | <text>]   let the app run (1 s; this machine's time passes too), or until the text shows
 *     screenshot <file.png>      draw the screen into a PNG
 *     quit
 *
 * Host work only: it holds no app logic. Its name keeps it out of the test run (`mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
// a tall screen, as the jobs' tests have: a lazy list composes only the rows on screen, and a tap needs its row composed
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceHost {

    @Test
    fun run() {
        val device = Device(port = System.getProperty("garrero.server.port", "8089").toInt()) { println(it) }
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
                        "wait" -> rest.ifEmpty { "1000" }.toLongOrNull()?.let { Thread.sleep(it); device.settle(it) }
                            ?: device.waitFor(rest)
                        "screenshot" -> println("wrote ${device.screenshot(File(rest.ifEmpty { "screen.png" })).absolutePath}")
                        else -> println("unknown command: $verb (tap, type, back, wait, screenshot, quit)")
                    }
                } catch (e: IllegalStateException) {
                    println("! ${e.message?.substringBefore('\n')}")
                }
                println("== $line (${device.activity?.javaClass?.simpleName})")
                println(device.screen())
            }
        } finally {
            device.stop()
        }
    }
}
