/*
 * Helpers over org.json values: an ASCII-only serializer built on JsonSerializer, structural hash
 * and equality for JSONObject and JSONArray that recurse into nested containers, and conversion of
 * JSON trees into plain Maps and Arrays. jsonObjectToMap and jsonArrayToArray call each other for
 * nested values and turn JSONObject.NULL into null. They rethrow read failures as JsonKeyException
 * carrying the dotted path to the failing entry.
 */
package com.valsafen.android.internal.util

import com.valsafen.android.internal.util.gson.JsonSerializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun jsonStringifyAscii(obj: Any): String {
    val json = JsonSerializer.toJson(obj)
    return buildString(json.length) {
        var i = 0
        while (i < json.length) {
            val c = json[i++]
            if (c >= 0x7F.toChar()) {
                append("\\u" + (c.code or 0x10000).toString(16).substring(1))
            } else {
                append(c)
            }
        }
    }
}

fun JSONObject.deepHashCode(): Int =
    keys().fold(0) { acc, key ->
        val hashKey = key.hashCode()
        // Each entry adds (value hash xor key hash) to the sum, so the order in which keys come
        // does not change the result.
        when (val value = this[key]) {
            is JSONObject -> value.deepHashCode()
            is JSONArray -> value.deepHashCode()
            else -> value?.hashCode() ?: 0
        }.let { acc + (it xor hashKey) }
    }

fun JSONObject.deepEquals(other: Any?): Boolean =
    other is JSONObject &&
            this.length() == other.length() &&
            this.keys().asSequence().all { key ->
                when (val originalValue = get(key)) {
                    is JSONObject -> originalValue.deepEquals(other.opt(key))
                    is JSONArray -> originalValue.deepEquals(other.opt(key))
                    else -> originalValue == other.opt(key)
                }
            }

/**
 * Unlike objects, arrays combine as acc * 31 + hash, so element order matters: [1,2] hashes to 33
 * and [2,1] to 63.
 */
fun JSONArray.deepHashCode(): Int =
    (0 until this.length()).fold(0) { acc, index ->
        when (val value = this[index]) {
            is JSONObject -> value.deepHashCode()
            is JSONArray -> value.deepHashCode()
            else -> value?.hashCode() ?: 0
        }.let { acc * 31 + it }
    }

fun JSONArray.deepEquals(other: Any?): Boolean =
    other is JSONArray &&
            this.length() == other.length() &&
            (0 until this.length()).all {
                when (val originalValue = this[it]) {
                    is JSONObject -> originalValue.deepEquals(other.opt(it))
                    is JSONArray -> originalValue.deepEquals(other.opt(it))
                    else -> originalValue == other.opt(it)
                }
            }

fun jsonArrayToArray(json: JSONArray): Array<Any?> =
    Array<Any?>(json.length()) {
        try {
            when (val value = json[it]) {
                is JSONObject -> jsonObjectToMap(value)
                is JSONArray -> jsonArrayToArray(value)
                // The NULL sentinel is matched by equality and returned as a Kotlin null.
                JSONObject.NULL -> null
                else -> value
            }
        } catch (e: JSONException) {
            throw JsonKeyException(it.toString(), e)
        } catch (e: JsonKeyException) {
            // Nested failures build a dotted path, so a bad key "b" inside element 2 is rethrown
            // with key "2.b".
            throw JsonKeyException("$it.${e.key}", e.cause)
        }
    }

fun jsonObjectToMap(json: JSONObject): Map<String, Any?> = buildMap(json.length()) {
    json.keys().forEach {
        val value = try {
            json.get(it)
                .let { childValue ->
                    when (childValue) {
                        is JSONObject -> jsonObjectToMap(childValue)
                        is JSONArray -> jsonArrayToArray(childValue)
                        JSONObject.NULL -> null
                        else -> childValue
                    }
                }
        } catch (e: JSONException) {
            throw JsonKeyException(it, e)
        } catch (e: JsonKeyException) {
            throw JsonKeyException("${it}.${e.key}", e.cause)
        }
        this[it] = value
    }
}
