/*
 * Exercises FileUtil's listing, recursive delete and write in a temporary folder. It also checks
 * that a failed write is both logged through android.util.Log and sent to Logger's listener,
 * unless the tag is switched off.
 */
package com.valsafen.android.internal.util

import android.util.Log
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FileUtilTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        // Logger is one shared object, so a listener left set here would keep collecting during
        // later tests.
        Logger.listener = null
    }

    @Test
    fun getDirectoriesAndGetFiles_tellFoldersFromFiles() {
        File(tmp.root, "sub").mkdir()
        File(tmp.root, "a.txt").writeText("a")
        // Each listing returns only its own kind: the folder from getDirectories and the file from
        // getFiles. A path that does not exist gives null.
        assertEquals(listOf("sub"), FileUtil.getDirectories(tmp.root.path)?.map { it.name })
        assertEquals(listOf("a.txt"), FileUtil.getFiles(tmp.root.path)?.map { it.name })
        val missing = File(tmp.root, "missing").path
        assertNull(FileUtil.getDirectories(missing))
        assertNull(FileUtil.getFiles(missing))
    }

    @Test
    fun deleteDirectory_removesNestedTree() {
        val top = File(tmp.root, "top")
        // Builds top/a/b with a file inside, so the delete has to recurse through two levels and a
        // file.
        File(top, "a/b").mkdirs()
        File(top, "a/b/f.txt").writeText("x")
        FileUtil.deleteDirectory(top)
        assertFalse(top.exists())
    }

    @Test
    fun write_appendsOrTruncates() {
        val file = File(tmp.root, "f.txt")
        FileUtil.write(file, "ab".toByteArray(), append = false)
        FileUtil.write(file, "cd".toByteArray(), append = true)
        assertEquals("abcd", file.readText())
        // append = false truncates, so the earlier "abcd" is replaced.
        FileUtil.write(file, "e".toByteArray(), append = false)
        assertEquals("e", file.readText())
    }

    @Test
    fun write_failureIsLoggedAndDispatchedUnlessTagIsOff() {
        val received = mutableListOf<Triple<Int, String, String>>()
        Logger.listener = { priority, tag, message -> received += Triple(priority, tag, message) }
        // The parent folder is never created, so this write fails.
        val file = File(tmp.root, "missing/f.txt")

        FileUtil.write(file, "x".toByteArray(), append = false)
        val (priority, tag, message) = received.single()
        assertEquals(Log.ERROR, priority)
        assertEquals("FileUtil", tag)
        assertTrue(message.contains(file.path))
        // Under Robolectric, ShadowLog captures android.util.Log calls, which shows that exactly
        // one ERROR line was also written.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("FileUtil").single().type)

        received.clear()
        ShadowLog.clear()
        // Raising the tag's level to ASSERT makes Log.isLoggable(tag, ERROR) false, so the second
        // failure is neither logged nor dispatched.
        ShadowLog.setLoggable("FileUtil", Log.ASSERT)
        FileUtil.write(file, "x".toByteArray(), append = false)
        assertTrue(received.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("FileUtil").isEmpty())
    }
}
