/*
 * Checks a new password and its confirmation, then submits the password with the phone and SMS
 * code, and reports status 1 or 0 to the caller. modifyPassword reads the input and passes it to
 * validateAndSetPassword. That method runs checkPasswordConfirm, which first runs
 * checkPasswordFormat, and only on success calls setPassword to hash and send the password. Each
 * failed check shows a toast describing the problem. After a successful change, IFlutterBizService
 * is notified before the caller is told.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ResultCallback16;
import com.baidu.media.JsCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.router.service.IFlutterBizService;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交新密码
 */
public class FalconModifyPasswordSubmitAction {
    private String logTag = FalconModifyPasswordSubmitAction.class.getSimpleName();

    /**
     * 提交修改密码信息
     *
     * @param obj 参数传递
     */
    public void modifyPassword(final Activity activity, final JSONObject obj, final JsCallback returnCallback) {
        try {
            // Null or empty input returns with no reply.
            if (obj == null || obj.length() == 0) {
                return;
            }
            String phone = obj.optString("phone");
            String identifyCode = obj.optString("identifyCode");
            String password = obj.optString("password");
            String rePassword = obj.optString("rePassword");
            // Missing fields become empty strings through optString, and the checks reject an
            // empty password. phone and identifyCode are passed on without any check.
            validateAndSetPassword(activity, phone, identifyCode, password, rePassword,
                    new ISubmitCallback() {

                        @Override
                        public void submitSuc() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("status", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            returnCallback.returnResult(json);
                        }

                        @Override
                        public void submitFail() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("status", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            returnCallback.returnResult(json);

                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查修改密码输入信息，通过后提交
     */
    public void validateAndSetPassword(Activity activity, String phone,
                                       String identifyCode, String pwd1, String pwd2, ISubmitCallback submitCallback) {
        if (checkPasswordConfirm(pwd1, pwd2)) {
            // The confirmation is not forwarded: an empty string goes in setPassword's pwd2 slot.
            setPassword(activity, phone, pwd1, identifyCode, "", submitCallback);
        } else if (submitCallback != null) {
            // A failed check reports status 0 without any network call; the check has already
            // shown its toast.
            submitCallback.submitFail();
        }
    }

    public boolean checkPasswordConfirm(String pwd1, String pwd2) {
        // Format is checked before the confirmation, so an invalid first password is reported even
        // when the two entries also differ.
        if (!checkPasswordFormat(pwd1)) {
            return false;
        }
        if (TextUtils.isEmpty(pwd2)) {
            DialogUtil.showToast("确认密码不能为空");
            return false;
        }
        // pwd1 is non-empty here because checkPasswordFormat has already rejected null and empty
        // values.
        if (!pwd1.equals(pwd2)) {
            DialogUtil.showToast("亲，两次密码填的不一致哦~");
            return false;
        }
        return true;
    }

    private boolean checkPasswordFormat(String pwd1) {
        if (TextUtils.isEmpty(pwd1)) {
            DialogUtil.showToast("新密码不能为空");
            return false;
        }
        // Lengths 8 through 14 inclusive pass; 7 or 15 characters are rejected here.
        if ((pwd1.length() < 8) || (pwd1.length() > 14)) {
            DialogUtil.showToast("密码长度要多于8位，少于14位哦~");
            return false;
        } else if (!Pattern.compile("^"
                + "(?!\\d+$)(?![a-zA-Z]+$)(?!([^\\u4E00-\\uFFFF\\s\\w]|_)+$)"
                + "([^\\u4E00-\\uFFFF\\s]){8,14}$").matcher(pwd1).matches()) {
            // Reached when the pattern fails. The lookaheads reject passwords made only of digits,
            // only of ASCII letters, or only of symbols, where symbols are characters that are not
            // word characters, whitespace or code points from U+4E00 up, with underscore also
            // counted as a symbol. The body then accepts 8 to 14 characters that are neither
            // whitespace nor in that range. For example, abcd1234 passes, 12345678 fails the first
            // lookahead, and !@#$%^&* fails the third.
            DialogUtil.showToast("密码要至少包含字母、数字、符号中的2种");
            return false;
        }
        return true;
    }

    /**
     * 执行修改操作
     */
    private void setPassword(final Activity activity, String phone, String pwd1,
                             String smsCode, String pwd2, final ISubmitCallback submitCallback) {
        final DialogUtil dialogUtil = new DialogUtil();
        // pwd1 must be non-null, since its length is read before anything else.
        if ((pwd1.length() < 8)) {
            DialogUtil.showToast("密码长度要多于8位哦~");
            // This return calls neither submitSuc nor submitFail.
            return;
        }
        // The password is hashed with TextUtil.md5 twice, the first output fed into the second.
        // The plain text is never put into the request.
        pwd1 = TextUtil.md5(TextUtil.md5(pwd1));
        // An empty pwd2 stays empty instead of being hashed; when called from
        // validateAndSetPassword it is always empty.
        pwd2 = !TextUtils.isEmpty(pwd2) ? TextUtil.md5(TextUtil.md5(pwd2)) : "";
        dialogUtil.showWaitingDialog(activity, "请稍候...");
        ApiCore.getInstance().passwordSet(
                activity,
                phone,
                pwd1,
                smsCode,
                pwd2,
                0,
                1,
                new ResultCallback16<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus comUserStatus) {
                        dialogUtil.dismissWaitingDialog();
                        DialogUtil.showToast("密码修改成功");
                        // The biz service is notified before submitSuc, so it acts before the
                        // caller receives status 1.
                        IFlutterBizService flutterBizService = ServiceProvider.get(IFlutterBizService.class);
                        flutterBizService.submitModifyPasswrdSuccess();
                        if (submitCallback != null) {
                            submitCallback.submitSuc();
                        }
                    }
                }, new Net.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetError error) {
                        dialogUtil.dismissWaitingDialog();
                        // The server's error text is shown before the caller gets status 0.
                        DialogUtil.showToast(error
                                .getErrorCode().getErrorInfo());
                        if (submitCallback != null) {
                            submitCallback.submitFail();
                        }
                    }
                });
    }

    /**
     * submitFail follows a rejected check or a server error, and submitSuc follows a successful
     * change.
     */
    public interface ISubmitCallback {
        void submitSuc();

        void submitFail();
    }
}
