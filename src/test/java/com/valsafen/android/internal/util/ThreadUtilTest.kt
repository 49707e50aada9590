/*
 * Checks ThreadUtil's posting, delayed posting and clearing on Robolectric's main looper. It also
 * covers running inline or posting, on the util's own thread and on a worker thread, and the
 * main-thread assertion.
 */
package com.valsafen.android.internal.util

import android.os.HandlerThread
import android.os.Looper
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThreadUtilTest {
    @Test
    fun postAndPostDelayed_runWhenLooperRuns_clearedNever() {
        val util = ThreadUtil.createMainThreadUtil()
        val ran = mutableListOf<String>()
        util.post({ ran += "post" })
        util.post({ ran += "token" }, "token")
        util.postDelayed({ ran += "delayed" }, 100)
        // Robolectric's main looper runs nothing until the test idles it, so no task has run yet.
        assertTrue(ran.isEmpty())
        // idle runs the due tasks in the order they were posted, but not the one delayed by 100
        // ms.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("post", "token"), ran)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("post", "token", "delayed"), ran)

        util.post({ ran += "cleared" })
        util.postDelayed({ ran += "cleared" }, 10)
        // Drops both pending tasks, so even after a full second the list still holds only the
        // three earlier entries.
        util.clearCallbacksAndMessages()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(3, ran.size)
    }

    @Test
    fun runOrPost_inlineOnOwnThread_postedAndAwaitedFromAnother() {
        val main = ThreadUtil.createMainThreadUtil()
        var ranInline = 0
        // The test thread is Robolectric's main thread, so both calls run inline and count at
        // once.
        main.runOrPost({ ranInline++ })
        main.runOrPostBlocking({ ranInline++ })
        assertEquals(2, ranInline)

        val thread = HandlerThread("worker").apply { start() }
        val worker = ThreadUtil.createThreadUtil(thread.looper)
        val ranOn = Collections.synchronizedList(mutableListOf<String>())
        worker.runOrPost({
            Thread.sleep(50)
            ranOn += Thread.currentThread().name
        })
        // Queued after the sleeping task on the same looper and then awaited, so both tasks have
        // run, in order, before the check.
        worker.runOrPostBlocking({ ranOn += Thread.currentThread().name })
        assertEquals(listOf("worker", "worker"), ranOn)
        thread.quitSafely()
    }

    @Test
    fun assertMainThread_throwsOffMainThread() {
        ThreadUtil.assertMainThread()
        var error: Throwable? = null
        val other = Thread {
            // The error is read only after join, which makes the other thread's write visible
            // here.
            error = runCatching { ThreadUtil.assertMainThread("off main") }.exceptionOrNull()
        }
        other.start()
        other.join()
        assertEquals("off main", (error as IllegalStateException).message)
    }
}
