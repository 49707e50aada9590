/*
 * Checks retryWithExponentialBackoff against runTest's virtual clock, so the waits between
 * attempts show up in currentTime without any real sleeping.
 */
package com.valsafen.android.internal.util

import java.io.IOException
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RetryTest {
    @Test
    fun retryWithExponentialBackoff_succeedsAfterFailures() = runTest {
        var calls = 0
        val result = retryWithExponentialBackoff { if (++calls < 3) throw IOException() else "ok" }
        assertEquals("ok", result)
        assertEquals(3, calls)
        // Two failures mean two waits, 200 and then a doubled 400, and the third call succeeds
        // without a wait.
        assertEquals(200L + 400L, currentTime)
    }

    @Test
    fun retryWithExponentialBackoff_rethrowsAfterTimesWithCappedDelay() = runTest {
        var calls = 0
        val error = runCatching {
            retryWithExponentialBackoff(times = 4, maxDelay = 500L) {
                calls++
                throw IOException("down")
            }
        }.exceptionOrNull()
        assertTrue(error is IOException)
        assertEquals(4, calls)
        // Four calls have three waits between them: 200, 400, then 800 capped at 500. The last
        // IOException is rethrown without a further wait.
        assertEquals(200L + 400L + 500L, currentTime)
    }
}
