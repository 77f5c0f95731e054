/*
 * Turns views and web views into bitmaps and writes bitmaps to image files. Every method first
 * calls PatchProxy.proxy with its own numeric id, and when that result is supported it is returned
 * and the local body is skipped. The web view capture draws the page's full content height onto a
 * bitmap at most 720 pixels wide. The two file methods do their disk work in a GlobalScope
 * coroutine and pass the File, or null when external storage is not writable, to a callback on
 * Dispatchers.Main.
 */
package com.dradenor.fusesearch.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.baidu.homework.common.utils.BitmapUtil
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.common.web.WebView
import com.dradenor.fusesearch.camera.CameraUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object BitmapUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 截屏
     */
    @JvmStatic
    fun captureWebView(webView: WebView): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(webView), null, changeQuickRedirect, true, 50547, arrayOf<Class<*>>(WebView::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // Past its own patch check this method only delegates, so both public capture entry points
        // share one body.
        return captureSysWebView(webView)
    }

    /**
     * 对 系统 webview 进行截屏
     */
    @JvmStatic
    fun captureSysWebView(webView: WebView): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(webView), null, changeQuickRedirect, true, 50548, arrayOf<Class<*>>(WebView::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        var mBitmap: Bitmap? = null
        try {
            val scale: Float
            // 截图宽度最多 720 像素
            if (webView.getMeasuredWidth() > 720) {
                val size = 720
                // Content height times the page scale gives the full page height in pixels, and
                // the added 0.5 rounds it before truncation. For example, width 1080, content
                // height 2000 and scale 1.5 give mHeight 3000, height 720/1080*3000 = 2000 and a
                // draw scale of about 0.667.
                val mHeight = (webView.getContentHeight() * webView.getScale() + 0.5).toInt()
                val height = (size / webView.getMeasuredWidth().toFloat() * mHeight).toInt()
                scale = size / webView.getMeasuredWidth().toFloat()
                mBitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888)
            } else {
                // At 720 pixels or less the ratio is 1, so the bitmap keeps the view width and the
                // full content height. A zero width gives 0/0 = NaN, which toInt turns into 0, so
                // createBitmap throws and the Exception branch returns null.
                val size = webView.getMeasuredWidth()
                val mHeight = (webView.getContentHeight() * webView.getScale() + 0.5).toInt()
                val height = (size / webView.getMeasuredWidth().toFloat() * mHeight).toInt()
                scale = size / webView.getMeasuredWidth().toFloat()
                mBitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(mBitmap!!)
            // Shrinks the view's drawing by the same ratio as the bitmap, so the full width fits.
            canvas.scale(scale, scale)
            webView.getView().draw(canvas)
            return mBitmap
        } catch (e: OutOfMemoryError) {
            // On out-of-memory any allocated bitmap is handed to PhotoUtils.recycleBitmap and the
            // caller gets null.
            PhotoUtils.recycleBitmap(mBitmap)
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other failure returns whatever bitmap was already created, which may be only
            // partly drawn.
            return mBitmap
        }
    }


    /**
     * 判断外部存储是否可用
     */
    private fun checkExternalStorage(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50546, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // An exception from the storage check counts as not writable.
        return try {
            FileUtils.isExternalStorageWritable()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun createBitmapFromView(view: View): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 50543, arrayOf<Class<*>>(View::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // The cache is built, then copied with createBitmap before it is disabled, so the result
        // does not rely on the view's cache bitmap. A null cache gives null.
        view.setDrawingCacheEnabled(true)
        view.buildDrawingCache()
        val drawingCache = view.getDrawingCache()
        val bitmap = if (drawingCache != null) Bitmap.createBitmap(drawingCache) else null
        view.setDrawingCacheEnabled(false)
        return bitmap
    }

    fun createFileFromBitmap(context: Context, bitmap: Bitmap, fileName: String, onFileFinish: (File?) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bitmap, fileName, onFileFinish), this, changeQuickRedirect, false, 50544, arrayOf<Class<*>>(Context::class.java, Bitmap::class.java, String::class.java, Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        // Runs on Dispatchers.Default, off the caller's thread.
        GlobalScope.launch {
            val targetFile: File? = if (checkExternalStorage()) {
                // The target path is the image directory plus fileName. An existing file with that
                // name is not rewritten and is returned unchanged. New files are written at
                // quality 100.
                File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE).getAbsolutePath() + File.separator + fileName).apply {
                    if (!exists()) {
                        BitmapUtil.writeToFile(bitmap, this, 100)
                    }
                }
            } else {
                null
            }
            // 回到主线程回调
            withContext(Dispatchers.Main, block = { onFileFinish(targetFile) })
        }
    }

    fun createFileFromBitmapAndCompress(context: Context, bitmap: Bitmap, fileName: String, onFileFinish: (File?) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bitmap, fileName, onFileFinish), this, changeQuickRedirect, false, 50545, arrayOf<Class<*>>(Context::class.java, Bitmap::class.java, String::class.java, Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        GlobalScope.launch {
            val targetFile: File? = if (checkExternalStorage()) {
                // The File returned by CameraUtil.compressImage becomes the callback value.
                CameraUtil.compressImage(bitmap, fileName)
            } else {
                null
            }
            // 回到主线程回调
            withContext(Dispatchers.Main, block = { onFileFinish(targetFile) })
        }
    }

}
