/*
 * Static helpers for file creation and existence checks and for a same-day test, all reached
 * through the companion object. recreateFile turns a path into a File and passes it to
 * createEmptyFile, which deletes any existing file, makes sure the parent directory exists via
 * ensureDirectory, and then creates the new file. The public file helpers catch exceptions and
 * report failure as false instead of throwing. isInToday compares a timestamp against the window
 * that starts at the local midnight given by dayStartMillis.
 */
package com.baidu.media

import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * File utility class
 */
class FileDayCheck {
    companion object {
        /**
         * Delete any existing file with given path and create a new empty one
         * @param filePath
         * @return boolean
         */
        fun recreateFile(filePath: String): Boolean {
            try {
                val file = toFile(filePath)
                return createEmptyFile(file)
            } catch (e: Exception) {
            }
            return false
        }

        /**
         * Check if a file with given path exists
         * @param filePath
         * @return boolean
         */
        fun fileExists(filePath: String?): Boolean {
            try {
                if (TextUtils.isEmpty(filePath)) {
                    return false
                } else if (File(filePath).exists()) {
                    return true
                } else {
                    return false
                }
            } catch (e: Exception) {
            }
            return false
        }

        fun isInToday(millis: Long): Boolean {
            val dayStartMillis = dayStartMillis()
            // The range is half-open and exactly 86,400,000 ms long, so local midnight counts as
            // today and the next midnight does not.
            return millis in dayStartMillis until (dayStartMillis + 24 * 60 * 60L * 1000)
        }

        private fun createEmptyFile(file: File?): Boolean {
            if (file == null) {
                return false
            }
            // An existing file that cannot be deleted ends the attempt with false; it is never
            // reused.
            if (file.exists() && !file.delete()) {
                return false
            }
            // A path with no parent gives null here, which ensureDirectory treats as failure.
            if (!ensureDirectory(file.parentFile)) {
                return false
            }
            var result = false
            try {
                result = file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return result
        }

        private fun ensureDirectory(file: File?): Boolean {
            return file?.let {
                if (it.exists()) {
                    // Something that already exists at the parent path but is not a directory
                    // counts as failure.
                    it.isDirectory
                } else {
                    it.mkdirs()
                }
            } ?: false
        }

        private fun toFile(filePath: String) = File(filePath)

        private fun dayStartMillis(): Long {
            val calendar = Calendar.getInstance()
            // The fields are cleared in the default time zone, so the day boundary follows the
            // device's local midnight.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }
    }
}
