/*
 * Drives a reward box flow: show stores the caller's callback, rebuilds the box view and displays
 * it, and a click on that view posts one Openbox request. A successful reply is stored in openBox
 * and its fish and score are passed to the view through showResult. When inRoom is true, a
 * successful reply also tells ICommonSplitService that the box for this course and lesson is
 * finished. The boxRequesting flag is shared by the click handler and both network callbacks, so a
 * click is ignored while a request is pending. Each method and custom setter first hands its call
 * to PatchProxy.proxy and returns early when that reports the call as supported.
 */
package com.dradenor.yike.mvp.box

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Openbox
import com.baidu.media.NetRequestSender
import com.baidu.media.StatEventGroup
import com.baidu.media.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.services.`in`.common.ICommonSplitService
import com.dradenor.router.ServiceFactory
import com.dradenor.yike.mvp.box.view.BoxView
import com.dradenor.yike.mvp.dialog.MvpRewardBoxDialogHelper
import com.dradenor.yike.mvp.plugin.common.util.MvpStat

class BoxManager(context: Context, courseId: String, lessonId: String, liveRoomId: String, groupId: String, inRoom: Boolean = true) {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    
    var context: Context = context
        set(value) {
            // When PatchProxy.proxy reports the call as supported, the new context is dropped and
            // the old one stays.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63294, arrayOf(Context::class.java), Void.TYPE).isSupported) return
            field = value
        }


    
    var courseId: String = courseId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63295, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    
    var lessonId: String = lessonId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63296, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    
    var liveRoomId: String = liveRoomId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63297, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    
    var groupId: String = groupId
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 63298, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }


    
    /**
     * Chooses the path after a successful open: true reports the finish to ICommonSplitService and
     * uses the in-room stat events, while false only records the course-level stat in showResult.
     */
    var inRoom: Boolean = inRoom
    

    
    private var iBoxView: BoxView? = null

    /**
     * Set before a request is sent and cleared in both the success and error callbacks, so
     * repeated taps do not post duplicate Openbox requests.
     */
    var boxRequesting = false

    
    /**
     * Holds the latest successful reply and is reset to null on error, so a later showResult would
     * only record its stat.
     */
    var openBox: Openbox? = null

    /**
     * Dismisses and releases any previous view before building a new one, so repeated show calls
     * do not stack views; the cast throws ClassCastException unless context is an Activity.
     */
    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63299, arrayOf(), Void.TYPE).isSupported) return
        val manager = this
        iBoxView?.dismiss()
        iBoxView?.release()

        iBoxView = BoxView(context as Activity)
        iBoxView?.setListener(View.OnClickListener { view ->
            if (PatchProxy.proxy(arrayOf(manager, view), null, changeQuickRedirect, true, 63303, arrayOf(BoxManager::class.java, View::class.java), Void.TYPE).isSupported) {
                return@OnClickListener
            }
            if (boxRequesting) {
                return@OnClickListener
            }
            boxRequesting = true
            // Ids are passed as strings in the order lesson, group, live room, course, followed by
            // the fixed value "1".
            val input = Openbox.Input.buildInput("$lessonId", "$groupId", "$liveRoomId", "$courseId", "1")
            NetRequestSender.request(context, input, object : Net.SuccessListener<Openbox>() {
                override fun onResponse(response: Openbox) {
                    // The flag is cleared before showResult, so another click is accepted even if
                    // showResult or the service call below throws.
                    boxRequesting = false
                    openBox = response
                    showResult()
                    if (manager.inRoom) {
                        // toLong throws NumberFormatException for non-numeric ids, for example
                        // "123" becomes 123L but "abc" fails, so in-room ids must be numeric.
                        val courseIdValue = courseId.toLong()
                        val lessonIdValue = lessonId.toLong()
                        val service = ServiceFactory.getService(ICommonSplitService::class.java)
                        // If no service is registered, the finish report is skipped; the third
                        // argument is always 0 here.
                        service?.setBoxFinish(courseIdValue, lessonIdValue, 0)
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    // Shows the error text carried by the NetError, and no retry is made; the user
                    // may click again because the flag is reset.
                    ToastUtils.showShortToast(e.errorCode.errorInfo)
                    boxRequesting = false
                    openBox = null
                }
            })
        }, DialogInterface.OnDismissListener { dialog ->
            if (PatchProxy.proxy(arrayOf(manager, dialog), null, changeQuickRedirect, true, 63304, arrayOf(BoxManager::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                return@OnDismissListener
            }
            // Any dismissal of the view reports onClose(true) to the callback from the latest show
            // call, and reports nothing once release has cleared it.
            dialogCallBack?.onClose(true)
        })
    }

    private var dialogCallBack: MvpRewardBoxDialogHelper.DialogCallBack? = null

    private var listener : View.OnClickListener? = null

     /**
      * Records one stat event, with the course id attached when not in the room, then passes
      * boxFish and boxScore to the view; if openBox is null, only the stat is recorded.
      */
     private fun showResult() {
         if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63300, arrayOf(), Void.TYPE).isSupported) return
         if(inRoom) {
             StatEventGroup.statEvent(MvpStat.YK_N294_34_1)
        }
         else{
             StatEventGroup.statEvent(MvpStat.YK_N122_30_1,"courseID", courseId)
         }
        openBox?.let {
            iBoxView?.showResult(it.boxFish, it.boxScore)
        }
    }

    /**
     * 销毁
     */
    fun release() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 63302, arrayOf(), Void.TYPE).isSupported) return
        // Pending network callbacks can still run after this, but they find iBoxView null, so
        // nothing more is shown.
        iBoxView?.release()
        dialogCallBack = null
        listener = null
        iBoxView = null
    }

    /**
     * 展示onCallback
     */    fun show(dialogCallBack: MvpRewardBoxDialogHelper.DialogCallBack?) {
        // The callback is stored before initView so the new view's dismiss listener reports to it,
        // and initView must run before show and showBox, which act on the freshly built view.
        if (PatchProxy.proxy(arrayOf(dialogCallBack), this, changeQuickRedirect, false, 63301, arrayOf(MvpRewardBoxDialogHelper.DialogCallBack::class.java), Void.TYPE).isSupported) return
        this.dialogCallBack = dialogCallBack
        initView()
        iBoxView?.show()
        iBoxView?.showBox()
        if(this.inRoom) {
            StatEventGroup.statEvent(MvpStat.YK_N294_33_1)
        }
    }
}
