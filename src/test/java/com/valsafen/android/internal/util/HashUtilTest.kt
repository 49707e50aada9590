/*
 * Checks that HashUtil.md5 gives fixed lowercase hex digests for an empty string and a short
 * string.
 */
package com.valsafen.android.internal.util

import org.junit.Assert.assertEquals
import org.junit.Test

class HashUtilTest {
    @Test
    fun md5_givesKnownDigests() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.md5(""))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"))
    }
}
