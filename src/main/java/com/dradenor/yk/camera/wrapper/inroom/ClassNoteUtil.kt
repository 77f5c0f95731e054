/*
 * Helpers for the camera screen: they register and unregister broadcast receivers with failures
 * logged, size the camera preview to a 4:3 area, and build the page prompt text. setCameraSize
 * takes the screen height, subtracts fixed top, list and bottom bars and the status bar, and fits
 * a 4:3 preview into the space left. It stores the result in the file-level cameraWidth and
 * cameraHeight and applies it to two views. getCameraHeight reads that stored height, so it
 * includes the preview only after setCameraSize has run.
 */
package com.dradenor.yk.camera.wrapper.inroom

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ActivityUtils2

//展示比列
private val scale = 4.toDouble() / 3
//顶部占用高度
private val topHeight = ScreenDensityUtil.dpToPx(48.toFloat())
//列表占用高度
private val listHeight = ScreenDensityUtil.dpToPx(90.toFloat())
//底部占用高度
private val bottomHeight = ScreenDensityUtil.dpToPx(120.toFloat())

//相机区域点宽
private var cameraWidth: Int? = null
//相机区域点高
private var cameraHeight: Int? = null

private val TAG = "ClassNoteUtil"
fun removeListener(activity: Activity, receiver: BroadcastReceiver?) {
    try {
        // Unregistering a receiver that is not registered throws, and the catch logs the exception
        // instead of letting it crash the caller.
        activity.unregisterReceiver(receiver)
        NoteDataManager.log.e(TAG, activity.javaClass.simpleName + "removeListener, receiver = [" + receiver + "]")
    } catch (e: Exception) {
        NoteDataManager.log.e(e.message, e)
    }
}

/**
 * 注册广播接收器
 */
fun addListener(activity: Activity, receiver: BroadcastReceiver?, filter: IntentFilter) {
    NoteDataManager.log.e(
        TAG,
        activity.javaClass.simpleName + ".addListener, receiver = [" + receiver + "], filter = [" + filter + "]"
    )
    try {
        // A finished activity gets no receiver, and any exception from registering is logged and
        // swallowed.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    } catch (e: Exception) {
        NoteDataManager.log.e(TAG, e.message, e)
    }

}

//获取相机整体高度
fun getCameraHeight(): Int {
    // Before setCameraSize has run, the stored height is null, so this returns only topHeight.
    return topHeight + (cameraHeight ?: 0)
}

/**
 * 设置相机区域的大小 并返回最终的点宽点高
 */
fun setCameraSize(
    statusBarHeight: Int,
    cameraParent: View,
    loadingViewCenter: LinearLayout
): Point {
    //获取设备点高
    val totalHeight = ScreenDensityUtil.getScreenHeight()
    val totalWidth = ScreenDensityUtil.getScreenWidth()
    //获取相机可展示区域
    val newTotalHeight = totalHeight - topHeight - listHeight - bottomHeight - statusBarHeight

    NoteDataManager.log.e(TAG, "totalWidth = $totalWidth, totalHeight = $totalHeight, statusBarHeight = $statusBarHeight")
    //如果设备的展示比例大于相机的比例，则以屏幕宽度为基准
    if (newTotalHeight.toDouble() / totalWidth > scale) {
        cameraWidth = totalWidth
        cameraHeight = (totalWidth * scale).toInt()
    } else {//如果设备的比列小于等于相机的展示比例
        cameraHeight = newTotalHeight
        cameraWidth = (newTotalHeight / scale).toInt()
    }
    NoteDataManager.log.e(TAG, "cameraWidth = $cameraWidth, cameraHeight = $cameraHeight")
    val layoutParams = cameraParent.layoutParams as FrameLayout.LayoutParams
    layoutParams.height = cameraHeight!!
    layoutParams.width = cameraWidth!!
    layoutParams.topMargin = topHeight + statusBarHeight
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    cameraParent.layoutParams = layoutParams
    // The loading view gets the same layout params, so it sits exactly over the preview area.
    loadingViewCenter.layoutParams = layoutParams
    return Point(cameraWidth!!, cameraHeight!!)
}


/**
 * 获取上传笔记页码的提示文案
 */
fun getPageText(pageId: Int): SpannableString {
    val text = "请上传第$pageId" + "页笔记"

    val spannableString = SpannableString(text)

    val firstIndex = text.indexOf("第")
    // lastIndex points one past 页, so for page 3 the span colors 第3页 within 请上传第3页笔记. The check
    // skips the span if the markers are missing or out of order.
    val lastIndex = text.lastIndexOf("页") + 1
    if (firstIndex != -1 && lastIndex != -1 && lastIndex > firstIndex) {
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#2ED1A0")),
            firstIndex,
            lastIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}
