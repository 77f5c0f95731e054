/*
 * Handles "liveGoCourseView", choosing a branch by "type". Type 0 asks the server for a lesson
 * page URL and jumps to it. Type 1 fetches an order's pay details and opens AddQQGroupsActivity.
 * Each branch shows a non-cancelable waiting dialog during its Net.post request, dismisses it in
 * both listeners, and shows a short toast on failure. The page callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ToastUtils;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.activity.live.pay.AddQQGroupsActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Coursetradepaydetail;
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
 * 从web里面跳转一节课Detail
 */
@FeAction(name = "liveGoCourseView")
public class LiveGoCourseViewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4671, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        // The defaults of type -1 and ids 0 route incomplete requests to neither branch; for
        // example, {"type":0,"courseId":5} has no lessonId and does nothing.
        int type = params.optInt("type", -1);
        int orderId = params.optInt("orderId", 0);
        long courseId = params.optLong("courseId", 0);
        long lessonId = params.optLong("lessonId", 0);
        // The type 0 branch needs a positive courseId and a positive lessonId.
        if (type == 0 && courseId > 0 && lessonId > 0) {
            // The dialog is created before the request starts; the two listeners below are the
            // only places it is dismissed.
            final WaitingDialog waitingDialog = WaitingDialog.createNonCancelableDialog(context, "加载中...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);
            jsonObject.put("lessonId", lessonId);
            // The request body is the JSON text {"courseId":…,"lessonId":…} built just above.
            Getapprouterurl.Input input = Getapprouterurl.Input.buildInput(jsonObject.toString());
            Net.post(context, input, new Net.SuccessListener<Getapprouterurl>() {
                @Override
                public void onResponse(Getapprouterurl response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4672, new Class[]{Getapprouterurl.class}, Void.TYPE).isSupported)
                        return;
                    waitingDialog.dismiss();
                    // A null response or an empty jmpUrlForCourseIndex falls back to opening the
                    // lesson main page through ILessonMainPageService, with the same courseId and
                    // the "from_web_class" source.
                    if (response == null || TextUtils.isEmpty(response.jmpUrlForCourseIndex)) {
                        ServiceLocator2.getInstance().getService(ILessonMainPageService.class).toLessonMainPage(context, courseId, false, "from_web_class",null);
                        return;
                    }
                    // Otherwise PageJumpHelper routes the server-provided URL.
                    PageJumpHelper.pageJump(context, response.jmpUrlForCourseIndex);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4674, new Class[]{NetError.class}, Void.TYPE).isSupported)
                        return;
                    waitingDialog.dismiss();
                    // On a network error the user sees only the toast; the request is not retried
                    // and the page is not told.
                    ToastUtils.showShortToast("获取数据失败");
                }
            });
        } else if (type == 1 && orderId > 0) {
            final WaitingDialog waitingDialog = WaitingDialog.createNonCancelableDialog(context, "加载中...");
            Coursetradepaydetail.Input input = Coursetradepaydetail.Input.buildInput(orderId);
            Net.post(context, input, new Net.SuccessListener<Coursetradepaydetail>() {
                @Override
                public void onResponse(Coursetradepaydetail response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4675, new Class[]{Coursetradepaydetail.class}, Void.TYPE).isSupported)
                        return;
                    waitingDialog.dismiss();
                    // The pay-detail response, the constant 2 and lessonId go into the intent for
                    // AddQQGroupsActivity.
                    context.startActivity(AddQQGroupsActivity.createIntent(context, response, 2, lessonId));
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4677, new Class[]{NetError.class}, Void.TYPE).isSupported)
                        return;
                    // The dismiss call mirrors the success path, so the non-cancelable dialog does
                    // not stay on screen after a failure.
                    waitingDialog.dismiss();
                    ToastUtils.showShortToast("获取数据失败");
                }
            });
        }
    }
}
