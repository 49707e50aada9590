package com.valsafen.android.internal.util

import java.util.Date
import java.util.GregorianCalendar
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateUtilsKtTest {
    @Test
    fun parseSimpleDateStringToCalendar_fillsMissingPartsAtMidnight() {
        assertEquals(GregorianCalendar(2024, 0, 1).time, parseSimpleDateStringToCalendar("2024")?.time)
        assertEquals(GregorianCalendar(2024, 1, 1).time, parseSimpleDateStringToCalendar("2024-2")?.time)
        assertEquals(GregorianCalendar(2024, 1, 3).time, parseSimpleDateStringToCalendar("2024-2-3-x")?.time)
        assertNull(parseSimpleDateStringToCalendar("x-1"))
    }

    @Test
    fun toDuration_givesMillisecondsSinceEpoch() {
        assertEquals(1500.milliseconds, Date(1500).toDuration())
    }
}
