/*
 * Checks the JSON helpers: ASCII-only stringifying, deep equality and hashing of org.json trees,
 * conversion to Kotlin maps and arrays, and the dotted key path reported when a nested read fails.
 */
package com.valsafen.android.internal.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonUtilsTest {
    @Test
    fun jsonStringifyAscii_escapesNonAscii() {
        val json = jsonStringifyAscii(mapOf("name" to "café", "n" to 2))
        // Only é is escaped, and the ASCII text and the map's key order pass through unchanged.
        assertEquals("""{"name":"caf\u00e9","n":2}""", json)
    }

    @Test
    fun deepEqualsAndDeepHashCode_ignoreKeyOrderButNotElementOrder() {
        val a = JSONObject("""{"x":1,"y":{"z":[1,{"w":null}]}}""")
        val b = JSONObject("""{"y":{"z":[1,{"w":null}]},"x":1}""")
        // The same content with keys in a different order counts as equal and hashes the same.
        assertTrue(a.deepEquals(b))
        assertEquals(a.deepHashCode(), b.deepHashCode())
        // Changing only the innermost null to 1 is enough to break both the equality and the hash
        // match.
        val changed = JSONObject("""{"x":1,"y":{"z":[1,{"w":1}]}}""")
        assertFalse(a.deepEquals(changed))
        assertNotEquals(a.deepHashCode(), changed.deepHashCode())

        val array = JSONArray("[1,2]")
        val reversed = JSONArray("[2,1]")
        assertFalse(array.deepEquals(reversed))
        assertNotEquals(array.deepHashCode(), reversed.deepHashCode())
    }

    @Test
    fun jsonObjectToMap_convertsNullAndNesting() {
        val map = jsonObjectToMap(JSONObject("""{"a":1,"b":[1,{"c":null}]}"""))
        assertEquals(1, map["a"])
        // JSON null comes out as Kotlin null, arrays as Array and objects as maps.
        // assertArrayEquals is needed because arrays have no content equality.
        assertArrayEquals(arrayOf(1, mapOf("c" to null)), map["b"] as Array<*>)
    }

    @Test
    fun nestedJsonExceptionComesOutWithDottedPath() {
        val cause = JSONException("unreadable")
        val failing = object : JSONArray(listOf(1, 2, 3)) {
            override fun get(index: Int): Any = if (index == 2) throw cause else super.get(index)
        }
        // The path runs through key a, then array index 0, then key n, then index 2 of the failing
        // array, which gives "a.0.n.2".
        val json = JSONObject().put("a", JSONArray().put(JSONObject().put("n", failing)))
        val error = assertThrows(JsonKeyException::class.java) { jsonObjectToMap(json) }
        assertEquals("a.0.n.2", error.key)
        // The cause is the original JSONException, so only one JsonKeyException wraps it, however
        // deep the failure.
        assertEquals(cause, error.cause)
    }
}
