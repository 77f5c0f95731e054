/*
 * Lets an Activity pick a video, turns the picked Uri into a local file path and routes the
 * result. pickVideo opens a chooser with request code 111. handleChooseResult takes the result
 * Intent and resolves a path: a content Uri is copied through saveVideoFile and getVideoFile, and
 * a file Uri uses its own path. It then checks the duration against
 * MediaChooseVideoAction.maxDuration and the .mp4/.mov extension, and opens either
 * VideoPreviewActivity or ChooseVideoAgainActivity. Each function first asks PatchProxy whether a
 * replacement handles the call, passing the shared changeQuickRedirect, and returns that result
 * when supported.
 */
package com.baidu.media

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.baidu.homework.action.MediaChooseVideoAction
import com.baidu.homework.activity.ChooseVideoAgainActivity
import com.baidu.homework.activity.VideoPreviewActivity
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.nlog.statistics.Statistics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Passed to every PatchProxy.proxy check in this file; it starts as null.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Returns reported size (in bytes) of the given content Uri via provider
 * [OpenableColumns.SIZE], or `-1` when it cannot be determined
 * (e.g. non-content schemes, provider does not expose SIZE, empty cursor).
 */
private fun getContentSize(activity: Activity, uri: Uri): Long {
    // When PatchProxy reports the call as supported, its result is returned in place of the body
    // below; the same pattern opens each function in this file.
    val patchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(activity, uri), null,
        changeQuickRedirect,
        true,
        16852,
        arrayOf<Class<*>>(Activity::class.java, Uri::class.java),
        java.lang.Long.TYPE
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Long
    }
    if (!ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
        return -1L
    }
    // query may return null, which the trailing elvis maps to -1; use closes the cursor on every
    // path, including exceptions.
    return try {
        activity.contentResolver.query(
            uri,
            arrayOf<String>(OpenableColumns.SIZE),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when SIZE is absent, and a null SIZE value also gives
                // -1 rather than 0, so callers can tell unknown from empty.
                val colIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (colIndex >= 0 && !cursor.isNull(colIndex)) cursor.getLong(
                    colIndex
                ) else -1L
            } else {
                -1L
            }
        } ?: -1L
    } catch (e: Exception) {
        // Any provider failure is printed and reported as -1, so saveVideoFile then only requires
        // a non-empty copy.
        e.printStackTrace()
        -1L
    }
}

/**
 * 获取视频时长
 */
fun getVideoDuration(filePath: String): String {
    val patchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(
            filePath
        ), null, changeQuickRedirect, true, 16854, arrayOf<Class<*>>(
            String::class.java
        ), String::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as String
    }
    // The retriever reports duration as a millisecond string; missing metadata and any exception
    // both produce "0".
    try {
        val retr = MediaMetadataRetriever()
        try {
            retr.setDataSource(filePath)
            return retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
        } finally {
            // release runs even when setDataSource throws, so the retriever is freed before the
            // outer catch logs the error.
            retr.release()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        HallLogger.error(
            "GalleryUtil",
            "获取视频时长异常 = " + e.message
        )
    }
    return "0"
}

fun getVideoFile(fileName: String): File {
    val patchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(
            fileName
        ), null, changeQuickRedirect, true, 16853, arrayOf<Class<*>>(
            String::class.java
        ), File::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as File
    }
    // The name becomes <fileName>_user_video.mp4 inside the IMAGE directory; an existing file is
    // returned unchanged.
    val file =
        File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), fileName + "_user_video.mp4")
    if (!file.exists()) {
        try {
            file.createNewFile()
        } catch (e: IOException) {
            // A failed createNewFile is retried once; a second failure is only printed, so the
            // returned File may not exist on disk.
            try {
                file.createNewFile()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }
    return file
}

/**
 * Every exit logs a Statistics event: state 0 for preview, or state 2 with err_no -1 (read
 * failure), -2 (too long) or -3 (wrong format).
 */
fun handleChooseResult(activity: Activity, data: Intent?, callback: HybridWebView.ReturnCallback?) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(
                activity,
                data,
                callback
            ), null, changeQuickRedirect, true, 16848, arrayOf<Class<*>>(
                Activity::class.java, Intent::class.java, HybridWebView.ReturnCallback::class.java
            ), Void.TYPE
        ).isSupported
    ) {
        return
    }
    // Throws NullPointerException when the Intent or its data Uri is null; nothing below handles a
    // missing Uri.
    val uri = data?.data!!
    val scheme = uri.scheme
    HallLogger.debug(
        "GalleryUtil",
        "选取视频的scheme = $scheme ， uri = $uri"
    )
    HallLogger.error(
        "MediaChooseVideoDiag",
        "getIntentResult activity=${activity.javaClass.simpleName} scheme=$scheme uri=$uri"
    )
    // A content Uri is copied into app storage so later steps get a real file path; a file Uri
    // uses its path; any other scheme yields an empty path.
    val videoPath: String = when {
        ContentResolver.SCHEME_CONTENT.equals(scheme, ignoreCase = true) -> {
            HallLogger.debug("GalleryUtil", "content scheme，直接走IO拷贝， uri = $uri")
            HallLogger.error("MediaChooseVideoDiag", "content scheme, copy to app private dir uri=$uri")
            val path = saveVideoFile(activity, uri)
            HallLogger.error(
                "MediaChooseVideoDiag",
                "copy result path=$path exists=${if (path.isNotEmpty()) File(path).exists() else false} length=${if (path.isNotEmpty() && File(path).exists()) File(path).length() else -1}"
            )
            path
        }

        ContentResolver.SCHEME_FILE.equals(scheme, ignoreCase = true) -> uri.path ?: ""
        else -> ""
    }
    // An empty path covers a failed or truncated copy, a file Uri without a path, and an
    // unsupported scheme.
    if (videoPath.isEmpty()) {
        HallLogger.debug(
            "GalleryUtil",
            "选取视频的videoPath为null，提示读取视频失败 uri = $uri"
        )
        HallLogger.error("MediaChooseVideoDiag", "final videoPath empty, show read-failed toast uri=$uri")
        Statistics.onNlogStatEvent(
            StatusCodes.chooseVideoResult(),
            "state",
            "2",
            "err_no",
            "-1",
            "err_msg",
            "读取视频失败"
        )
        DialogUtil.showToast("视频读取失败")
        return
    }
    HallLogger.debug(
        "GalleryUtil",
        "选取视频的videoPath = $videoPath"
    )
    HallLogger.error(
        "MediaChooseVideoDiag",
        "final videoPath path=$videoPath exists=${File(videoPath).exists()} length=${if (File(videoPath).exists()) File(videoPath).length() else -1}"
    )

    // 时间验证
    val durationTime: Long =
        getVideoDuration(videoPath).toLong()
    HallLogger.error(
        "MediaChooseVideoDiag",
        "durationTime=$durationTime maxAllowed=${MediaChooseVideoAction.maxDuration * 1000}"
    )
    // Duration is in milliseconds, so maxDuration is treated as seconds: with maxDuration 60, a
    // 60500 ms video exceeds 60000 and is rejected. A "0" duration from a failed read always
    // passes.
    if (durationTime > MediaChooseVideoAction.maxDuration * 1000) {
        HallLogger.error("MediaChooseVideoDiag", "route=timeout path=$videoPath")
        // Inside ChooseVideoAgainActivity the message is updated in place instead of stacking
        // another instance; elsewhere it is launched with request code 111, the same code
        // pickVideo uses.
        if (activity is ChooseVideoAgainActivity) {
            activity.updateMessageForType(1)
        } else {
            ChooseVideoAgainActivity.launch(
                activity,
                1,
                111,
                callback
            )
        }
        Statistics.onNlogStatEvent(
            StatusCodes.chooseVideoResult(),
            "state",
            "2",
            "err_no",
            "-2",
            "err_msg",
            "视频时间超时"
        )
        return
    }

    // 格式校验
    if (!videoPath.endsWith(
            ".mp4",
            ignoreCase = true
        ) && !videoPath.endsWith(
            ".mov",
            ignoreCase = true
        )
    ) {
        // The check looks only at the path's extension, ignoring case, so a copied content Uri
        // always passes because getVideoFile names it .mp4; only file-scheme paths can reach this
        // branch.
        HallLogger.error("MediaChooseVideoDiag", "route=unsupported_format path=$videoPath")
        if (activity is ChooseVideoAgainActivity) {
            activity.updateMessageForType(2)
        } else {
            ChooseVideoAgainActivity.launch(
                activity,
                2,
                111,
                callback
            )
        }
        Statistics.onNlogStatEvent(
            StatusCodes.chooseVideoResult(),
            "state",
            "2",
            "err_no",
            "-3",
            "err_msg",
            "视频格式不是mp4、mov"
        )
        return
    }

    // 跳转视频预览
    HallLogger.error("MediaChooseVideoDiag", "route=preview path=$videoPath")
    // Success is logged before preview starts, and the preview receives the same callback the
    // caller passed in.
    Statistics.onNlogStatEvent(StatusCodes.chooseVideoResult(), "state", "0")
    VideoPreviewActivity.start(activity, videoPath, callback)
    // Finishing the retry screen after starting preview removes it from the back stack.
    if (activity is ChooseVideoAgainActivity) {
        activity.finish()
    }
}

/**
 * 保存视频到存储
 */
fun saveVideoFile(context: Activity, selectedImage: Uri): String {
    val patchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(
            context, selectedImage
        ), null, changeQuickRedirect, true, 16851, arrayOf<Class<*>>(
            Activity::class.java, Uri::class.java
        ), String::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as String
    }
    // The timestamp gives each pick its own name, and the delete removes the empty file that
    // getVideoFile has just created.
    val videoFile = getVideoFile("uploadVideoFile_" + System.currentTimeMillis())
    if (videoFile.exists()) {
        videoFile.delete()
    }
    // Size reported by the provider, or -1 when unknown; used after the copy
    // to detect a truncated file.
    val srcSize = getContentSize(context, selectedImage)
    HallLogger.error(
        "MediaChooseVideoDiag",
        "saveVideoFile begin tmp=${videoFile.absolutePath} srcReportedSize=$srcSize uri=$selectedImage"
    )
    // Declared outside the try so the catch block can log how many bytes were copied before the
    // failure.
    var bytesWritten = 0L
    return try {
        val inputStream = context.contentResolver.openInputStream(selectedImage)
        // openInputStream may return null; returning here skips the catch, and no file has been
        // written yet.
        if (inputStream == null) {
            HallLogger.error(
                "MediaChooseVideoDiag",
                "saveVideoFile openInputStream returned null uri=$selectedImage"
            )
            return ""
        }
        inputStream.use { inStream ->
            FileOutputStream(videoFile).use { out ->
                val bufSize = 65536
                val buffer = ByteArray(bufSize)
                var len: Int
                // read returns -1 at the end of the stream, and the > 0 test also stops the loop
                // on a zero-byte read.
                while (inStream.read(buffer).also { len = it } > 0) {
                    // Throwing on a short/dead stream propagates to the outer
                    // catch, where we delete the partial file. The caller
                    // treats the empty return as read-failed, so no half-
                    // written file ever reaches preview/upload.
                    out.write(buffer, 0, len)
                    bytesWritten += len
                }
                out.flush()
                // Force the data and metadata to storage before reporting
                // success to the caller.
                out.fd.sync()
            }
        }
        val finalLength = if (videoFile.exists()) videoFile.length() else -1L
        // Example: if the provider reports 1048576 bytes and only 1048000 were written, truncated
        // is true and the path is discarded.
        val truncated = srcSize > 0 && finalLength != srcSize
        HallLogger.error(
            "MediaChooseVideoDiag",
            "saveVideoFile done copied=$bytesWritten finalLength=$finalLength srcReportedSize=$srcSize truncated=$truncated"
        )
        // If the provider reported a size and it doesn't match the file we
        // wrote, the copy is treated as truncated and "read failed" is
        // surfaced instead. srcSize <= 0 means the provider didn't report a
        // size — we only require that the file is non-empty in this case.
        if (truncated || finalLength <= 0L) {
            videoFile.delete()
            ""
        } else {
            // This absolute path becomes videoPath in handleChooseResult.
            videoFile.absolutePath
        }
    } catch (e: Exception) {
        e.printStackTrace()
        HallLogger.error(
            "MediaChooseVideoDiag",
            "saveVideoFile copy failed copied=$bytesWritten error=${e.message} uri=$selectedImage"
        )
        // Failures from opening, writing, flushing or sync all land here, and the deleted file
        // leaves no copy behind.
        videoFile.delete()
        ""
    }
}

/**
 * Logs the start event and opens a chooser over external MediaStore videos; the result arrives
 * under request code 111.
 */
fun pickVideo(activity: Activity) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(
                activity
            ), null, changeQuickRedirect, true, 16847, arrayOf<Class<*>>(
                Activity::class.java
            ),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    Statistics.onNlogStatEvent(StatusCodes.chooseVideoStart())
    // Only when the model contains "16s" and the brand contains "meizu" is ACTION_GET_CONTENT
    // used; every other device gets ACTION_PICK.
    val intent: Intent =
        if (Build.MODEL.contains(
                "16s",
                ignoreCase = true
            ) && Build.BRAND.contains("meizu", ignoreCase = true)
        ) {
            Intent(Intent.ACTION_GET_CONTENT)
        } else {
            Intent(Intent.ACTION_PICK)
        }
    intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
    val chooserIntent = Intent.createChooser(intent, "")
    activity.startActivityForResult(chooserIntent, 111)
}
