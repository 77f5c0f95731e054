/*
 * Writes a bitmap as a JPEG into the app's files directory and passes the saved path to a callback
 * on the main thread.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import android.graphics.Bitmap
import com.baidu.media.Logger3
import com.syronix.iot.tools.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun saveScreenshot(bitmap: Bitmap, callback: (String) -> Unit) {
    val filesDir = AppContext.getContext().filesDir
    // The name starts with the time to the second, followed by a unique suffix.
    val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
    val file = File.createTempFile("screenshot_${timestamp}_", ".jpeg", filesDir)
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.flush()
    }
    val filePath = file.absolutePath
    Logger3.log("iot_vm_CircleQuestionActivity", "Screenshot saved to: $filePath")
    // The bitmap is recycled once written, so callers must not use it after this call.
    bitmap.recycle()
    // File work runs on the caller's dispatcher; only the callback moves to Main.
    withContext(Dispatchers.Main) {
        callback(filePath)
    }
}
