/*
 * Reads a year, with an optional month and day, from the start of a string and turns it into a
 * Calendar at midnight in the default time zone. It also turns a Date into a Duration since the
 * epoch. The lazy regex is built once and shared by every parse.
 */
package com.valsafen.android.internal.util

import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/* Applies the following format:
 * 1                      -> yyyy-01-01
 * 1-2                    -> yyyy-02-01
 * 1-2-3                  -> yyyy-02-03
 * 1-2-3-anything         -> yyyy-02-03
 * any-other              -> null
 */
@Suppress("RegExpSimplifiable")
private val simpleDateRegex: Pattern by lazy { createSimpleDateRegex() }

/**
 * Anchored only at the start and used with find(), so any trailing text after the digits is
 * ignored.
 */
private fun createSimpleDateRegex(): Pattern {
    return Pattern.compile("^(\\d+)(?:-(\\d+))?(?:-(\\d+))?")
}

fun parseSimpleDateStringToCalendar(stringDate: String): Calendar? {
    val matcher = simpleDateRegex.matcher(stringDate)
    // The ^ anchor with find means the digits must start the string, so "x-1" gives null. A run of
    // digits too big for Int makes the toInt calls below throw NumberFormatException.
    if (!matcher.find()) {
        return null
    }
    // Uses the default time zone. clear() zeroes every field, so the result is midnight, not the
    // current time.
    val calendar = Calendar.getInstance()
    calendar.clear()
    // 1st is year (mandatory)
    calendar[Calendar.YEAR] = checkNotNull(matcher.group(1)).toInt()
    // 2nd is month (optional)
    calendar[Calendar.MONTH] = matcher.group(2)?.let { it.toInt() - 1 } ?: 0
    // 3rd is day (optional)
    calendar[Calendar.DAY_OF_MONTH] = matcher.group(3)?.toInt() ?: 1
    // Calendar is lenient by default, so "2024-13" sets month index 12, which reads back as
    // January 2025.
    return calendar
}

/**
 * Milliseconds since the epoch as a Duration.
 */
fun Date.toDuration(): Duration = time.milliseconds
