/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hexadecimal, with
 * each byte padded to two digits.
 */
package com.valsafen.android.internal.util

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object HashUtil {
    fun md5(key: String): String {
        return try {
            MessageDigest.getInstance("MD5").digest(key.toByteArray(StandardCharsets.UTF_8))
                .joinToString("") { byte: Byte ->
                    val s = byte.toInt().and(0xFF).toString(16)
                    // Single hex digits get a leading "0"
                    if (s.length < 2) "0" + s else s
                }
        } catch (e: NoSuchAlgorithmException) {
            // Rethrown unchecked, so callers need no checked handling.
            throw RuntimeException(e)
        }
    }
}
