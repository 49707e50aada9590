/*
 * Checks that base64ToBase64Url, given standard Base64 text, matches the JDK's padding-free
 * URL-safe encoding of the same bytes, for each padding length.
 */
package com.valsafen.android.internal.util

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test

class Base64UrlTest {
    @Test
    fun base64ToBase64Url_swapsCharactersAndTrimsPadding() {
        // One, two and three bytes give "==", "=" and no padding; 0xfb 0xff gives '+' and '/'.
        for (bytes in listOf(byteArrayOf(-5), byteArrayOf(-5, -1), byteArrayOf(-5, -1, -2))) {
            val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
            assertEquals(expected, base64ToBase64Url(Base64.getEncoder().encodeToString(bytes)))
        }
    }
}
