/*
 * Collects a new phone number for the logged-in user and asks the server to send a bind
 * verification code to it. onCreate turns away logged-out users, reads the currently bound phone,
 * and initViews wires the next button. A click validates the input, shows a cancelable waiting
 * dialog, posts the code request, and on success opens UserBindVerificationCodeActivity for a
 * result. When that screen returns result code 8738, onActivityResult finishes this one too, so
 * the user leaves both steps at once.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.NetRequest2;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.UserGetBindVcode;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

/**
*手机绑定
* */

@Route(path = "/usercenter/setting/bindphonenumber")
public class UserBindPhoneNumberActivity extends BaseUserActivity {
    /**
     * When PatchProxy reports a call as supported through this redirect, the method returns the
     * patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText phoneInput;
    /**
     * Phone already bound to the account, read in onCreate; if the account has none it is empty or
     * null, and equals then never matches a typed number.
     */
    private String boundPhone = "";
    /**
     * Latest code request, kept so the waiting dialog's cancel listener can cancel it.
     */
    private NetRequest2 bindRequest;
    private DialogUtil dialogUtil = new DialogUtil();

    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3680, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new Intent(context, UserBindPhoneNumberActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3683, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // result code set by UserBindVerificationCodeActivity after a successful bind
        if (resultCode == 8738) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3681, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out user gets no layout and initViews never
        // runs.
        if (!ServiceProvider.get(UserService.class).isLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_bind_phone_number);
        TextView tipTextView = (TextView) findViewById(R.id.bind_phone_tips);
        boundPhone = ServiceProvider.get(UserService.class).getUser().phone;
        // isEmpty covers both null and an empty string, so only an account that already has a
        // phone gets the change-number tip.
        if (!TextUtils.isEmpty(boundPhone)) {
            tipTextView.setText(R.string.change_bind_phone_tips);
        }
        this.initViews();
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(R.string.bind_phone_number);
        phoneInput = (EditText) findViewById(R.id.bind_phone_number_input);

        Button bindButton = (Button) findViewById(R.id.bind_phone_next);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Editable tmp = phoneInput.getText();
                // getText can return null; that yields a null phoneNumber, which the empty check
                // below rejects.
                final String phoneNumber = tmp == null ? null : tmp.toString();
                // Checks stop at the first failure: empty, then not numeric per
                // TextUtil.isNumeric, then equal to the bound number. For example, with boundPhone
                // "12345", typing 12345 passes the first two and stops at the third.
                if (TextUtils.isEmpty(phoneNumber)) {
                    //使用Toast报错
                    dialogUtil.showToast(UserBindPhoneNumberActivity.this, getString(R.string.err_change_phone_number), false);
                    return ;
                } else if (!TextUtil.isNumeric(phoneNumber)) {
                    dialogUtil.showToast(UserBindPhoneNumberActivity.this, getString(R.string.err_bind_phone_number_input), false);
                    return ;
                } else if (phoneNumber.equals(boundPhone)) {
                    dialogUtil.showToast(UserBindPhoneNumberActivity.this, getString(R.string.err_bind_number_not_chage), false);
                    return ;
                }

                // Cancelling this dialog cancels the request held in bindRequest.
                dialogUtil.showWaitingDialog(UserBindPhoneNumberActivity.this, null, getString(R.string.submitting_bind_request), true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3685, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != bindRequest) {
                            bindRequest.cancel();
                        }
                    }
                });
                UserGetBindVcode.Input input = UserGetBindVcode.Input.buildInput(phoneNumber);
                bindRequest = Net.post(UserBindPhoneNumberActivity.this, input, new Net.SuccessListener<UserGetBindVcode>() {
                    @Override
                    public void onResponse(UserGetBindVcode response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3686, new Class[]{UserGetBindVcode.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The waiting dialog is dismissed first on both the success and error
                        // paths so it does not stay up after a response.
                        dialogUtil.dismissWaitingDialog();
                        dialogUtil.showToast(UserBindPhoneNumberActivity.this, getString(R.string.msg_verification_code_have_send), false);


                        // The verified target number travels to the next screen as the
                        // phone_number extra.
                        Intent intent = UserBindVerificationCodeActivity.createIntent(UserBindPhoneNumberActivity.this, phoneNumber);
                        startActivityForResult(intent, 0);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3688, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        // Shows the message carried by the NetError's error code; the typed number
                        // stays in the field for another try.
                        dialogUtil.showToast(UserBindPhoneNumberActivity.this, error.getErrorCode().getErrorInfo(), false);
                    }
                });
            }
        });
    }
}
