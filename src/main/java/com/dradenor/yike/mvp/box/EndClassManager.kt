/*
 * Shows end-of-class results either as a full view (type 2) or as a dialog (type 1), and requests
 * the EndClass score once per show call. The type is kept in a field, so when the reply arrives
 * showResult routes boxScore and receiveStatus to the matching view or dialog. A click on the view
 * calls exit, which hands the lesson and course ids back as the activity result and finishes the
 * activity. Dismissing the view reports onCancelClick. Each method and custom setter first hands
 * its call to PatchProxy.proxy and returns early when that reports the call as supported.
 */
package com.dradenor.yike.mvp.box

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.EndClass
import com.baidu.media.ActivityUtils2
import com.baidu.media.HostConfig
import com.baidu.media.NetRequestSender
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.endclass.view.EndClassDialog
import com.dradenor.yike.mvp.endclass.view.EndClassView
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

class EndClassManager(context: Context, courseId: String, lessonId: String, liveRoomId: String, groupId: String, inRoom: Boolean = true) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Used only by show, to log which presentation was chosen.
         */
        val L: TaggedLogger = TaggedLogger("EndClassManager", true)

    }

    var context: Context = context
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63309, arrayOf(Context::class.java), Void.TYPE).isSupported) return
            field = value
        }


    var courseId: String = courseId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63310, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    var lessonId: String = lessonId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63311, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    var liveRoomId: String = liveRoomId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63312, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    var groupId: String = groupId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63313, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    var inRoom: Boolean = inRoom

    private var iEndClassView: EndClassView? = null

    private var iEndClassDialog: EndClassDialog? = null

    var boxRequesting = false

    /**
     * Latest score reply; it is null after an error, and then showResult shows nothing.
     */
    var endClassRes: EndClass? = null

    /**
     * Dismisses any previous dialog before replacing it, so a second show(1) does not leave the
     * old dialog on screen.
     */
    private fun initDialog() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63315, arrayOf(), Void.TYPE).isSupported) return
        iEndClassDialog?.dismiss()
        iEndClassDialog = EndClassDialog()
    }

    /**
     * Stays 0 until show is called. Only 1 and 2 make showResult display anything, so for other
     * values the reply is stored but not shown.
     */
    private var type = 0

    /**
     * Releases any previous view before building a new one; the cast throws ClassCastException
     * unless context is an Activity.
     */
    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63314, arrayOf(), Void.TYPE).isSupported) return
        val manager = this
        iEndClassView?.dismiss()
        iEndClassView?.release()

        iEndClassView = EndClassView(context as Activity)
        iEndClassView?.setListener(View.OnClickListener { view ->
            if (PatchProxy.proxy(arrayOf(manager, view), null, changeQuickRedirect, true, 63321, arrayOf(EndClassManager::class.java, View::class.java), Void.TYPE).isSupported) {
                return@OnClickListener
            }
            // A click on this view leaves the screen through exit rather than sending any request.
            manager.exit()
        }, DialogInterface.OnDismissListener { dialog ->
            if (PatchProxy.proxy(arrayOf(manager, dialog), null, changeQuickRedirect, true, 63322, arrayOf(EndClassManager::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                return@OnDismissListener
            }
            // Reports onCancelClick to the listener from the latest show call, and reports nothing
            // after release has cleared it.
            dialogCallBack?.onCancelClick()
        })
    }

    private fun requestScore() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63318, arrayOf(), Void.TYPE).isSupported) return
        // Ids are sent in the order lesson, live room, course; the group id is not part of this
        // request.
        val input = EndClass.Input.buildInput("$lessonId", "$liveRoomId", "$courseId")
        NetRequestSender.request(context, input, object : Net.SuccessListener<EndClass>() {
            override fun onResponse(response: EndClass) {
                boxRequesting = false
                endClassRes = response
                // showResult reads type when the reply arrives, so a later show with another type
                // redirects this result to the newer presentation.
                showResult()
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                ToastUtils.showShortToast(e.errorCode.errorInfo)
                boxRequesting = false
                endClassRes = null
            }
        })
    }

    private var dialogCallBack: OnDialogBtnClickListener? = null

    private var listener : View.OnClickListener? = null

    /**
     * For example, type 2 sends boxScore and receiveStatus to the view, while type 1 sends them
     * with the activity to the dialog.
     */
    private fun showResult() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63316, arrayOf(), Void.TYPE).isSupported) return
        endClassRes?.let {
            if (type == 2) {
                iEndClassView?.showResult(it.boxScore, it.receiveStatus)
            } else if (type == 1) {
                iEndClassDialog?.showResult(context as Activity, it.boxScore, it.receiveStatus)
            }
        }
    }

    fun exit() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63319, arrayOf(), Void.TYPE).isSupported) return
        val activity = context as Activity

        // Returns early if the activity has already finished, so repeated clicks neither set the
        // result nor finish it twice.
        if (ActivityUtils2.isActivityFinished(activity)) return

        HostConfig.warmUp()
        val resultIntent = Intent()
        resultIntent.putExtra("live_class_lesson_id", lessonId)
        resultIntent.putExtra("live_class_course_id", courseId)

        // The result carries the lesson and course ids under fixed extra keys for the activity
        // that started this one.
        activity.setResult(8713, resultIntent)
        activity.finish()
    }

    /**
     * 销毁
     */
    fun release() {
        // The dialog is dismissed, but its reference is kept, so a late type 1 showResult still
        // reaches it.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63320, arrayOf(), Void.TYPE).isSupported) return
        iEndClassView?.release()
        iEndClassDialog?.dismiss()
        dialogCallBack = null
        listener = null
        iEndClassView = null
    }

    /**
     * 展示onCallback
     */
    fun show(type: Int, dialogCallBack: OnDialogBtnClickListener?) {
        if (PatchProxy.proxy(arrayOf(type, dialogCallBack), this, changeQuickRedirect, false, 63317, arrayOf(Int::class.javaPrimitiveType!!, OnDialogBtnClickListener::class.java), Void.TYPE).isSupported) return
        // type and the callback are stored first because showResult and the dismiss listener read
        // them later.
        this.type = type
        this.dialogCallBack = dialogCallBack
        when (type) {
            2 -> {
                L.d("endPage","展示完课结果页")
                initView()
                iEndClassView?.showView()
            }
            1 -> {
                L.d("endPage","展示完课结果弹窗")
                initDialog()
                iEndClassDialog?.show(context as Activity, dialogCallBack)
            }
        }
        // Runs for every type, including values other than 1 or 2 for which nothing is displayed.
        requestScore()
    }

}
