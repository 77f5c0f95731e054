/*
 * Implements the user and session service interfaces by forwarding nearly every call to shared
 * singletons: LoginUtils for login state and user data, LoginSession for the zybduss token,
 * YouthGuardDialog for the teenager-tips agreement and EyeProtectOpenUtil for eye protection.
 * Every overridden method except init and updateUserInfo first asks Robust's PatchProxy whether a
 * loaded patch handles it, and returns the patched result when it does. reLoginDialog holds the
 * only real logic. It shows a single shared re-login dialog, posts a SessionReLogin request when
 * the right button is pressed, stores the returned token, and can report 1 or 0 to a web page
 * callback that is held weakly. Because the DialogUtil is static, all instances and all of their
 * listeners share one dialog state.
 */
package com.syronix.airclass.serviceimpl.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.EventBus;
import com.baidu.media.LoginSession;
import com.baidu.media.AppLogger;
import com.baidu.media.YouthGuardDialog;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.SessionReLogin;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.EyeProtectOpenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.router.service.user.UserInfoService;
import com.syronix.spi.service.user.UserService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter path under which this implementation is found for the UserService and UserInfoService interfaces.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/user/userserviceimpl")
public class UserServiceImpl implements UserService, UserInfoService {
    /**
     * PatchProxy.proxy reads this field on each call. When it holds no handler for the given
     * method ID, the returned result has isSupported false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message text handed to the re-login dialog's showDialog call in reLoginDialog.
     */
    private static final String errorInfo = "\u4f60\u7684\u8d26\u53f7\u5df2\u5728\u522b\u5904\u767b\u5f55\uff0c\u70b9\u51fb\u91cd\u65b0\u767b\u5f55\u540e\u53ef\u7ee7\u7eed\u4f7f\u7528";
    /**
     * Static, so every instance and each anonymous listener below reach the same dialog through
     * UserServiceImpl.mDialogUtil. Its isShowDialog check keeps a second re-login dialog from
     * opening.
     */
    private static DialogUtil mDialogUtil = new DialogUtil();
    // Web callback notified with the re-login result when the page asked for it
    private WeakReference<HybridWebView.ReturnCallback> mReturnCallbackReference;

    @Override
    public void init(Context context) {

    }

    @Override
    public long getUid() {
        // Each method passes its own numeric ID, its arguments and their types. With no patch
        // loaded, isSupported is false and the uid comes from LoginUtils.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22234, new Class[0], Long.TYPE);
        if (result.isSupported) {
            // A patched result arrives as Object and is unboxed to the primitive return type.
            return ((Long) result.result).longValue();
        }
        return LoginUtils.getInstance().getUid();
    }

    @Override
    public LiveUserInfo getUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22231, new Class[0], LiveUserInfo.class);
        if (result.isSupported) {
            return (LiveUserInfo) result.result;
        }
        return LoginUtils.getInstance().getUser();
    }

    @Override
    public String getUserZybduss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22243, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the same LoginSession token that setUserZybduss writes and that a successful
        // re-login replaces.
        return LoginSession.getInstance().getZybduss();
    }

    @Override
    public boolean hasAgreeTeenagerTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22227, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return YouthGuardDialog.INSTANCE.hasAgreed();
    }

    @Override
    public boolean hasUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22242, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return LoginUtils.getInstance().hasUserInfo();
    }

    @Override
    public boolean isEyeProtectOpened() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22229, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Logs under the tag UserService on every call before reading the eye-protect state.
        Log.w("UserService", "isEyeProtectOpened: ");
        return EyeProtectOpenUtil.IsEyeProtectOpened();
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22230, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return LoginUtils.getInstance().isLogin();
    }

    @Override
    public void login(Activity activity, boolean isLiveRoom, boolean persistDialog) {
        // The boolean arguments are packed as Byte 1 or 0, while the type array still lists
        // Boolean.TYPE. The other boolean overloads use the same packing.
        if (PatchProxy.proxy(new Object[]{activity, Byte.valueOf(isLiveRoom ? (byte) 1 : (byte) 0), Byte.valueOf(persistDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22235, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.getInstance().login(activity, isLiveRoom, persistDialog);
    }

    @Override
    public void logout(boolean logoutByPass) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(logoutByPass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22233, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.getInstance().logout(logoutByPass);
    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22241, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.onLoginStatusChange(isLogin);
    }

    /**
     * Shows the re-login dialog unless one is already open. A callback that is neither null nor a
     * HybridWebView.ReturnCallback is logged and the method returns before any dialog work.
     */
    @Override
    public void reLoginDialog(final Activity activity, JSONObject data, Object callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 22247, new Class[]{Activity.class, JSONObject.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("异地登录了。。。。" + data);
        // A null callback passes this check. The cast below then yields null, so a stored
        // reference holds nothing and the later result report is skipped.
        if (callback != null && !(callback instanceof HybridWebView.ReturnCallback)) {
            AppLogger.logError("参数有问题" + callback);
            return;
        }
        final HybridWebView.ReturnCallback returnCallback = (HybridWebView.ReturnCallback) callback;
        // For example, {"needCallBack":1} stores the callback. A missing key defaults to 0, which
        // leaves any previously stored reference in place, so a still-pending request reports to
        // that older callback.
        if (data != null && data.optInt("needCallBack", 0) == 1) {
            mReturnCallbackReference = new WeakReference<>(returnCallback);
        }
        // Recreates the shared helper if it was ever cleared, so the calls below never run on
        // null.
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil();
        }
        // If a re-login dialog is already showing, nothing more happens. The callback stored above
        // is then answered by whichever request that dialog starts.
        if (!mDialogUtil.isShowDialog()) {
            // Title and button text come from app resources by ID. errorInfo, an empty cancel
            // listener and a DialogModifier that adds a close icon complete the dialog.
            mDialogUtil.showDialog(activity, BaseAppManager.getApplication().getString(2131821638), "", BaseAppManager.getApplication().getString(2131821636), new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22248, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("RELOGIN_RELOGIN_BUTTON_CLICK");
                    UserServiceImpl.mDialogUtil.showWaitingDialog(activity, BaseAppManager.getApplication().getString(2131821639), false);
                    Net.post(BaseAppManager.getApplication(), SessionReLogin.Input.buildInput(), new Net.SuccessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // A non-null response counts as success: it records an event, stores
                        // response.zybuss as the session token and shows a toast. A null response
                        // sets the result to false without touching the token.
                        public void onResponse(SessionReLogin response) {
                            boolean returnValue = true;
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22249, new Class[]{SessionReLogin.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (response != null) {
                                StatisticsBase.onNlogStatEvent("RELOGIN_RELOGIN_SUCCESS");
                                LoginSession.getInstance().setZybduss(response.zybuss);
                                DialogUtil.showToast(BaseAppManager.getApplication().getString(2131821637));
                            } else {
                                returnValue = false;
                            }
                            // Both dialogs close and event 10 is sent whether the response was
                            // null or not.
                            UserServiceImpl.mDialogUtil.dismissWaitingDialog();
                            UserServiceImpl.mDialogUtil.dismissDialog();
                            EventBus.sendEvent(10);
                            // The page's callback may never have been stored or may already be
                            // garbage collected through the WeakReference. In both cases no result
                            // is sent back.
                            if (UserServiceImpl.this.mReturnCallbackReference == null || UserServiceImpl.this.mReturnCallbackReference.get() == null) {
                                return;
                            }
                            try {
                                JSONObject retCallbackJsonData = new JSONObject();
                                // For example, a successful response sends {"res":1} and a null
                                // response sends {"res":0}.
                                retCallbackJsonData.put("res", returnValue ? 1 : 0);
                                UserServiceImpl.this.mReturnCallbackReference.get().call(retCallbackJsonData);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Object response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22250, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((SessionReLogin) response);
                        }
                    }, new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22251, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            UserServiceImpl.mDialogUtil.dismissWaitingDialog();
                            // LOGOUT_LOGIN_ERROR or PARAM_ERROR hands off to LoginUtils.reLogin
                            // with empty strings and closes the re-login dialog.
                            if (error.getErrorCode() == ErrorCode.LOGOUT_LOGIN_ERROR || error.getErrorCode() == ErrorCode.PARAM_ERROR) {
                                LoginUtils.getInstance().reLogin("", "", false, false);
                                UserServiceImpl.mDialogUtil.dismissDialog();
                            } else if (error.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                                DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                            } else {
                                // Any other error code shows its error text and closes the
                                // re-login dialog.
                                DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                                UserServiceImpl.mDialogUtil.dismissDialog();
                            }
                        }
                    });
                }
            }, errorInfo, false, false, new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            }, new DialogModifier().setRightTitleIconRes(2131235288, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22252, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("REGLOGIN_CLOSE_BUTTON_CLICK");
                    LoginUtils.getInstance().reLogin("", "", false, false);
                    UserServiceImpl.mDialogUtil.dismissDialog();
                }
            }), false, false);
        }
    }

    @Override
    public void refreshAgreeTeenagerTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-reads the stored agreement state that hasAgreeTeenagerTips reports.
        YouthGuardDialog.INSTANCE.refreshAgreed();
    }

    @Override
    public void setUser(LiveUserInfo user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 22232, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.getInstance().setUser(user);
    }

    @Override
    public void updateUserInfo(LiveUserInfo userInfo) {
        // Goes through setUser, so a patch on setUser also applies to this call.
        setUser(userInfo);
    }

    @Override
    public void setUserZybduss(String newZybduss) {
        if (PatchProxy.proxy(new Object[]{newZybduss}, this, changeQuickRedirect, false, 22244, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the token that getUserZybduss returns. A successful re-login writes the same
        // LoginSession field.
        LoginSession.getInstance().setZybduss(newZybduss);
    }

    @Override
    public void updatePassLoginStatus(UserService.OnUserInfoCompleteListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 22245, new Class[]{UserService.OnUserInfoCompleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Completion is reported through the listener by LoginUtils. The overload below also
        // passes fastLogin.
        LoginUtils.getInstance().updatePassLoginStatus(listener);
    }

    @Override
    public void login(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 22236, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // LoginUtils receives the request code, so the caller's activity gets the login result.
        LoginUtils.getInstance().login(activity, requestCode);
    }

    @Override
    public void updatePassLoginStatus(UserService.OnUserInfoCompleteListener listener, boolean fastLogin) {
        if (PatchProxy.proxy(new Object[]{listener, Byte.valueOf(fastLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22246, new Class[]{UserService.OnUserInfoCompleteListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.getInstance().updatePassLoginStatus(listener, fastLogin);
    }

    @Override
    public void login(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22237, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Context-only overload with no request code.
        LoginUtils.getInstance().login(context);
    }

    @Override
    public void login(Activity activity, int requestCode, int loginType) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode), Integer.valueOf(loginType)}, this, changeQuickRedirect, false, 22238, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the login type through to LoginUtils unchanged.
        LoginUtils.getInstance().login(activity, requestCode, loginType);
    }

    @Override
    public void login(Activity activity, int requestCode, boolean isLiveRoom) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode), Byte.valueOf(isLiveRoom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22239, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.getInstance().login(activity, requestCode);
    }

    @Override
    public void login(Fragment fragment, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 22240, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the activity overload, with the result routed to the fragment.
        LoginUtils.getInstance().login(fragment, requestCode);
    }
}
