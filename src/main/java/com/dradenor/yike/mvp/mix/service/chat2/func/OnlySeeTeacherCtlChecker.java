/*
 * Asks the server whether the "only see teacher" chat control is on for one course, lesson and
 * class, and passes the answer to the chat button service. requestStatus sends the request; a
 * successful response goes to updateStatus, which turns the numeric status into a boolean. Each
 * method first offers its call to Robust's PatchProxy, and if a patch handles it (isSupported) the
 * method returns without doing its own work.
 */
package com.dradenor.yike.mvp.mix.service.chat2.func;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OnlySeeTeacherStatus;
import com.baidu.media.ControllerProvider;
import com.baidu.media.NetRequestSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnlySeeTeacherCtlChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "onlySeeTeacher";

    /**
     * Does nothing for a null status or when no IMixChatBtnService is registered. Only status 1
     * enables the control, so 0, 2 or any other value disables it.
     */
    private void updateStatus(OnlySeeTeacherStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 67104, new Class[]{OnlySeeTeacherStatus.class}, Void.TYPE).isSupported || status == null) {
            return;
        }
        IMixChatBtnService iMixChatBtnService = ControllerProvider.getInstance().getManager(IMixChatBtnService.class);
        if (iMixChatBtnService != null) {
            iMixChatBtnService.updateOnlySeeTeacherCtlStatus(status.status == 1);
        }
    }

    /**
     * A null context sends no request. The result arrives later through the success listener, and
     * a null response there is dropped, so the button keeps its current state.
     */
    public void requestStatus(Context context, long courseId, long lessonId, long classId) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId), new Long(classId)}, this, changeQuickRedirect, false, 67103, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        NetRequestSender.request(context, OnlySeeTeacherStatus.Input.buildInput(courseId, lessonId, classId), new Net.SuccessListener<OnlySeeTeacherStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(OnlySeeTeacherStatus response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 67106, new Class[]{OnlySeeTeacherStatus.class}, Void.TYPE).isSupported || response == null) {
                    return;
                }
                updateStatus(response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Errors are ignored, so a failed request leaves the control's displayed state
            // unchanged.
            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }
}
