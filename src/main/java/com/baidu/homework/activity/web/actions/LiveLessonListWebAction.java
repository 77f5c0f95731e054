/*
 * Opens the course page for a course and lesson named by the web page. It posts both ids to the
 * Getapprouterurl endpoint behind a non-cancelable waiting dialog. On success it jumps to the
 * returned course-index URL, or, if none comes back, opens the lesson main page through
 * ILessonMainPageService. On a network error it dismisses the dialog and shows a short toast.
 * Parameters lacking either id are ignored before any dialog is created.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ToastUtils;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getapprouterurl;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.ILessonMainPageService;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转课程详情页
 */
@FeAction(name = "goToLessonList")
public class LiveLessonListWebAction extends WebAction {
    /**
     * Optional key naming the entry source. When it is absent, the fallback passes
     * "from_web_class".
     */
    private static final String ACTION_CLASS_FROM = "classFrom";
    private static final String ACTION_COURSE_ID = "courseId";
    private static final String ACTION_LESSON_ID = "lessonId";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, final JSONObject params, final HybridWebView.ReturnCallback callback) {
        // Both ids must exist as keys, but their values are not checked, so a non-numeric value
        // becomes 0 through optLong below.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4683, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || params == null ||
                !params.has(ACTION_COURSE_ID) || !params.has(ACTION_LESSON_ID)) {
            return;
        }
        // The dialog is non-cancelable, so it stays until one of the two listeners below dismisses
        // it.
        final WaitingDialog waitingDialog = WaitingDialog.createNonCancelableDialog(activity, "加载中...");
        // courseId is final because the success listener reuses it for the fallback. lessonId is
        // only sent in the request.
        final long courseId = params.optLong(ACTION_COURSE_ID);
        long lessonId = params.optLong(ACTION_LESSON_ID);
        // The request body is built as JSON text, e.g. {"courseId":12,"lessonId":34}, and handed
        // to buildInput as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("lessonId", lessonId);
            Net.post(activity, Getapprouterurl.Input.buildInput(jsonObject.toString()), new Net.SuccessListener<Getapprouterurl>() {
                @Override
                public void onResponse(Getapprouterurl response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4684, new Class[]{Getapprouterurl.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    waitingDialog.dismiss();
                    // A null response and an empty jmpUrlForCourseIndex both fall through to the
                    // service-based fallback.
                    if (response != null && !TextUtils.isEmpty(response.jmpUrlForCourseIndex)) {
                        PageJumpHelper.pageJump(activity, response.jmpUrlForCourseIndex);
                    } else {
                        String classFrom = params.optString(ACTION_CLASS_FROM, "from_web_class");
                        // The fallback opens the lesson main page by course id alone; the lesson
                        // id is not passed on.
                        ServiceLocator2.getInstance().getService(ILessonMainPageService.class).toLessonMainPage(activity, courseId, false, classFrom, null);
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4686, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    waitingDialog.dismiss();
                    ToastUtils.showShortToast("获取数据失败");
                }
            });
        } catch (JSONException e) {
            // This catches the JSONException declared by put. If it is thrown, no request is sent.
            e.printStackTrace();
        }
    }
}
