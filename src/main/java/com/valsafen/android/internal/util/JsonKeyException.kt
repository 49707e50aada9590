package com.valsafen.android.internal.util

/**
 * A failure while converting JSON, keyed by the dotted path to the value, e.g. "2.name". Not a
 * JSONException, so the converters' catch of JSONException does not swallow a nested one.
 */
class JsonKeyException(val key: String, cause: Throwable?) :
    RuntimeException("Failed to read JSON key: $key", cause)
