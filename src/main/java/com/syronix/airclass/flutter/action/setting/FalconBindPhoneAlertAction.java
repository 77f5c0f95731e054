/*
 * Shows a dialog that asks the user to bind a phone before changing a password, with a cancel
 * button and a bind button. The result goes back through the callback as a JSON object with one
 * status field. The left button sends 0 and the right button sends 1, and nothing is sent until a
 * button is pressed.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;

import com.baidu.media.JsCallback;
import com.baidu.homework.common.ui.dialog.DialogUtil;

import org.json.JSONObject;

/**
 * 绑定手机号弹窗
 */
public class FalconBindPhoneAlertAction {
    private String logTag = FalconBindPhoneAlertAction.class.getSimpleName();

    /**
     * 弹出未绑定手机号提示框，取消回传 status 0，去绑定回传 status 1
     */
    public void showUnbindPhoneAlert(final Activity activity, JSONObject obj, final JsCallback returnCallback) {
        try {
            DialogUtil mDialogUtil = new DialogUtil();
            mDialogUtil.showDialog(activity, "", "取消", "去绑定",
                    new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            JSONObject json = new JSONObject();
                            try {
                                // put with a literal key and an int value is not expected to
                                // throw; if it did, the caller would receive an empty object with
                                // no status.
                                json.put("status", 0);
                            } catch (Exception e) {

                            }
                            // When the callback is null the choice is simply dropped, and the
                            // dialog still closes on the click.
                            if (returnCallback != null) {
                                returnCallback.returnResult(json);
                            }

                        }

                        @Override
                        public void OnRightButtonClick() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("status", 1);
                            } catch (Exception e) {

                            }
                            if (returnCallback != null) {
                                returnCallback.returnResult(json);
                            }
                        }
                    }, "请先绑定手机账号才能修改密码");

        } catch (Throwable e) {
            // A failure while building the dialog is only printed, and the callback is then never
            // called.
            e.printStackTrace();
        }

    }

}
