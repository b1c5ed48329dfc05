/*
 * Deletes a file or a directory tree on disk. clearCache wraps the recursive deleteDir and reports
 * the result through a callback instead of a return value or an exception.
 */
package com.norbelia.chwafa.util

import unnamed.Logger
import java.io.File

object FileHelper {

    /**
     * Deletes depth-first and stops at the first child that fails, which can leave part of the
     * tree behind. A null path, or one that is neither a file nor a directory, returns false.
     */
    private fun deleteDir(file: File?): Boolean {
        return when {
            file?.isDirectory == true -> {
                // File.list() returns null on an I/O error. The !! then throws
                // NullPointerException, which clearCache catches and reports as false.
                val children = file.list()!!

                for (child in children) {
                    val success = deleteDir(File(file, child))
                    if (!success) {
                        return false
                    }
                }

                // This call comes after the loop because File.delete cannot remove a directory
                // that still has entries.
                file.delete()

            }
            file?.isFile == true -> {
                file.delete()
            }
            else -> {
                false
            }
        }
    }

    /**
     * The callback fires with true on success, and with false on a plain false from deleteDir or
     * on an exception.
     */
    fun clearCache(file: File?, callback: (deleted: Boolean) -> Unit) {
        try {
            if (deleteDir(file)) {
                Logger.log("TAG","CACHE--> CLEARED")
                callback(true)
            } else {
                callback(false)
            }
        } catch (e: Exception) {
            callback(false)
            // The stack trace is printed after the callback has already run.
            e.printStackTrace()
        }
    }
}
