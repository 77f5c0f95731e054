/*
 * Turns changes in the shared image store into a single screenshot signal. onChange filters by URI
 * and a 4-second quiet period, then queries the whole external images table newest-first. It reads
 * only the first row's display name and file path and passes them to isScreenshot.
 * mLastDetectedTime is the only state kept between changes, and it is written only after
 * screenCallBack runs.
 */
package com.brivolix.screenshot

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import java.util.Locale

/**
 * Watches the external images table and calls screenCallBack when its newest row looks like a
 * screenshot, at most once per 4 seconds.
 */
class ScreenShotObserver(
    context: Context, handler: Handler,
    private var screenCallBack: (() -> Unit)?,
    private var uriCallBack: ((String) -> Unit)?
) :
    ContentObserver(handler) {
    private val mContext: Context = context
    /**
     * Wall-clock milliseconds of the last reported screenshot; because it starts at 0, the first
     * matching change is never held back by the quiet period.
     */
    private var mLastDetectedTime: Long = 0
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // Changes delivered without a URI are ignored; the match is a substring test, so item URIs
        // that extend the external images URI with a row id also pass.
        if (uri != null) {
            if (uri.toString().contains(EXTERNAL_CONTENT_URI_MATCHER)) {
                // Example: a screenshot reported at 10000 ms suppresses a change at 13500 ms (3500
                // < 4000), while one at 14000 ms goes on to query.
                if (System.currentTimeMillis() - mLastDetectedTime < 4000) {
                    return
                }

                var cursor: Cursor? = null
                try {
                    cursor = mContext.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                        SORT_ORDER
                    )
                    if (cursor == null) {
                        return
                    }
                    // Checks the name and path of the newest row. SORT_ORDER puts the
                    // newest row first. The timestamp is set only when the callback fires, so an
                    // empty table starts no quiet period.
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws when a column is absent; that exception
                        // lands in the catch below and no callback is made.
                        val name = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                        )
                        val path = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        )
                        if (isScreenshot(path, name)) {
                            screenCallBack?.invoke()
                            // Set after the callback, so if screenCallBack throws, the catch
                            // swallows it and the quiet period does not start.
                            mLastDetectedTime = System.currentTimeMillis()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (cursor != null) {
                        cursor.close()
                    }
                }
            }
        }
    }

    private fun handleScreenshot(path: String) {
        Log.e("ScreenshotObserver",
            "Screenshot detected: $path"
        )
        uriCallBack?.invoke(path)
    }

    /**
     * Returns false when either value is null. Vendor folder fragments in the path are checked
     * first on every SDK. After that, Android 10 and later judge by the name patterns alone, while
     * older versions also accept screenshot anywhere in the path. Example: img_1.jpg in a
     * Screenshots folder is false on Android 10 and later but true below it.
     */
    private fun isScreenshot(path: String?, name: String?): Boolean {
        if (name != null && path != null) {
            val name = name.lowercase(Locale.getDefault())
            val path = path.lowercase(Locale.getDefault())
            if (path.contains("/huawei/screenshot")) {
                return true
            }
            if (path.contains("/miui/screen_cap")) {
                return true
            }
            if (path.contains("/oppo/screenshot")) {
                return true
            }
            if (path.contains("/vivo/screenshot")) {
                return true
            }
            if (path.contains("/samsung/screenshot")) {
                return true
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "screenshot_.*\\.(png|jpg)".toRegex()
                    .containsMatchIn(name.lowercase(Locale.getDefault())) || ("屏幕截图_.*\\.(png|jpg)".toRegex()
                    .containsMatchIn(name))
            }
            return name.lowercase(Locale.getDefault())
                .contains("screenshot") || path.lowercase(Locale.getDefault())
                .contains("screenshot") || name.contains("截屏") || name.contains("屏幕截图")
        }
        return false
    }

    companion object {
        // 从三端媒数据库筛选数据的条件
        @SuppressLint("InlinedApi")
        private val EXTERNAL_CONTENT_URI_MATCHER =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
        private val PROJECTION = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
        )
        /**
         * DATE_ADDED counts seconds, so rows added in the same second have no defined order and
         * the first row may be any of them.
         */
        private const val SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC"
        private const val DEFAULT_DETECT_WINDOW_SECONDS: Long = 10
    }
}
