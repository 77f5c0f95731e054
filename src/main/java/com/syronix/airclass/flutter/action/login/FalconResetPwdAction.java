/*
 * Sets a new password with a verification code, then logs in with it and replies with JSON. Each
 * step starts the next from its success callback: handle, then setPassword, then sessionLogin,
 * then fetchUserInfo, then sendSuccessWithPhone. A network error at any step stops the chain
 * through sendFailure, and profile failures also log the user out. handle stores returnCallback,
 * and every later reply uses it. Replies reuse FalconLoginWithVcAction's ReturnData and
 * SuccessData, serialized with GsonHolder's Gson instead of GsonUtils.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ActionHandler2;
import com.baidu.media.GsonHolder;
import com.baidu.media.LoginSession;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatReporter;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import org.json.JSONObject;

public class FalconResetPwdAction implements ActionHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private and never reassigned, so isNewUser is 0 in every success reply from this class.
     */
    private boolean newUser = false;

    ActionCallback4 returnCallback;

    /**
     * All calls on this logger in the class, including normal progress and failure replies, use
     * the error level.
     */
    TaggedLogger logger = new TaggedLogger("resetPwdAction", true);

    private void fetchUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18083, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Net.post(activity, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18091, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response);
                // On a profile, this branch reports the stat, registers the user and login state,
                // marks the account as having a password, saves the uid as a string, and sets the
                // login state preference to 0. The reply is sent last.
                if (response != null) {
                    StatReporter.reportEvent(LoginStatPoints.modifyPasswordSuccessShow.value, "YK_N311");
                    ServiceProvider.get(UserService.class).setUser(response);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    ServiceProvider.get(ILoginInfoCallBack.class).getSetAccountIsSetPassword(true);
                    ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser(response.uid + "");
                    ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_LIVE_USER_LOGIN_STATE(0);
                    sendSuccessWithPhone(response.phone);
                } else {
                    // A null profile replies 404 and then logs out, without a toast.
                    sendFailure(404, "无法获取用户信息，登录失败");
                    ServiceProvider.get(UserService.class).logout(true);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18093, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A profile request error logs, replies 403, shows the error text as a toast, then
                // logs out.
                logger.error("getUserInfoErr", error.getErrorCode().toString());
                sendFailure(403, error.getErrorCode().getErrorInfo());
                ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
                ServiceProvider.get(UserService.class).logout(true);

            }
        });
    }

    private void setPassword(Activity activity, String phone, String password, String vc) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password, vc}, this, changeQuickRedirect, false, 18081, new Class[]{Activity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The password is hashed with TextUtil.md5 applied twice. sessionLogin hashes the same
        // way, and the two must stay identical for the login after the reset to match.
        ApiCore.getInstance().passwordSet(activity, phone, TextUtil.md5(TextUtil.md5(password)),
                vc, "", 0, 1, (ResultCallback16<CommonStatus>) status -> sessionLogin(activity, phone, password), new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18089, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        logger.error("checkPhoneError", error.getErrorCode().toString());

                        // Code 303 marks password-set errors, separate from the 403 used for login
                        // and profile errors.
                        sendFailure(303, error.getErrorCode().getErrorInfo());
                    }
                });
    }

    private void sessionLogin(Activity activity, String phone, String password) {
        if (PatchProxy.proxy(new Object[]{activity, phone, password}, this, changeQuickRedirect, false, 18082, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiCore.getInstance().sessionLogin(activity, phone,
                TextUtil.md5(TextUtil.md5(password)), (ResultCallback16<CommonStatus>) status -> {
                    // The phone is saved, and status.result becomes the session value, before the
                    // profile fetch. sendSuccess later reads that value back.
                    ServiceProvider.get(PreferenceService.class).setPhoneNum(phone);
                    LoginSession.getInstance().setZybuss(status.result);
                    fetchUserInfo(activity);
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18090, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        logger.error("loginError", error.getErrorCode().toString());

                        sendFailure(403, error.getErrorCode().getErrorInfo());
                    }
                });
    }

    @Override
    public void handle(Activity activity, JSONObject parameters, ActionCallback4 callback) {
        // Null parameters return with no reply.
        if (PatchProxy.proxy(new Object[]{activity, parameters, callback}, this, changeQuickRedirect, false, 18080, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || parameters == null) {
            return;
        }
        try {
            returnCallback = callback;
            String phone = parameters.optString("phoneNum");
            // A missing key yields "" from optString, so empty values reach setPassword unchecked.
            String vc = parameters.optString("codeText");
            String password = parameters.optString("password");
            logger.error("onAction", "phone: " + phone);
            setPassword(activity, phone, password, vc);
        } catch (Exception e) {
            // Only exceptions thrown while starting the chain land here; later failures arrive
            // through the error listeners.
            sendFailure(400, "action错误");
        }
    }

    /**
     * Builds the same reply shape as the login action, with the session value from LoginSession
     * and isNewUser 0. A serialization failure falls back to an empty JSONObject.
     */
    void sendSuccess(String phone, boolean hasJumpToAd) {
        if (PatchProxy.proxy(new Object[]{phone, Byte.valueOf(hasJumpToAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18085, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FalconLoginWithVcAction.ReturnData<FalconLoginWithVcAction.SuccessData> data = new FalconLoginWithVcAction.ReturnData<>(200, "");
        data.data = new FalconLoginWithVcAction.SuccessData(LoginSession.getInstance().getZybuss(), phone, newUser ? 1 : 0, hasJumpToAd);
        String dataJsonStr = GsonHolder.getGson().toJson(data);
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(dataJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResult(object);
    }

    /**
     * Sends nothing while returnCallback is null. The serialized failure is logged before being
     * reparsed and sent.
     */
    void sendFailure(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 18084, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || returnCallback == null) {
            return;
        }
        FalconLoginWithVcAction.ReturnData data = new FalconLoginWithVcAction.ReturnData<>(code, msg);

        String dataJsonStr = GsonHolder.getGson().toJson(data);
        logger.error("failReturn", dataJsonStr);
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(dataJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResult(object);
    }

    /**
     * Fixes hasJumpToAd to false, so the reply carries 0.
     */
    void sendSuccessWithPhone(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 18086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendSuccess(phone, false);
    }
}
