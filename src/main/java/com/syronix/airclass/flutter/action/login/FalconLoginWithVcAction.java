/*
 * Logs a user in with a phone number and verification code and replies to the caller with a JSON
 * result. handle stores the callback, reads phoneNum and codeText, and starts tokenLogin. The
 * token-login success handler records the new-user flag and the session value, then fetchUserInfo
 * loads the user profile. A profile response either registers the user with UserService and the
 * preferences and ends in sendSuccess, or logs out and ends in sendFailure. returnCallback and
 * newUser are instance fields shared across these asynchronous steps, so handle must store the
 * callback before any reply can be delivered.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ActionHandler2;
import com.baidu.media.LoginSession;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatReporter;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class FalconLoginWithVcAction implements ActionHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by handle on each call. sendFailure returns silently while it is null; sendSuccess does
     * not check it.
     */
    ActionCallback4 returnCallback;
    /**
     * Filled from the token-login result, then written to the preferences and sent back as
     * isNewUser 1 or 0.
     */
    private boolean newUser;

    private void tokenLogin(final Activity activity, String phone, String code) {
        if (PatchProxy.proxy(new Object[]{activity, phone, code}, this, changeQuickRedirect, false, 18045, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fixed arguments 1, "" and "" go to the API unchanged. The result arrives in callback
        // and network errors arrive in the ErrorListener.
        ApiCore.getInstance().tokenLogin(activity, phone, code, 1, "", "", new ResultCallback16<TokenLoginStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(TokenLoginStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18050, new Class[]{TokenLoginStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the int value 1 counts as a new user; 0 or any other value gives false.
                newUser = (result.isNewUser == 1);
                //isNewUser作为flutter 的入参，需要缓存变量
                ServiceProvider.get(ILoginLiveCommonPreference.class).get_NEW_USER(newUser);
                // The session value has to be stored before fetchUserInfo, because sendSuccess
                // reads it back from LoginSession to build the reply.
                LoginSession.getInstance().setZybuss(result.zybuss);
                fetchUserInfo(activity);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18052, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A token-login error replies 403 with the error text. Unlike the profile step,
                // this path does not call logout.
                sendFailure(403, error.getErrorCode().getErrorInfo());
            }
        });
    }

    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18046, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Net.post(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18053, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response);
                // A null profile counts as a failure. The reply is 404, then the user is logged
                // out and a stat event is reported.
                if (response != null) {
                    ServiceProvider.get(UserService.class).setUser(response);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    // The uid is concatenated with "" to store it as a string, so uid 123 becomes
                    // "123".
                    ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser(response.uid + "");
                    ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_LIVE_USER_REGISTER_STATE(newUser);
                    sendSuccess(response.phone, false);
                } else {
                    sendFailure(404, "获取用户信息失败，请重试");
                    ServiceProvider.get(UserService.class).logout(true);
                    StatReporter.reportEvent(LoginStatPoints.codeLoginNoDataShow.value, "YK_N309");
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18055, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A profile request error also replies 403, then logs out and reports a different
                // stat point than the null-response branch.
                sendFailure(403, error.getErrorCode().getErrorInfo());
                ServiceProvider.get(UserService.class).logout(true);
                StatReporter.reportEvent(LoginStatPoints.codeLoginUserApiFailShow.value, "YK_N309");
            }
        });
    }

    /**
     * Sends nothing when returnCallback is null, for example before handle has run. The envelope's
     * data field stays null. If serializing or reparsing throws, the empty JSONObject is sent
     * instead, so onResult never gets null.
     */
    void sendFailure(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 18047, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || returnCallback == null) {
            return;
        }
        ReturnData data = new ReturnData<>(code, msg);

        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResult(object);
    }

    @Override
    public void handle(Activity activity, JSONObject parameters, ActionCallback4 callback) {
        // Null parameters return with no reply at all.
        if (PatchProxy.proxy(new Object[]{activity, parameters, callback}, this, changeQuickRedirect, false, 18044, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || parameters == null) {
            return;
        }
        try {
            // The callback must be stored before tokenLogin starts, because the asynchronous
            // handlers reply through this field.
            returnCallback = callback;
            // optString returns "" for a missing key, so absent fields reach the API as empty
            // strings instead of failing here.
            String mobile = parameters.optString("phoneNum");
            String token = parameters.optString("codeText");
            tokenLogin(activity, mobile, token);
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; asynchronous failures
            // come through the error listeners.
            sendFailure(400, "action错误");
        }
    }

    void sendSuccess(String phone, boolean hasJumpToAd) {
        if (PatchProxy.proxy(new Object[]{phone, Byte.valueOf(hasJumpToAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18048, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Success uses code 200 with an empty msg. The payload carries the session value stored
        // after token login, the phone from the profile, and newUser as 1 or 0.
        ReturnData<SuccessData> data = new ReturnData<>(200, "");
        data.data = new SuccessData(LoginSession.getInstance().getZybuss(), phone, newUser ? 1 : 0, hasJumpToAd);

        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResult(object);
    }

    /**
     * Response envelope of code, msg and optional data, serialized by reflection over its
     * package-private fields. FalconResetPwdAction reuses it, so field changes alter both replies.
     */
    public static class ReturnData<T extends INoProguard> implements INoProguard {
        int code;
        String msg;
        T data;

        public ReturnData() {
        }

        public ReturnData(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * Success payload. hasJumpToAd is kept as an int, so true becomes 1 and false becomes 0.
     */
    public static class SuccessData implements INoProguard {
        String ZYBuss;
        String phone;
        int isNewUser;

        @Deprecated
        int hasJumpToAd;

        public SuccessData() {
        }

        /**
         * Delegates with hasJumpToAd false, which stores 0.
         */
        public SuccessData(String zybuss, String phone, int isNewUser) {
            this(zybuss, phone, isNewUser, false);
        }

        public SuccessData(String zybuss, String phone, int isNewUser, boolean hasJumpToAd) {
            this.ZYBuss = zybuss;
            this.phone = phone;
            this.isNewUser = isNewUser;
            this.hasJumpToAd = hasJumpToAd ? 1 : 0;
        }
    }
}
