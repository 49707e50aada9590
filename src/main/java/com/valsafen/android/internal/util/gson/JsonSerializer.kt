/*
 * Serializes any object to a JSON string with one shared Gson.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.Gson

object JsonSerializer {
    private val gson = Gson()

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }
}
