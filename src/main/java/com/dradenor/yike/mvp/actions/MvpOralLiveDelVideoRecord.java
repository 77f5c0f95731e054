/*
 * Deletes an oral video recording at the page's request after the user confirms in a dialog.
 * onAction stores the activity and shows the dialog; only its confirm button starts doDeleteTask,
 * and cancel sends nothing back. When a fileId is given, doDeleteTask asks the server to delete
 * both the mp4 and its jpg first frame, but reports only the mp4 outcome to the page through
 * callJs. It deletes the local file whenever a fileUri is given. callJs replies with a status code
 * and a description.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OralVideoRecordRequestInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.MvpOralExitDialogHelper;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口语视频录制 封装成工具类供前端调用
 */
@FeAction(name = "delVideoRecord")
public class MvpOralLiveDelVideoRecord extends WebAction {

    /**
     * These codes are sent as "status" in callJs: 0 for success and 2 for failure, with no other
     * values used here.
     */
    private static final int SUCCESS_CODE = 0;   // 删除成功标识状态
    private static final int FAIL_CODE = 2;   // 删除失败标识状态
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onAction before the dialog is shown. showDialog and the server requests both read it,
     * so they depend on onAction running first.
     */
    private Activity mActivity;

    @Override
    public void onAction(Activity mActivity, final JSONObject jsonObject, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{mActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60451, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = mActivity;

        VideoRecordHelper.L.e("MvpOralLiveDelVideoRecord", "onAction:" + jsonObject);

        // The dialog text and labels are fixed; nothing from the page's parameters changes them.
        showDialog("确认删除吗？\n删除后需要重新上传哦~", "取消", "删除", new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60457, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The parameters captured in onAction are read only now, after the user confirms.
                doDeleteTask(jsonObject, returnCallback);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void doDeleteTask(JSONObject jsonObject, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{jsonObject, returnCallback}, this, changeQuickRedirect, false, 60452, new Class[]{JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String fileId = jsonObject.optString("fileId");
        String fileUri = jsonObject.optString("fileUri");

        //  先删服务器文件，再删本地文件
        if (!TextUtils.isEmpty(fileId)) {
            // The fileId is decoded with TextUtil.decode before going into the request; the mp4
            // and jpg requests use the same decoded id.
            OralVideoRecordRequestInfo.Input mp4Input = OralVideoRecordRequestInfo.Input.buildInput("delete", TextUtil.decode(fileId), "mp4");
            Net.post(mActivity, mp4Input, new Net.SuccessListener<OralVideoRecordRequestInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(OralVideoRecordRequestInfo response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 60458, new Class[]{OralVideoRecordRequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the mp4 request's outcome reaches the page:
                    // {"status":0,"errDes":"success"} on success, or status 2 with the error's
                    // text on failure.
                    callJs(SUCCESS_CODE, "success", returnCallback);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60460, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callJs(FAIL_CODE, error.toString(), returnCallback);
                }
            });
            //删除首帧
            OralVideoRecordRequestInfo.Input jpgInput = OralVideoRecordRequestInfo.Input.buildInput("delete", TextUtil.decode(fileId), "jpg");
            // The first-frame request's result is only logged; the page's answer neither waits for
            // nor depends on it.
            Net.post(mActivity, jpgInput, new Net.SuccessListener<OralVideoRecordRequestInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(OralVideoRecordRequestInfo response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 60461, new Class[]{OralVideoRecordRequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoRecordHelper.L.e("MvpOralLiveDelVideoRecord", "onAction:删除文件成功");

                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60463, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoRecordHelper.L.e("MvpOralLiveDelVideoRecord", "onAction:删除第一帧成功");

                }
            });
        } else if (TextUtils.isEmpty(fileUri)) {
            callJs(FAIL_CODE, "fileId is empty", returnCallback);
        } else {
            callJs(SUCCESS_CODE, "success", returnCallback);
        }
        // Runs right after the requests are posted, not inside their listeners, so the local file
        // is deleted whatever the server returns.
        if (!TextUtils.isEmpty(fileUri)) {
            VideoRecordHelper videoRecordHelper = VideoRecordHelper.getInstance();
            videoRecordHelper.deleteVideoWithPath(fileUri, null);
        }
    }

    public void showDialog(String title, String cancelStr, String confirmStr, OnDialogBtnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, cancelStr, confirmStr, listener}, this, changeQuickRedirect, false, 60454, new Class[]{String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpOralExitDialogHelper dialogHelper = new MvpOralExitDialogHelper();
        dialogHelper.init(mActivity);
        dialogHelper.setOutsideTouchCancel(false);
        dialogHelper.updateAttrs(title, cancelStr, confirmStr);
        dialogHelper.setListener(listener);
        dialogHelper.show();
    }

    /**
     * Builds {"status":status,"errDes":errDes} and passes it to the page as a string; if building
     * the JSON fails, the exception is only printed and no reply is sent.
     */
    private void callJs(int status, String errDes, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), errDes, returnCallback}, this, changeQuickRedirect, false, 60453, new Class[]{Integer.TYPE, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", status);
            jo.put("errDes", errDes);
            returnCallback.call(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
