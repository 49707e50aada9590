/*
 * Checks the simple date parser's defaults for a missing month and day, its null result when the
 * string does not start with digits, and Date.toDuration.
 */
package com.valsafen.android.internal.util

import java.util.Date
import java.util.GregorianCalendar
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateUtilsTest {
    @Test
    fun parseSimpleDateStringToCalendar_fillsMissingPartsAtMidnight() {
        fun parse(date: String) = parseSimpleDateStringToCalendar(date)?.time
        // GregorianCalendar takes a zero-based month and builds midnight in the default time zone,
        // which matches the parser's output.
        assertEquals(GregorianCalendar(2024, 0, 1).time, parse("2024"))
        assertEquals(GregorianCalendar(2024, 1, 1).time, parse("2024-2"))
        assertEquals(GregorianCalendar(2024, 1, 3).time, parse("2024-2-3-x"))
        assertNull(parse("x-1"))
    }

    @Test
    fun toDuration_givesMillisecondsSinceEpoch() {
        assertEquals(1500.milliseconds, Date(1500).toDuration())
    }
}
