package com.valsafen.android.internal.util

import android.util.Log
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {
    /**
     * list() returns null for plain files, so they go straight to delete(). Children go first
     * because a directory must be empty to be deleted. Delete results are ignored.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        val children = fileOrDirectory.list()
        if (children != null) {
            for (child: String in children) {
                deleteRecursive(File(fileOrDirectory, child))
            }
        }
        fileOrDirectory.delete()
    }


    /**
     * Determines whether this file is a directory
     * @param file File
     * @return True if this file is a directory; false when this file does not exist or is not a directory
     */
    fun isDirectory(file: File): Boolean {
        return file.isDirectory
    }

    /**
     * Determines whether this file is a file
     * @param file File
     * @return True if this file is a file; false when this file does not exist or is not a file
     */
    fun isFile(file: File): Boolean {
        return file.isFile
    }

    fun deleteDirectory(file: File) { // Deleted nested directories / files
        deleteRecursive(file)
        // Clean out the base dir last
        file.delete()
    }


    /**
     * Returns null when the path does not exist. listFiles also yields null if the path is not a
     * directory or cannot be read.
     */
    fun getDirectories(path: String): Array<File>? {
        val file = File(path)
        return if (!file.exists()) {
            null
        } else file.listFiles(FileFilter { isDirectory(it) })
    }

    fun getFiles(path: String): Array<File>? {
        val file = File(path)
        return if (!file.exists()) {
            null
        } else file.listFiles(FileFilter { isFile(it) })
    }

    /**
     * The stream is closed by use even if write throws. An IOException is only logged, and only
     * when the tag is enabled, so callers cannot tell that the write failed.
     */
    fun write(file: File, data: ByteArray, append: Boolean) {
        try {
            // append=true adds to the end of an existing file, and false truncates it first.
            FileOutputStream(file, append).use { fos ->
                fos.write(data)
            }
        } catch (ex: IOException) {
            if (Logger.isTagEnabled(TAG)) {
                val message = "IOException writing to file: ${file.path} | message: ${ex.message}"
                Log.e(TAG, message)
                Logger.dispatchLog(Log.ERROR, TAG, message)
            }
        }
    }

    private const val TAG: String = "FileUtil"
}
