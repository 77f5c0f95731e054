/*
 * Exposes the evaluate-teacher route service: a caller supplies a course id, either directly or as
 * the courseId query parameter of a Uri, and the service fetches GetEvaluateInfo for that course.
 * While the request runs, an optional waiting dialog is shown. The success listener dismisses it
 * and navigates to the live evaluation page with the course id and the lessonId from the response.
 * The error listener dismisses it and shows a toast. Both entry points funnel into one private
 * method.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.ToastUtils;
import com.baidu.media.UriParams;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GetEvaluateInfo;
import com.baidu.homework.router.RouterServiceLeaksMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.IEvaluateTeacherService;
import com.syronix.dialogs.WaitingDialog;

import java.util.Map;

/**
 * @Description 评价老师
 */
@Route(path = SeniorRouterAddress.EVALUATE_TEACHER)
public class EvaluateTeacherRouteServiceImpl implements IEvaluateTeacherService {
    /**
     * Redirect hook shared by the class. Each method first hands its arguments to PatchProxy.proxy
     * with it and returns at once when the result reports isSupported, so the body below runs only
     * when no redirect takes the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Direct entry point that always asks for the waiting dialog; the map is forwarded to the
     * private overload as given.
     */
    public void evaluateTeacher(Activity activity, long courseId, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), map}, this, changeQuickRedirect, false, 80325, new Class[]{Activity.class, Long.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        evaluateTeacher(activity, courseId, true, map);
    }

    /**
     * Router entry point: the course id comes from the Uri, no waiting dialog is requested and the
     * map is null. Any exception thrown while reading the parameter or starting the request is
     * printed and swallowed, so the router caller sees no failure.
     */
    @Override
    public void invokeService(Activity activity, Uri uripath) {
        if (PatchProxy.proxy(new Object[]{activity, uripath}, this, changeQuickRedirect, false, 80324, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            evaluateTeacher(activity, UriParams.getLongParam(uripath, "courseId"), false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evaluateTeacher(final Activity context, long courseId, boolean showDialog, Map<String, Object> map) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0, in the slot the type array
        // lists as Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Byte(showDialog ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 80326, new Class[]{Activity.class, Long.TYPE, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEvaluateInfo.Input input = GetEvaluateInfo.Input.buildInput(courseId);
        // May return null, which is why both listeners check before dismissing.
        final WaitingDialog waitDialog = RouterServiceLeaksMonitor.requestDialogAndMonitorActivityHost(context, showDialog);
        NetRequestSender.sendRequest(context.getApplicationContext(), input, new Net.SuccessListener<GetEvaluateInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(GetEvaluateInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80327, new Class[]{GetEvaluateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // courseId is the value passed in, while lessonId is taken from the server
                // response.
                ServiceLocator3.getInstance().buildRoute("/basework/live/evaluateteacher").withLong("courseId", courseId).withLong("lessonId", response.lessonId).navigation(context);
            }

            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(GetEvaluateInfo getEvaluateInfo) {
                if (PatchProxy.proxy(new Object[]{getEvaluateInfo}, this, changeQuickRedirect, false, 80328, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(getEvaluateInfo);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.baidu.homework.common.net.Net.ErrorListener
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80329, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
            }
        });
    }

    @Override
    public void init(Context context) {
    }
}
