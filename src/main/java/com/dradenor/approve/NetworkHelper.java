/*
 * Sends three account requests through the Net client (one-tap token login, phone binding and
 * third-party account registration) and turns each reply into a callback object. Results reach
 * callers only through the success or error listener handed to Net.post, never as a return value.
 * Only the login path records timing and outcome through the optional UBA behavior service. The
 * bind and register paths share JGOauthregisterStatus as their result type and report through
 * QuickBindCallback.
 */
package com.dradenor.approve;

import android.content.Context;
import android.util.Log;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.ApiCore;
import com.dradenor.router.ServiceFactory;

public class NetworkHelper {

    /**
     * Posts a one-pass login request built from the two tokens, the sign and preToken, and hands
     * back a VerifyResult on success or null on any error, so callers must null-check the result.
     */
    public static void tokenLogin(final Context context, String fitToken, String azToken, String sign, final QuickCallback callback,
            String preToken) {
        // The first argument is left empty and the provider name is fixed to "yidun" for every
        // call.
        final Onepasslogin.Input input = Onepasslogin.Input.buildInput("", fitToken, azToken, preToken, "yidun",sign,0);
        // Start time taken before posting; both listeners subtract it to report latency in
        // milliseconds, e.g. a reply at t1 + 350 records "350".
        final long t1 = System.currentTimeMillis();
        Net.post(context, input, new Net.SuccessListener<Onepasslogin>() {
            @Override
            public void onResponse(Onepasslogin response) {
                long t2 = System.currentTimeMillis();
                // The UBA service may be absent, so behavior events are recorded only when the
                // lookup returns non-null.
                IUBAService service = ServiceFactory.getService(IUBAService.class);

                Log.d("Onepasslogin:", "------isNewUser:" + response.isNewUser + "-------uid:" + response.uid);

                if(service != null) {
                    // Event 6 carries the elapsed time and event 7 the outcome; success reports
                    // "1".
                    service.recordBehavior("onekey_login_apm", 6, String.valueOf(t2 - t1));
                    service.recordBehavior("onekey_login_apm", 7,  String.valueOf(1));
                }

                if (callback != null) {
                    // isNewUser is an int flag; only the value 1 marks a new user, and any other
                    // value gives false.
                    callback.loginResult(new VerifyResult(response.zybuss, response.isNewUser == 1));
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                long t2 = System.currentTimeMillis();
                IUBAService service = ServiceFactory.getService(IUBAService.class);
                Log.d("Onepasslogin:", "NetError:" + error.toString());
                error.printStackTrace();

                if(service != null) {
                    service.recordBehavior("onekey_login_apm", 6, String.valueOf(t2 - t1));
                    // The error outcome is the error code's string form, or "0" when no code is
                    // attached, which keeps code-less failures apart from the "1" of success.
                    if(error.getErrorCode() != null) {
                        service.recordBehavior("onekey_login_apm", 7,error.getErrorCode().toString());
                    } else {
                        service.recordBehavior("onekey_login_apm", 7,  String.valueOf(0));
                    }
                }

                if (callback != null) {
                    // Failure reaches the caller as a null result rather than as an exception.
                    callback.loginResult(null);
                }
            }
        });
    }

    /**
     * Binds phoneNum to the account identified by zybuss; on success the server's phone field is
     * decoded before it reaches the callback.
     */
    public static void userBindPhone(final Context context, String phoneNum, String zybuss,
                                     final QuickBindCallback callback) {
        final Onepassbind.Input input = Onepassbind.Input.buildInput(phoneNum, zybuss);
        Net.post(context, input, new Net.SuccessListener<Onepassbind>() {
            @Override
            public void onResponse(Onepassbind response) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = true;
                    // The response phone goes through ApiCore's decryptString, so the callback
                    // receives the decrypted value.
                    status.phone = (ApiCore.getInstance().decryptString(response.phone));
                    callback.bindResult(status);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = false;
                    // Error number and message are copied from the NetError's error code, and
                    // success stays false so callers branch on it.
                    status.errorCode = (error.getErrorCode().getErrorNo());
                    status.errorInfo = (error.getErrorCode().getErrorInfo());
                    callback.bindResult(status);
                }
            }

        });
    }

    /**
     * Registers or signs in through a third-party account; buildInput takes platform last, so its
     * argument order differs from this method's parameters.
     */
    public static void thirdAccountRegister(final Context context, String account,
                                            String accountId, String platform, String token, String nick,
                                            Sex sex, final QuickBindCallback callback) {
        final Onepassoauthregister.Input input = Onepassoauthregister.Input
                .buildInput(account, accountId, token, nick, sex, platform);
        Net.post(context, input, new Net.SuccessListener<Onepassoauthregister>() {
            @Override
            public void onResponse(Onepassoauthregister response) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = true;
                    // Success copies zybuss together with the passwordExist and isRegistered
                    // flags, which tell the caller what step comes next.
                    status.zybuss = response.zybuss;
                    status.passwordExist = response.passwordExist;
                    status.isRegistered = response.isRegistered;
                    callback.bindResult(status);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = false;
                    status.errorCode = (error.getErrorCode().getErrorNo());
                    status.errorInfo = (error.getErrorCode().getErrorInfo());
                    callback.bindResult(status);
                }
            }
        });
    }

}
