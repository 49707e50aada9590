/*
 * Converts standard Base64 text to the URL-safe alphabet by replacing each '+' with '-' and each
 * '/' with '_', then removing '=' padding from the end.
 */
package com.valsafen.android.internal.util

fun base64ToBase64Url(base64: String): String =
    StringBuilder(base64).apply {
        var plusIndex = indexOf('+', 0)
        while (plusIndex != -1) {
            setCharAt(plusIndex, '-')
            plusIndex = indexOf('+', plusIndex + 1)
        }
        var slashIndex = indexOf('/', 0)
        while (slashIndex != -1) {
            setCharAt(slashIndex, '_')
            slashIndex = indexOf('/', slashIndex + 1)
        }
        // For example, "YQ==" becomes "YQ" and "YWI=" becomes "YWI".
        if (this.contains("==")) {
            // Remove "==" padding from the end
            this.delete(this.length - 2, this.length)
        } else if (this.contains("=")) {
            // Remove "=" padding
            this.deleteCharAt(this.length - 1)
        }
    }.toString()
