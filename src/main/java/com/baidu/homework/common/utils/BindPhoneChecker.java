/*
 * Checks whether the current user must bind a phone number. If so, it shows a dialog that cannot
 * be dismissed by back or outside taps, offering logout or the phone-binding screen. Otherwise it
 * dismisses any such dialog left from an earlier call. The dialog helper is held in a static
 * field, so state is shared across calls and activities.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.baidu.homework.R;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

public class BindPhoneChecker {
    /**
     * Evaluates to 273; the result from the binding screen returns to the calling activity's
     * onActivityResult under this code.
     */
    public static final int REQUEST_CODE = 256 + 17;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one DialogUtil is reused across every call; it is dropped only when a later check
     * finds no binding is needed.
     */
    private static DialogUtil mDialogUtil;

    public static void run(Activity activity, final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 9344, new Class[]{Activity.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // QA and debug builds skip the check entirely, and the callback is never called.
        if (BaseAppManager.isQaOrDebug()) {
            return;
        }

        LiveUserInfo mLiveUserInfo = ServiceProvider.get(UserService.class).getUser();
        // With no current user, nothing happens and the callback is not called.
        if (mLiveUserInfo != null) {

            if (mLiveUserInfo.needBindPhone == 1) {
                // 0 is the only value ever passed, and it is sent before the dialog is shown;
                // callback must be non-null on this path or the call throws.
                callback.callback(0);
                // Reused if already present, so repeated calls while binding is still required
                // call messageDialog again on the same instance.
                if (mDialogUtil == null) {
                    mDialogUtil = new DialogUtil();
                }
                mDialogUtil.messageDialog(activity)
                        .title("绑定手机号提示")
                        .message("根据相关规定，您的账号需要完成手机号绑定才能继续使用")
                        .leftButton("暂不登录")
                        .rightButton("去绑定")
                        .clickListener(new DialogUtil.ButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void OnLeftButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9346, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The left button logs the user out, passing true, instead of
                                // letting them continue without a bound phone.
                                ServiceProvider.get(UserService.class).logout(true);

                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9347, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Opens ModifyPhoneActivity with two string resources as its
                                // arguments and starts it for a result with REQUEST_CODE.
                                activity.startActivityForResult(ModifyPhoneActivity.createIntent(activity, activity.getString(R.string.unbind_no_dialog), activity.getString(R.string.unbind_tip_bind_phone)), REQUEST_CODE);
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9345, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only logs; it does not change mDialogUtil or call the callback.
                                Log.e("BindPhoneChecker", "关闭了");

                            }
                        })
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();

            } else {
                // Dismissing and nulling the helper means the next call that needs binding creates
                // a fresh DialogUtil.
                if (mDialogUtil != null) {
                    mDialogUtil.dismissDialog();
                    mDialogUtil = null;
                }
            }
        }

    }
}
