/*
 * Fetches GetTeacherWeChat for a course id taken from a Uri and turns the answer into a dialog. A
 * waiting dialog is requested before the request and dismissed by whichever listener runs. On
 * success, the host activity is swapped for the top activity when it has already finished. Then
 * hasAssistant and wxDialogType pick one of two teacher dialogs, or a plain notice built from
 * popTips when hasAssistant is 0. On failure, the error info is toasted.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ToastUtils;
import com.baidu.media.UriParams;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.router.RouterServiceLeaksMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.IGetTeacherWechatService;
import com.syronix.dialogs.WaitingDialog;

/**
 * @Description 获取老师微信
 */
@Route(path = SeniorRouterAddress.TEACHER_WECHAT_DIALOG)
public class GetTeacherWechatRouteServiceImpl implements IGetTeacherWechatService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Always requests the waiting dialog; an exception from reading courseId or sending the
     * request is printed and swallowed.
     */
    @Override
    public void invokeService(Activity activity, Uri uripath) {
        if (PatchProxy.proxy(new Object[]{activity, uripath}, this, changeQuickRedirect, false, 80330, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            teacherWeChat(activity, UriParams.getLongParam(uripath, "courseId"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void teacherWeChat(final Activity activity, final long courseId, boolean showWaitDialog) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Byte(showWaitDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80331, new Class[]{Activity.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GetTeacherWeChat.Input input = GetTeacherWeChat.Input.buildInput(courseId);
        // The result may be null, hence the null checks in both listeners.
        final WaitingDialog waitDialog = RouterServiceLeaksMonitor.requestDialogAndMonitorActivityHost(activity, showWaitDialog);
        // The request is bound to the Application rather than the Activity, and the Activity may
        // finish before the response arrives; the success listener handles that case by picking
        // another activity.
        NetRequestSender.sendRequest(activity.getApplication(), input, new Net.SuccessListener<GetTeacherWeChat>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(GetTeacherWeChat response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80332, new Class[]{GetTeacherWeChat.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // A finished Activity cannot host a dialog, so in that case the one returned by
                // LiveCommonHelper.getTopActivity2 is used instead.
                Activity target2 = activity;
                if (ActivityUtils2.isActivityFinished(activity)) {
                    target2 = LiveCommonHelper.getTopActivity2();
                }
                // Any non-zero hasAssistant leads to a teacher dialog: wxDialogType 5 selects
                // TeacherSeniorWechatDialog, while 3 or any other value selects
                // TeacherWechatDialog. Each dialog gets init with the chosen activity before show
                // receives the whole response and the course id.
                if (response.hasAssistant != 0) {
                    if (response.wxDialogType == 5) {
                        TeacherSeniorWechatDialog teacherSeniorWeChat = new TeacherSeniorWechatDialog();
                        teacherSeniorWeChat.init(target2);
                        teacherSeniorWeChat.show(response, courseId);
                        return;
                    }
                    TeacherWechatDialog tearchWechatDialog = new TeacherWechatDialog();
                    tearchWechatDialog.init(target2);
                    tearchWechatDialog.show(response, courseId);
                    return;
                }
                // When hasAssistant is 0, a one-button notice is shown whose message is
                // response.popTips; the right button only closes it and the left button does
                // nothing.
                DialogUtil mDialogUtil = new DialogUtil();
                if (!mDialogUtil.isShowDialog()) {
                    mDialogUtil.showDialog(target2, "提示", "", "我知道了", new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        // com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80334, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Closes the notice through the same DialogUtil instance that showed
                            // it.
                            mDialogUtil.dismissDialog();
                        }

                        @Override
                        // com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener
                        public void OnLeftButtonClick() {
                        }
                    }, response.popTips);
                }
            }

            // The type array names Object because the generic listener method erases to
            // onResponse(Object); the real work is in handleResponse.
            @Override
            public void onResponse(GetTeacherWeChat getTeacherWeChat) {
                if (PatchProxy.proxy(new Object[]{getTeacherWeChat}, this, changeQuickRedirect, false, 80333, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(getTeacherWeChat);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80335, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // Shows the error code's info text; no retry follows.
                ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
            }
        });
    }

    /**
     * Left empty; the service keeps no state between calls.
     */
    @Override
    public void init(Context context) {
    }
}
