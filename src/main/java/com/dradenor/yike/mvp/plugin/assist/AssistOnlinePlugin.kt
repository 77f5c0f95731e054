/*
 * Presenter for the tutor's online indicator. Construction creates the view and then renders the
 * tutor's initial status and name from RoomInitInfo. changeStatus keeps isOnline and the view's
 * indicator in step. The service reads isOnline to tell whether a later update is a fresh
 * transition.
 */
package com.dradenor.yike.mvp.plugin.assist

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.RoomInitInfo
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.plugin.assist.view.AssistOnlineView

class AssistOnlinePlugin(private val container: ViewGroup
                         , val data: RoomInitInfo?) : PluginPresenterV2<Activity?>(container.context as Activity) {

    var isOnline = false
        private set
    /**
     * Its null initializer runs before the init block below, so initView's assignment survives;
     * declared after init, it would wipe the view.
     */
    private var view: AssistOnlineView? = null
    /**
     * 初始化视图
     */
    private fun initView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 70075, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        view = AssistOnlineView(container)
    }

    init {
        // initView must run first, because renderUI's view calls are null-safe and would silently
        // do nothing otherwise.
        initView()
        renderUI()
    }

    /**
     * 页面状态更新
     */
    private fun renderUI() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 70078, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }

        data?.let { it ->
            AssistLog.L.e("AssistOnlinePlugin", "设置在线状态${it.studentInfo?.assistantInfo?.assistantOnlineStatus}")
            // Online only when the status is exactly 1; a missing studentInfo or assistantInfo
            // gives null, which counts as offline.
            changeStatus(it.studentInfo?.assistantInfo?.assistantOnlineStatus == 1)
            // An empty or null name falls back to the default label; for example, status 1 with
            // name "" shows online under that label.
            if (!TextUtils.isEmpty(it.studentInfo?.assistantInfo?.assistantName)) {
                view?.setName(it.studentInfo?.assistantInfo?.assistantName ?: "")
            } else {
                view?.setName("辅导老师")
            }
        }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 70076, arrayOf(androidx.lifecycle.LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy(owner)
    }


    fun changeStatus(isOnline: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf(java.lang.Byte.valueOf(if (isOnline) 1.toByte() else 0.toByte())),
                        this,
                        changeQuickRedirect,
                        false,
                        70077, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        this.isOnline = isOnline
        view?.changeOnlineStatus(isOnline)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "AssistOnlinePlugin"
    }
}
