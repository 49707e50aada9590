/*
 * Retries a suspending block on each Exception with capped doubling waits, rethrowing on the
 * times-th failure.
 */
package com.valsafen.android.internal.util

import kotlin.math.min
import kotlinx.coroutines.delay

suspend fun <T> retryWithExponentialBackoff(
  times: Int = 3,
  initialDelay: Long = 200L,
  maxDelay: Long = 1000L,
  block: suspend () -> T
): T {
  var attempt = 0
  while (true) {
    try {
      return block()
    } catch (e: Exception) {
      // With the defaults, the waits are 200 and 400 ms, then the third failure rethrows.
      val delayDuration = min((1 shl attempt) * initialDelay, maxDelay)
      attempt++
      if (attempt == times) {
        throw e
      } else {
        delay(delayDuration)
      }
    }
  }
}
