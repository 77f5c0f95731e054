/*
 * Exposes the app's login state and login actions to the hybrid layer. getLoginStatus and login
 * delegate to the LoginUtils singleton, while syncH5LoginStatus does nothing and answers false.
 * showReloginDialog handles an account signed in elsewhere: it shows a dialog whose right button
 * posts a session re-login request. On a non-null response it stores the returned zybuss in
 * LoginSession and reports 1 to the ReloginDialogInfo callback, and otherwise it reports 0. Both
 * network listeners close the waiting dialog before reporting.
 */
package com.baidu.homework.router.hybridimpl;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.baidu.homework.R;
import com.baidu.media.EventBus;
import com.baidu.media.LoginBridge;
import com.baidu.media.LoginSession;
import com.baidu.media.Logger11;
import com.baidu.media.ReloginDialogInfo;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.SessionReLogin;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class LoginImpl implements LoginBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the message body of the relogin dialog, passed to showDialog after the button
     * listener.
     */
    private static final String errorInfo = "你的账号已在别处登录，点击重新登录后可继续使用";

    @Override // com.baidu.media.LoginBridge
    public boolean syncH5LoginStatus(Activity activity, boolean h5LoginStatus, @Nullable JSONObject jsonObject) {
        // This has no patch guard and ignores its arguments, so h5LoginStatus has no effect on app
        // state.
        return false;
    }

    @Override // com.baidu.media.LoginBridge
    public boolean getLoginStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16189, new Class[0], Boolean.TYPE);
        // With a patch, the patch's boxed Boolean is unboxed as the answer. Otherwise the
        // LoginUtils flag is read fresh on every call.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LoginUtils.getInstance().isLogin();
    }

    @Override // com.baidu.media.LoginBridge
    public void login(Activity activity, String loginSrc, int from) {
        if (PatchProxy.proxy(new Object[]{activity, loginSrc, new Integer(from)}, this, changeQuickRedirect, false, 16187, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order changes here: from comes before loginSrc in the LoginUtils call.
        LoginUtils.getInstance().login(activity, from, loginSrc);
    }

    @Override // com.baidu.media.LoginBridge
    public void showReloginDialog(Activity activity, final ReloginDialogInfo iExportCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iExportCallback}, this, changeQuickRedirect, false, 16188, new Class[]{Activity.class, ReloginDialogInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("异地登录了。。。。");
        final DialogUtil mDialogUtil = new DialogUtil();
        // When isShowDialog reports a dialog already up, no second dialog is shown and the caller
        // gets 0 at once, if a callback was given.
        if (mDialogUtil.isShowDialog()) {
            if (iExportCallback != null) {
                iExportCallback.exportCallback(0);
                return;
            }
            return;
        }
        // Title and button text come from app string resources, and errorInfo is the message. The
        // left button and cancel listeners do nothing, so only the right button starts any work.
        mDialogUtil.showDialog(activity, BaseAppManager.getApplication().getString(R.string.exchange_dialog_title), "", BaseAppManager.getApplication().getString(R.string.exchange_dialog_button_text), new DialogUtil.ButtonClickListener() { // from class: com.baidu.homework.router.hybridimpl.LoginImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16190, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("RELOGIN_RELOGIN_BUTTON_CLICK");
                // The waiting dialog is shown over the relogin dialog, which stays open until the
                // request ends.
                mDialogUtil.showWaitingDialog(activity, BaseAppManager.getApplication().getString(R.string.login_loading), false);
                Net.post(BaseAppManager.getApplication(), SessionReLogin.Input.buildInput(), new Net.SuccessListener() { // from class: com.baidu.homework.router.hybridimpl.LoginImpl.1.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.Net.SuccessListener
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16192, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // This is the untyped entry required by Net.SuccessListener. It casts and
                        // delegates to the typed overload below.
                        onResponse((SessionReLogin) response);
                    }

                    public void onResponse(SessionReLogin sessionRelogin) {
                        boolean success;
                        if (PatchProxy.proxy(new Object[]{sessionRelogin}, this, changeQuickRedirect, false, 16191, new Class[]{SessionReLogin.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null response counts as failure with no toast. Only a non-null
                        // response updates zybuss in LoginSession.
                        if (sessionRelogin != null) {
                            StatisticsBase.onNlogStatEvent("RELOGIN_RELOGIN_SUCCESS");
                            LoginSession.getInstance().setZybuss(sessionRelogin.zybuss);
                            DialogUtil.showToast(BaseAppManager.getApplication().getString(R.string.exchange_toast_success));
                            success = true;
                        } else {
                            success = false;
                        }
                        // Both dialogs close and EventBus.post(10) fires whether or not the
                        // relogin succeeded. After that, the callback gets 1 for success or 0
                        // otherwise.
                        mDialogUtil.dismissWaitingDialog();
                        mDialogUtil.dismissDialog();
                        EventBus.post(10);
                        if (iExportCallback != null) {
                            iExportCallback.exportCallback(success ? 1 : 0);
                        }
                    }
                }, new Net.ErrorListener() { // from class: com.baidu.homework.router.hybridimpl.LoginImpl.1.2
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.Net.ErrorListener
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16193, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mDialogUtil.dismissWaitingDialog();
                        // A logout or parameter error starts a fresh login through LoginUtils and
                        // closes the dialog. No network shows the error text but keeps the relogin
                        // dialog open, so the button can be pressed again. Any other error shows
                        // the text and closes the dialog. In every case the callback then gets 0.
                        if (error.getErrorCode() == ErrorCode.LOGOUT_LOGIN_ERROR || error.getErrorCode() == ErrorCode.PARAM_ERROR) {
                            LoginUtils.getInstance().reLogin("", "", false, false);
                            mDialogUtil.dismissDialog();
                        } else if (error.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                            DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                        } else {
                            DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                            mDialogUtil.dismissDialog();
                        }
                        if (iExportCallback != null) {
                            iExportCallback.exportCallback(0);
                        }
                    }
                });
            }

            // A left-button press leaves the dialog open and reports nothing to the callback.
            @Override // com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener
            public void OnLeftButtonClick() {
            }
        }, errorInfo, false, false, new DialogInterface.OnCancelListener() { // from class: com.baidu.homework.router.hybridimpl.LoginImpl.2
            public static ChangeQuickRedirect changeQuickRedirect;

            // Cancelling also reports nothing. The callback is called only after the right
            // button's request ends, or when a dialog was already showing.
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
            }
        }, null, false, false);
    }
}
