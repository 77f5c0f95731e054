/*
 * Starts the system image picker from an activity or a fragment, reads the chosen image URIs back
 * from the result intent, and finds the newest image in MediaStore. selectedImagesActivity and
 * selectedImagesFragment both build their intent with createImagePickerIntent and launch it
 * through the matching startImagePicker overload. The caller later passes the returned Intent to
 * getUrisForResult. Each method first offers the call to PatchProxy.proxy through the shared
 * changeQuickRedirect field and returns early when the proxy supports it.
 */
package com.baidu.homework.common.camera.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AlbumUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val DIRECTORY_PICTURES: DirectoryManager.DIR = DirectoryManager.DIR("Pictures", -1)

    /**
     * Runs once, when the object is first used, so the "Pictures" directory is registered with
     * DirectoryManager before any method here runs.
     */
    init {
        DirectoryManager.appendDir(DIRECTORY_PICTURES)
    }

    /**
     * Reports the content URI of the most recently added image through callbacks, or null when the
     * query fails, returns no row or lacks the ID column. callbacks runs synchronously, before the
     * method returns.
     */
    @JvmStatic
    fun getFirstImage(context: FragmentActivity, callbacks: (uri: Uri?) -> Unit) {
        // The public @JvmStatic methods pass null as the receiver with the static flag set to
        // true, while the private helpers below pass this and false.
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(context, callbacks), null, changeQuickRedirect, true, 5952, arrayOf<Class<*>?>(FragmentActivity::class.java, Function1::class.java), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        try {
            val projection = arrayOf(MediaStore.Images.ImageColumns._ID) // 只需要ID
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // 使用DATE_ADDED降序排序，并设置LIMIT 1只查询一条数据
            val sortOrder = "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC LIMIT 1"
            val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, sortOrder)
            if (cursor == null) {
                callbacks(null)
                return
            }
            // use closes the cursor on every exit, including the return inside the lambda. Because
            // use is inline, that return leaves getFirstImage itself, so the null call after the
            // block is skipped.
            cursor.use { c ->
                if (c.moveToFirst()) {
                    val idColumn = c.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                    if (idColumn >= 0) {
                        val imageId = c.getLong(idColumn)
                        // For an image with ID 42, this gives EXTERNAL_CONTENT_URI with /42
                        // appended.
                        callbacks(ContentUris.withAppendedId(uri, imageId))
                        return
                    }
                }
            }
            callbacks(null)
        } catch (ex: Exception) {
            callbacks(null)
        }
    }

    /**
     * Collects the single data URI first, then each clip item's URI that is not already present,
     * keeping their order: data A with clip items A and B gives [A, B]. An intent carrying neither
     * yields an empty list.
     */
    @JvmStatic
    fun getUrisForResult(data: Intent): List<Uri> {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(data), null, changeQuickRedirect, true, 5950, arrayOf<Class<*>?>(Intent::class.java), List::class.java)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as List<Uri>
        }
        val uris = ArrayList<Uri>()
        data.data?.let {
            uris.add(it)
        }
        data.clipData?.let { clipData ->
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i)?.let { item ->
                    item.uri?.let { uri ->
                        if (!uris.contains(uri)) {
                            uris.add(uri)
                        }
                    }
                }
            }
        }
        return uris
    }

    @JvmStatic
    fun selectedImagesActivity(activity: Activity, size: Int, resultCode: Int) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, size, resultCode), null, changeQuickRedirect, true, 5948, arrayOf<Class<*>?>(Activity::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        startImagePicker(activity, createImagePickerIntent(size), resultCode)
    }

    @JvmStatic
    fun selectedImagesFragment(fragment: androidx.fragment.app.Fragment, size: Int, resultCode: Int) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(fragment, size, resultCode), null, changeQuickRedirect, true, 5949, arrayOf<Class<*>?>(androidx.fragment.app.Fragment::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        startImagePicker(fragment, createImagePickerIntent(size), resultCode)
    }

    private fun createImagePickerIntent(count: Int): Intent {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(count), this, changeQuickRedirect, false, 5955, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Intent::class.java)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as Intent
        }
        // Counts above 1 get a multi-select GET_CONTENT intent, so 9 allows several picks; 1, 0 or
        // a negative count get a single ACTION_PICK on MediaStore images. The count is not put in
        // the intent, so it never caps how many items come back.
        return if (count > 1) {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        } else {
            Intent(Intent.ACTION_PICK).apply {
                setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
                )
            }
        }
    }

    private fun startImagePicker(activity: Activity, intent: Intent, resultCode: Int) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, intent, resultCode), this, changeQuickRedirect, false, 5953, arrayOf<Class<*>?>(Activity::class.java, Intent::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        // resultCode is passed as the request code, so the result reaches this activity's
        // onActivityResult with that value.
        activity.startActivityForResult(intent, resultCode)
    }

    private fun startImagePicker(fragment: androidx.fragment.app.Fragment, intent: Intent, resultCode: Int) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(fragment, intent, resultCode), this, changeQuickRedirect, false, 5954, arrayOf<Class<*>?>(androidx.fragment.app.Fragment::class.java, Intent::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult with resultCode as the request code.
        fragment.startActivityForResult(intent, resultCode)
    }

    @JvmStatic
    fun getPathsForResult(data: Intent): List<String>? {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(data), null, changeQuickRedirect, true, 5951, arrayOf<Class<*>?>(Intent::class.java), List::class.java)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as List<String>?
        }
        return null
    }
}
