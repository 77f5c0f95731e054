/*
 * Wraps the Matisse image picker and its media loader. getFirstImage queries the gallery for
 * images and passes the first row's content Uri, or null, to a callback. The two selectedImages
 * methods launch the picker for a result, whose paths and Uris are then read back with
 * getPathsForResult and getUrisForResult. The Pictures directory is registered with
 * DirectoryManager once, when the object is first used.
 */
package com.dradenor.fusesearch.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.matisse.Matisse
import com.dradenor.matisse.MimeType
import com.dradenor.matisse.engine.impl.GlideEngine
import com.dradenor.matisse.internal.entity.Album
import com.dradenor.matisse.internal.entity.CaptureStrategy
import com.dradenor.matisse.internal.entity.Item
import com.dradenor.matisse.internal.entity.SelectionSpec
import com.dradenor.matisse.internal.model.AlbumMediaCollection
import com.dradenor.matisse.internal.model.AlbumMediaCollection.AlbumMediaCallbacks
import com.dradenor.permission.PermissionCheck

object AlbumUtil {

    private val DIRECTORY_PICTURES = DirectoryManager.DIR("Pictures", -1)

    /**
     * Runs once, when AlbumUtil is first accessed, so the Pictures entry is registered before any
     * of its methods run.
     */
    init {
        DirectoryManager.appendDir(DIRECTORY_PICTURES)
    }


    /**
     * Authority passed to the CaptureStrategy built by both picker methods.
     */
    private const val SHOP_IMAGE_FILE_PROVIDER = "com.dradenor.parent.fileprovider"

    /**
     * 获取相册中的第一张图
     */
    @JvmStatic
    fun getFirstImage(context: FragmentActivity, callbacks: (uri: Uri?) -> Unit) {
        val sdCardPermission: String = Manifest.permission.READ_EXTERNAL_STORAGE
        // On Android 11 and later, read permission alone is enough; otherwise both read and write
        // are required. Without them the method returns early and the callback is never invoked,
        // so callers cannot treat a null Uri as the sign of denied access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R  && PermissionCheck.hasPermissions(
                context,
                sdCardPermission
            )
        ) {

        } else if (!PermissionCheck.hasPermissions(
                context,
                sdCardPermission,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) return


        SelectionSpec.getInstance().mimeTypeSet = MimeType.ofImage()
        SelectionSpec.getInstance().mediaTypeExclusive = true
        SelectionSpec.getInstance().showSingleMediaType = true
        val albumMediaCollection = AlbumMediaCollection()
        val album = Album("-1", "", "", 0)
        albumMediaCollection.onCreate(context, object : AlbumMediaCallbacks {
            override fun onAlbumMediaReset() {}

            override fun onAlbumMediaLoad(cursor: Cursor?) {
                // A missing, empty or closed cursor yields null; otherwise the cursor is moved to
                // row 0 before Item.valueOf reads it.
                if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
                    cursor.moveToPosition(0)
                    val _data = Item.valueOf(cursor)
                    val contentUri = _data.getContentUri()
                    callbacks(contentUri)
                } else {
                    callbacks(null)
                }
                // Called after the callback in both branches, so the collection is destroyed after
                // its single delivery.
                albumMediaCollection.onDestroy()
            }
        })
        albumMediaCollection.load(album, false)

    }

    /**
     *  获取选中图片的路径
     */
    @JvmStatic
    fun getPathsForResult(data: Intent): List<String>? {
        // Returns null when the intent carries no list under this key.
        return data.getStringArrayListExtra("extra_result_selection_path")
    }

    /**
     *  获取选中的图片的uri
     */
    @JvmStatic
    fun getUrisForResult(data: Intent): List<Uri>? {
        return Matisse.obtainResult(data)
    }

    /**
     * 选择图片列表
     * @param isCapture 是否调起系统相机
     * @param isSingle 是否单选
     * @param applyBtnText 确定按钮的文案
     * @param resultCode 请求标识
     */
    @JvmStatic
    @JvmOverloads
    fun selectedImagesActivity(
        activity: Activity,
        size: Int,
        resultCode: Int,
        isCapture: Boolean = true,
        isSingle: Boolean = false,
        applyBtnText: String = "确认",
    ) {
        // The resultCode argument is the request code given to forResult, and size becomes
        // maxSelectable. forResult comes last in the chain, after every option has been set.
        Matisse.from(activity)
            .choose(MimeType.ofImage())
            .countable(true)
            .capture(isCapture)
            .single(isSingle)
            .applyBtnText(applyBtnText)
            .showSingleMediaType(true)
            .captureStrategy(CaptureStrategy(true, SHOP_IMAGE_FILE_PROVIDER))
            .maxSelectable(size)
            .gridExpectedSize(activity.getResources().getDimensionPixelSize(2131165731))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .forResult(resultCode)

    }

    /**
     * 选择图片列表
     * @param isCapture 是否调起系统相机
     * @param isSingle 是否单选
     * @param applyBtnText 确定按钮的文案
     * @param resultCode 请求标识
     */
    @JvmStatic
    @JvmOverloads
    fun selectedImagesFragment(
        fragment: Fragment,
        size: Int,
        resultCode: Int,
        isCapture: Boolean = true,
        isSingle: Boolean = false,
        applyBtnText: String = "确认",
    ) {
        // Uses the same configuration as selectedImagesActivity, but the picker is started from
        // the fragment, so the result is delivered to the fragment.
        Matisse.from(fragment)
            .choose(MimeType.ofImage())
            .countable(true)
            .capture(isCapture)
            .single(isSingle)
            .applyBtnText(applyBtnText)
            .showSingleMediaType(true)
            .captureStrategy(CaptureStrategy(true, SHOP_IMAGE_FILE_PROVIDER))
            .maxSelectable(size)
            .gridExpectedSize(fragment.getResources().getDimensionPixelSize(2131165731))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .forResult(resultCode)
    }

}
