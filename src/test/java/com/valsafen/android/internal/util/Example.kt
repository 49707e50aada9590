/*
 * Runs a few helpers in turn and prints what they return. They cover a blocking call onto a
 * HandlerThread, a file written and listed in a temporary folder, two JSON conversions, a
 * Base64-to-URL swap and a date parse.
 */
package com.valsafen.android.internal.util

import android.os.HandlerThread
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library's example: calls a handful of its jobs on sample input and prints what comes back.
 * Run it with `mvn -q test -Dtest=Example`; plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val thread = HandlerThread("example").apply { start() }
        val threadUtil = ThreadUtil.createThreadUtil(thread.looper)
        // Posts to the example thread and waits, so the line prints from that thread before
        // quitSafely runs.
        threadUtil.runOrPostBlocking({
            println("runOrPostBlocking ran on: ${Thread.currentThread().name}")
        })
        thread.quitSafely()

        val dir = Files.createTempDirectory("example").toFile()
        FileUtil.write(File(dir, "notes.txt"), "hello".toByteArray(), append = false)
        println("getFiles: ${FileUtil.getFiles(dir.path)?.map { it.name }}")
        // Removes the temporary folder and its file once they have been listed.
        FileUtil.deleteDirectory(dir)

        println("jsonStringifyAscii: ${jsonStringifyAscii(mapOf("name" to "café", "n" to 2))}")
        println("jsonObjectToMap: ${jsonObjectToMap(JSONObject("""{"a":1,"b":null}"""))}")
        println("base64ToBase64Url: ${base64ToBase64Url("ab+/cd==")}")
        val calendar = parseSimpleDateStringToCalendar("2024-2-3")
        println("parseSimpleDateStringToCalendar: ${calendar?.time}")
    }
}
