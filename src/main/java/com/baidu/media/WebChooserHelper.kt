/*
 * Answers a web page's file-input request from a HybridWebView by showing a bottom sheet of
 * capture and picker choices. openFileChooser first checks that the view's host Activity is alive.
 * parseAcceptTypes then turns the accept list into MIME types plus a bit mask, and
 * showChooserDialog maps that mask to sheet items. A tap in SheetItemListener launches a camera,
 * video camera, gallery or document-picker activity, all with
 * HybridWebView.REQUEST_CODE_OPENFILECHOOSER. Dismissal, cancellation and several launch failures
 * instead call notifyCancelled, which feeds RESULT_CANCELED with null data into the web view's own
 * result handler.
 */
package com.baidu.media

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import com.baidu.homework.common.camera.SystemCameraActivity
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.photo.PhotoUtils
import com.baidu.homework.common.ui.widget.HybridWebView

object WebChooserHelper {

    private val logger = CommonLog.getLog("ZybWebFileChooser")

    fun openFileChooser(webView: HybridWebView?, acceptTypes: Array<String>?) {
        logger.i("acceptTypes: ${acceptTypes.contentToString()}")

        // A null web view or a non-Activity context returns without showing a sheet or calling
        // notifyCancelled.
        if (webView == null) {
            return
        }
        val activity = webView.context as? Activity ?: return
        // A finishing or destroyed Activity cannot host a dialog, so the request stops here in the
        // same silent way.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val (supportType, mimeTypes) = parseAcceptTypes(acceptTypes)
        showChooserDialog(activity, webView, supportType, mimeTypes)
    }

    // supportType bits: 1 image, 2 video, 4 other; 15 accepts everything
    private fun parseAcceptTypes(acceptTypes: Array<String>?): Pair<Int, List<String>> {
        val filtered = acceptTypes?.filter { it.isNotEmpty() }
        if (acceptTypes == null || filtered.isNullOrEmpty()) {
            return defaultAcceptTypes()
        }
        return try {
            // Entries starting with a dot are treated as file extensions and looked up in
            // MimeTypeMap, so ".png" becomes "image/png". An extension it does not know yields
            // null, and mapNotNull drops it.
            val mimeTypes = acceptTypes.filter { !TextUtils.isEmpty(it) }.mapNotNull { type ->
                if (type.startsWith(".")) {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1))
                } else {
                    type
                }
            }
            var supportType = 0
            for (mt in mimeTypes) {
                supportType = if (isImageType(mt)) {
                    supportType or 1
                } else if (isVideoType(mt)) {
                    supportType or 2
                } else if (mt == "*/*") {
                    15
                } else {
                    supportType or 4
                }
                if (supportType == 15) {
                    break
                }
            }
            Pair(supportType, mimeTypes)
        } catch (_: Exception) {
            defaultAcceptTypes()
        }
    }

    /**
     * Mask 4 shows only the document picker item, which then filters by the two MIME types listed
     * here.
     */
    private fun defaultAcceptTypes(): Pair<Int, List<String>> {
        return Pair(
            4,
            listOf("image/*", "video/*")
        )
    }

    private fun isImageType(type: String): Boolean {
        return type == "image/*" || type.startsWith("image/")
    }

    private fun isVideoType(type: String): Boolean {
        return type == "video/*" || type.startsWith("video/")
    }

    // item ids: 0 camera, 1 gallery, 2 video camera, 3 document picker
    private fun showChooserDialog(activity: Activity, webView: HybridWebView, supportType: Int, mimeTypes: List<String>) {
        if (ActivityChecker.isUnavailable(activity)) {
            return
        }

        val items = mutableListOf<SheetItem>()
        // Only masks 1, 2, 3, 4, 5, 7 and 15 have their own item sets. Any other mask shows only
        // item 3, the document picker; examples are 0, when every extension was unknown, and 6,
        // for video plus other types.
        when (supportType) {
            1 -> {
                items.add(SheetItem(0, "拍摄"))
                items.add(SheetItem(1, "选择照片"))
            }
            2 -> {
                items.add(SheetItem(2, "录制"))
                items.add(SheetItem(3, "选择文件"))
            }
            3 -> {
                items.add(SheetItem(0, "拍摄"))
                items.add(SheetItem(3, "选择照片"))
            }
            4 -> {
                items.add(SheetItem(3, "选择文件"))
            }
            5 -> {
                items.add(SheetItem(0, "拍摄"))
                items.add(SheetItem(1, "选择照片"))
                items.add(SheetItem(3, "选择文件"))
            }
            7 -> {
                items.add(SheetItem(0, "拍摄"))
                items.add(SheetItem(2, "录制"))
                items.add(SheetItem(1, "选择照片"))
                items.add(SheetItem(3, "选择文件"))
            }
            15 -> {
                items.add(SheetItem(0, "拍摄"))
                items.add(SheetItem(2, "录制"))
                items.add(SheetItem(1, "选择照片"))
                items.add(SheetItem(3, "选择文件"))
            }
            else -> {
                items.add(SheetItem(3, "选择文件"))
            }
        }

        // The same items list goes to setItems and to the listener, so a click position indexes
        // straight into it. Any exception while building the dialog is printed, and nothing
        // further is sent to the web view.
        try {
            val sheetFactory = SheetDialogFactory()
            sheetFactory.createHeightSheetNine(activity)
                .setCancelText("取消")
                .setListener(SheetItemListener(sheetFactory, items, activity, webView, mimeTypes))
                .setItems(items)
                .build()
                .setOnCancelListener { onChooserCancelled(webView, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 底部弹框点击回调
     */
    class SheetItemListener(
        private val sheet: SheetDialogFactory,
        private val items: MutableList<SheetItem>,
        private val activity: Activity,
        private val webView: HybridWebView,
        private val mimeTypes: List<String>
    ) : OnSheetItemListener {

        /**
         * The sheet is cleared before acting, and the clicked item's itemId, not its position,
         * chooses which activity to launch.
         */
        override fun onItemClick(view: View, position: Int) {
            sheet.clearDialog()
            when (items[position].itemId) {
                0 -> openCamera(activity)
                1 -> openGallery(activity, webView)
                2 -> openVideoCamera(activity)
                3 -> openDocumentPicker(activity, webView, mimeTypes)
            }
        }

        /**
         * Closing the sheet without picking an item reports a cancelled result to the web view.
         */
        override fun dismiss() {
            sheet.clearDialog()
            notifyCancelled(webView)
        }
    }

    /**
     * Camera and video launches have no catch here, so an exception from startActivityForResult
     * propagates out of onItemClick.
     */
    private fun openCamera(activity: Activity) {
        activity.startActivityForResult(
            SystemCameraActivity.startCameraIntent(
                activity, PhotoUtils.PhotoId.WEBVIEW
            ), HybridWebView.REQUEST_CODE_OPENFILECHOOSER
        )
    }

    private fun openVideoCamera(activity: Activity) {
        activity.startActivityForResult(
            SystemCameraActivity.startCameraVideoIntent(
                activity, PhotoUtils.PhotoId.WEBVIEW
            ), HybridWebView.REQUEST_CODE_OPENFILECHOOSER
        )
    }

    private fun openGallery(activity: Activity, webView: HybridWebView) {
        try {
            activity.startActivityForResult(
                SystemCameraActivity.startGalleryIntent(
                    activity,
                    PhotoUtils.PhotoId.WEBVIEW
                ), HybridWebView.REQUEST_CODE_OPENFILECHOOSER
            )
        } catch (e: Exception) {
            notifyCancelled(webView)
        }
    }

    /**
     * An empty MIME list, such as when every extension failed to resolve, leaves nothing to filter
     * by, so the request is reported as cancelled. A launch failure is reported the same way.
     */
    private fun openDocumentPicker(activity: Activity, webView: HybridWebView, docTypes: List<String>) {
        if (docTypes.isNullOrEmpty()) {
            notifyCancelled(webView)
            return
        }
        try {
            launchDocumentPicker(activity, docTypes)
        } catch (e: Exception) {
            notifyCancelled(webView)
        }
    }

    private fun launchDocumentPicker(activity: Activity, docTypes: List<String>) {
        val docTypesArray = docTypes.toTypedArray()
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, docTypesArray)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Cancelling the dialog reports a cancelled result through the same path that dismiss() takes.
     */
    private fun onChooserCancelled(view: HybridWebView, di: DialogInterface) {
        notifyCancelled(view)
    }

    /**
     * Uses the same request code as every launch, so the web view handles this like a picker that
     * returned no data.
     */
    private fun notifyCancelled(webView: HybridWebView) {
        webView.handleOnActivityResult(HybridWebView.REQUEST_CODE_OPENFILECHOOSER, Activity.RESULT_CANCELED, null)
    }
}
