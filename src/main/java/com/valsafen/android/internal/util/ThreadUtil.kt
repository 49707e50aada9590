/*
 * Runs work on one Looper's thread through a Handler: post queues it, runOrPost runs it inline
 * when already on that thread, and runOrPostBlocking also makes a caller on another thread wait
 * for it. An optional token tags posted work so it can be removed.
 */
package com.valsafen.android.internal.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class ThreadUtil private constructor(private val looper: Looper) {
  private val handler: Handler = Handler(looper)

  fun clearCallbacksAndMessages() {
    handler.removeCallbacksAndMessages(null)
  }

  @JvmOverloads
  fun post(
    runnable: Runnable,
    token: Any? = null
  ) {
    if (token == null) {
      handler.post(runnable)
    } else {
      // Posting at the current uptime attaches the token without adding a delay, so the runnable
      // can later be matched by token on removal.
      handler.postAtTime(runnable, token, SystemClock.uptimeMillis())
    }
  }

  fun postDelayed(runnable: Runnable, delay: Long) {
    handler.postDelayed(runnable, delay)
  }

  @JvmOverloads
  fun runOrPost(
    runnable: Runnable,
    token: Any? = null
  ) {
    if (Looper.myLooper() == looper) {
      runnable.run()
    } else {
      post(runnable, token)
    }
  }

  // Posts the runnable to the looper and blocks the calling thread until it has run.
  @JvmOverloads
  fun runOrPostBlocking(
    runnable: Runnable,
    token: Any? = null
  ) {
    // It runs inline here because waiting on the looper's own thread would stop that thread from
    // ever running the posted work.
    if (Looper.myLooper() == looper) {
      runnable.run()
    } else {
      var done = false
      val blockingRunnable = object : Runnable {
        override fun run() {
          // Locking the same runnable object the caller waits on keeps setting done and notify
          // from slipping between the caller's check and its wait.
          synchronized(this) {
            runnable.run()
            done = true
            (this as Object).notify()
          }
        }
      }
      try {
        post(blockingRunnable, token)
        synchronized(blockingRunnable) {
          while (!done) {
            (blockingRunnable as Object).wait()
          }
        }
      } catch (e: InterruptedException) {
        // On interrupt, the runnable is removed if it is still queued.
        handler.removeCallbacks(blockingRunnable, token)
      }
    }
  }

  companion object {
    @JvmStatic
    fun createMainThreadUtil(): ThreadUtil {
      return ThreadUtil(Looper.getMainLooper())
    }

    @JvmStatic
    fun createThreadUtil(looper: Looper): ThreadUtil {
      return ThreadUtil(looper)
    }

    @JvmOverloads
    fun assertMainThread(message: String = "Not on main thread") {
      if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalStateException(message)
      }
    }
  }
}
