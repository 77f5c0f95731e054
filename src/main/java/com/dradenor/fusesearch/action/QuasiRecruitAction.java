/*
 * Handles the "zybQuasiRecruit" web call by showing a two-button message dialog and sending the
 * user's choice back to the page. onAction stores the activity and callback in fields and
 * dispatches to onUserClickDialog only for type 1 or 2. The button listeners then report the
 * choice through setResultCallBack. Because those fields are overwritten on each call, a later
 * call redirects any still-open dialog's result to the newer callback.
 */
package com.dradenor.fusesearch.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.SheetDialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages invoke this handler by the name given in the annotation.
 */
@FeAction(name = "zybQuasiRecruit")
public class QuasiRecruitAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single factory is created per action instance and reused for every dialog.
     */
    SheetDialogFactory mDialogUtil;
    /**
     * This field and the next are set in onAction and read later by isInner and setResultCallBack.
     */
    private Activity mActivity;
    private HybridWebView.ReturnCallback mReturnCallback;

    public QuasiRecruitAction() {
        this.mDialogUtil = new SheetDialogFactory();
    }

    /**
     * 判断Web数据正常
     *
     * @param message 内容
     * @return true异常 false正常
     */
    private boolean isInner(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 48161, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returns true when the dialog cannot or should not be shown: no stored activity, no
        // stored callback, or an empty message.
        return mActivity == null || mReturnCallback == null || TextUtils.isEmpty(message);
    }

    /**
     * 弹窗结果值给Web层
     *
     * @param result 弹窗结果值
     */
    private void setResultCallBack(int result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 48162, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // The page receives {"result": n}, where 0 means the left button and 1 means the right
        // button. Without a stored callback, the click is dropped.
        if (mReturnCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject().put("result", result);
                mReturnCallback.call(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 48159, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mReturnCallback = returnCallback;
        this.mActivity = activity;
        String message = jsonObject.optString("message");
        String title = jsonObject.optString("title");
        // optInt returns 0 for a missing or non-numeric type, so such calls show nothing.
        int type = jsonObject.optInt("type");
        if (type == 1 || type == 2) {
            onUserClickDialog(title, message, type);
        }
    }

    /**
     * 弹窗
     */
    public void onUserClickDialog(String title, String message, int type) {
        if (PatchProxy.proxy(new Object[]{title, message, new Integer(type)}, this, changeQuickRedirect, false, 48160, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only type 1 is validated through isInner. Type 2 proceeds even with an empty message,
        // because it supplies default text.
        boolean isRetryGo = type==1;
        if(isRetryGo&&isInner(message)){
            return;
        }
        String negative = isRetryGo ? "取消" : "仍然提问";
        String postive = isRetryGo ? "确定" : "查看";
        // Type 1 shows the given message and title as they are. Type 2 substitutes the defaults
        // only when the given value is empty.
        String message2 = isRetryGo || !TextUtils.isEmpty(message) ? message : "可在当前页查看";
        String finalTitle = isRetryGo || !TextUtils.isEmpty(title)? title : "你的题目是准确的哦";
        // The dialog is shown on the stored activity, so onAction must have run first.
        mDialogUtil
                .messageDialog(this.mActivity).title(finalTitle)
                .message(message2).leftButton(negative).rightButton(postive)
                .clickListener(new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48164, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // The left button carries the "取消" or "仍然提问" label and reports 0.
                        setResultCallBack(0);
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48165, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // The right button carries the "确定" or "查看" label and reports 1.
                        setResultCallBack(1);
                    }
                })
                .modifier(new BaseDialogModifier() {
                    // The modifier's customModify is empty, so the dialog keeps its default look.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void customModify(AlertController alertController, View view) {
                    }
                }).show();
    }
}
