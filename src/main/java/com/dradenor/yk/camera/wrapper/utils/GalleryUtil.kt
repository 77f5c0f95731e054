/*
 * Opens the system image picker and reads the chosen image URIs back from the result intent. A
 * size above one starts a multi-select content chooser; otherwise a single-image pick from
 * external media is started. A slide-in animation is applied right after the picker starts.
 */
package com.dradenor.yk.camera.wrapper.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.dradenor.yk.camera.wrapper.R

/**
 * 相册工具类
 */
object GalleryUtil {

    const val REQUEST_CODE_GALLERY = 101

    /**
     * 返回所选图片的 Uri 列表
     */
    @JvmStatic
    fun getUrisForResult(data: Intent): List<Uri> {
        val uris = mutableListOf<Uri>()
        data.data?.let(uris::add)
        // Multi-select results arrive in clipData and a single choice in data. Both are collected,
        // and distinct drops a URI that appears in both.
        data.clipData?.let { clipData ->
            for (index in 0 until clipData.itemCount) {
                clipData.getItemAt(index)?.uri?.let(uris::add)
            }
        }
        return uris.distinct()
    }

    /**
     * 打开相册选择图片
     */
    @JvmStatic
    private fun selectedImagesActivity(activity: Activity, size: Int, resultCode: Int) {
        val intent: Intent
        // A size of 1 or less uses ACTION_PICK for one image. A size of 2 or more allows multiple
        // selection, but the picker is not told to limit the count to size.
        if (size > 1) {
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        } else {
            intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        activity.startActivityForResult(intent, resultCode)
    }

    @JvmStatic
    fun startSelectedImagesActivity(activity: Activity, size: Int, resultCode: Int) {
        selectedImagesActivity(activity, size, resultCode)
        // This is called right after startActivityForResult so the animation applies to the
        // transition just started.
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0)
    }
}
