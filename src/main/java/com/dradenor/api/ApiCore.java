/*
 * Builds the account, session, third-party-binding, appeal and app-update requests and sends each
 * one through Net.post. Each sending method wraps the typed response it receives in a small status
 * entity and hands it to the caller's ResultCallback16. Several methods first pass the
 * phone-number argument through encryptPhoneNum, which encodes it with CustomBase64 only when it
 * is numeric. The singleton holds one piece of shared state, cksg2: setCksg2 writes it to the
 * field and to DebugSwitches, sessionLogin and tokenLogin read the field, and getCksg2 reads
 * DebugSwitches when the field is empty. Every method except the constructor first asks PatchProxy
 * whether it supplies the result, and runs its own body only when it does not.
 */
package com.dradenor.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.DebugSwitches;
import com.baidu.media.NetRequest2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Oauthregister;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.baidu.homework.common.net.model.v1.PlutoUpdateReport;
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus;
import com.baidu.homework.common.net.model.v1.SessionOauthBind;
import com.baidu.homework.common.net.model.v1.SessionOauthCheck;
import com.baidu.homework.common.net.model.v1.SessionReLogin;
import com.baidu.homework.common.net.model.v1.SessionSendPhoneToken;
import com.baidu.homework.common.net.model.v1.SessionTokenCheck;
import com.baidu.homework.common.net.model.v1.SessionTokenLogin;
import com.baidu.homework.common.net.model.v1.SessionTokenLoginGetToken;
import com.baidu.homework.common.net.model.v1.SessionUserAppealAbort;
import com.baidu.homework.common.net.model.v1.SessionUserAppealStatus;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneCheck;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneSet;
import com.baidu.homework.common.net.model.v1.Sessionlogin;
import com.baidu.homework.common.net.model.v1.Sessionlogout;
import com.baidu.homework.common.net.model.v1.Sessionpasswordset;
import com.baidu.homework.common.net.model.v1.Sessionpasswordtoken;
import com.baidu.homework.common.net.model.v1.SetAccessToken;
import com.baidu.homework.common.net.model.v1.common.Sessionpasswordcheck;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.api.entity.CheckOauthStatus;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.OauthregisterStatus;
import com.dradenor.api.entity.SetAccessTokenStatus;
import com.dradenor.api.entity.TokenCheckStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.api.entity.UserAppealStatus;

/**
 * Single entry point for the account, session and app-update requests. Each request method posts
 * through Net.post and returns the NetRequest2 it gets back. On success the response is turned
 * into an entity and handed to the ResultCallback16; failures go only to the Net.ErrorListener given
 * with the call.
 */
public class ApiCore {
    /**
     * Passed to every PatchProxy.proxy call made by ApiCore's own methods. Each anonymous listener
     * declares a separate field of the same name, which its callbacks use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled on the first getInstance call and returned unchanged by every later call.
     */
    private static ApiCore mInstance;
    /**
     * Starts as the empty string, which getCksg2 treats as unset. sessionLogin and tokenLogin send
     * this field exactly as it stands, so they send "" until setCksg2 has run in this process.
     */
    private String cksg2 = "";

    /**
     * Private so that outside code must go through getInstance to reach the shared instance and
     * its cksg2 state.
     */
    private ApiCore() {
    }

    /**
     * Encodes a phone-number argument before it goes into a request input. Empty text, or text
     * that TextUtil.isNumeric does not accept, is returned as given, so a null stays null and is
     * never encoded.
     */
    private String encryptPhoneNum(final String text) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // never runs. The boxed arguments and the Class array must match this method's signature
        // and its return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 45968, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With "12345", isEmpty is false and isNumeric accepts it, so the value is passed to
        // encryptString and its encoded form is returned. With "", isEmpty short-circuits and ""
        // is sent as is, so isNumeric is never called.
        return (!TextUtils.isEmpty(text) && TextUtil.isNumeric(text)) ? encryptString(text) : text;
    }

    /**
     * Static accessor for the single shared instance. Because cksg2 lives on this object, every
     * caller that goes through here reads and writes the same value.
     */
    public static ApiCore getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45964, new Class[0], ApiCore.class);
        if (result.isSupported) {
            return (ApiCore) result.result;
        }
        // Creates the instance only when none exists yet. Later calls skip the synchronized block
        // entirely and return the stored object.
        if (mInstance == null) {
            synchronized (ApiCore.class) {
                mInstance = new ApiCore();
            }
        }
        return mInstance;
    }

    /**
     * Asks the update service about the version named by vcname and the given updateType. The
     * returned NetRequest2 is whatever Net.post returns. The outcome reaches the caller only
     * later, through valueCallback3 on success or errorListener on failure.
     */
    public NetRequest2 checkAppUpdate(final Context context, final String vcname, final int updateType, final ResultCallback16<CheckAppUpdateStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, vcname, new Integer(updateType), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45972, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // The input is built from vcname and updateType alone. No phone encoding and no cksg2 are
        // involved in this request.
        return Net.post(context, PlutoCheckAppUpdate.Input.buildInput(vcname, updateType), new Net.SuccessListener() {
            // This field belongs to the anonymous listener and is separate from
            // ApiCore.changeQuickRedirect. PatchProxy consults it only for the two onResponse
            // methods below.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                // The Object overload is the one Net.SuccessListener calls. It can be taken over
                // by PatchProxy on its own, separately from the typed overload.
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46025, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the response to the type this request expects and forwards it. A response
                // of any other type would throw ClassCastException here, before the callback is
                // ever reached.
                onResponse((PlutoCheckAppUpdate) o);
            }

            public void onResponse(final PlutoCheckAppUpdate plutoCheckAppUpdate) {
                if (PatchProxy.proxy(new Object[]{plutoCheckAppUpdate}, this, changeQuickRedirect, false, 46024, new Class[]{PlutoCheckAppUpdate.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When no callback was given, the response is dropped after the PatchProxy check.
                // Nothing else is done with it.
                if (valueCallback3 != null) {
                    CheckAppUpdateStatus checkAppUpdateStatus;
                    // A null response still reaches the callback, but as a null status rather than
                    // an empty one. Callers must therefore null-check the value they receive.
                    if (plutoCheckAppUpdate != null) {
                        checkAppUpdateStatus = new CheckAppUpdateStatus();
                        // Copies nine response fields one by one into a fresh
                        // CheckAppUpdateStatus. A field added to PlutoCheckAppUpdate stays
                        // invisible to callers until it is copied here too.
                        checkAppUpdateStatus.taskId = plutoCheckAppUpdate.taskId;
                        checkAppUpdateStatus.vcname = plutoCheckAppUpdate.vcname;
                        checkAppUpdateStatus.updateType = plutoCheckAppUpdate.updateType;
                        checkAppUpdateStatus.md5 = plutoCheckAppUpdate.md5;
                        checkAppUpdateStatus.apkUrl = plutoCheckAppUpdate.apkUrl;
                        checkAppUpdateStatus.forceUp = plutoCheckAppUpdate.forceUp;
                        checkAppUpdateStatus.tipContent = plutoCheckAppUpdate.tipContent;
                        checkAppUpdateStatus.tipTitle = plutoCheckAppUpdate.tipTitle;
                        checkAppUpdateStatus.tipUrl = plutoCheckAppUpdate.tipUrl;
                    } else {
                        checkAppUpdateStatus = null;
                    }
                    // The callback runs on whatever thread Net delivers the success on. This
                    // method does not switch threads.
                    valueCallback3.callback(checkAppUpdateStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Checks the status of a phone number s. The number is encoded first when it is numeric, and
     * the result arrives as a CheckPhoneStatus.
     */
    public NetRequest2 checkPhoneStatus(final Context context, final String s, final ResultCallback16<CheckPhoneStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45967, new Class[]{Context.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // encryptPhoneNum runs while the request is being built, so the server receives the
        // encoded form. A non-numeric s goes out unchanged.
        return Net.post(context, SessionCheckPhoneStatus.Input.buildInput(this.encryptPhoneNum(s)), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 45995, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionCheckPhoneStatus) o);
            }

            public void onResponse(final SessionCheckPhoneStatus sessionCheckPhoneStatus) {
                if (PatchProxy.proxy(new Object[]{sessionCheckPhoneStatus}, this, changeQuickRedirect, false, 45994, new Class[]{SessionCheckPhoneStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CheckPhoneStatus checkPhoneStatus;
                    if (sessionCheckPhoneStatus != null) {
                        // Only showEntry and loginType are carried over from the response, in that
                        // order, as constructor arguments. Any other response field is dropped.
                        checkPhoneStatus = new CheckPhoneStatus(sessionCheckPhoneStatus.showEntry, sessionCheckPhoneStatus.loginType);
                    } else {
                        checkPhoneStatus = null;
                    }
                    valueCallback3.callback(checkPhoneStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Reverses encryptString: it decodes s with CustomBase64 and rebuilds a String from the bytes.
     * Empty or null input, or a null result from the decoder, returns s unchanged.
     */
    public String decryptString(final String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 45993, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s2;
        // The isEmpty guard keeps a null s from reaching getBytes, which would otherwise throw
        // NullPointerException.
        if (!TextUtils.isEmpty(s)) {
            // getBytes here and new String below both use the platform default charset. They match
            // encryptString, which also calls getBytes without a charset, so a round trip keeps
            // the text intact.
            final byte[] decode = CustomBase64.getDecoder().decode(s.getBytes());
            // Falls back to the original text when the decoder yields null, so callers never
            // receive null for non-empty input.
            if (decode != null) {
                s2 = new String(decode);
            } else {
                s2 = s;
            }
        } else {
            s2 = s;
        }
        return s2;
    }

    /**
     * Encodes s with CustomBase64's encoder after taking its default-charset bytes. Null or empty
     * s is returned as is, so encryptString(null) is null and encryptString("") is "".
     */
    public String encryptString(final String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 45992, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encodeToString = s;
        // Only non-empty text is encoded. This mirrors the guard in decryptString, so both methods
        // pass empty and null values straight through.
        if (!TextUtils.isEmpty(s)) {
            encodeToString = CustomBase64.getEncoder().encodeToString(s.getBytes());
        }
        return encodeToString;
    }

    /**
     * Returns the in-memory cksg2 when it is set. Otherwise it returns the value stored under
     * "KEY_ENCRYPT_OAID" in DebugSwitches, which setCksg2 may have written earlier.
     */
    public String getCksg2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45966, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both null and "" count as unset here. So before any setCksg2 call, the initial "" sends
        // the lookup to DebugSwitches.
        if (TextUtils.isEmpty(this.cksg2)) {
            return DebugSwitches.getString("KEY_ENCRYPT_OAID");
        }
        return this.cksg2;
    }

    /**
     * Sends the logout request, which needs no arguments beyond the context. Any non-null response
     * is reported as success.
     */
    public NetRequest2 logout(final Context context, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45975, new Class[]{Context.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, Sessionlogout.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46031, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Sessionlogout) o);
            }

            public void onResponse(final Sessionlogout sessionlogout) {
                if (PatchProxy.proxy(new Object[]{sessionlogout}, this, changeQuickRedirect, false, 46030, new Class[]{Sessionlogout.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionlogout != null) {
                        // The response body is not read. A non-null Sessionlogout becomes a
                        // CommonStatus built with "", while a null response becomes null.
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Registers through a third-party account using six strings, an int and a Sex. Only the fourth
     * string, s4, goes through encryptPhoneNum; the other arguments are passed to buildInput in
     * the order received.
     */
    public NetRequest2 oauthregister(final Context context, final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final int n, final Sex sex, final ResultCallback16<OauthregisterStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, s4, s5, s6, new Integer(n), sex, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45980, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Sex.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // s4 is encoded only when it is numeric. s, s2, s3, s5, s6, n and sex reach
        // Oauthregister.Input.buildInput untouched.
        return Net.post(context, Oauthregister.Input.buildInput(s, s2, s3, this.encryptPhoneNum(s4), s5, s6, n, sex), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 45997, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Oauthregister) o);
            }

            public void onResponse(final Oauthregister oauthregister) {
                if (PatchProxy.proxy(new Object[]{oauthregister}, this, changeQuickRedirect, false, 45996, new Class[]{Oauthregister.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    OauthregisterStatus oauthregisterStatus;
                    if (oauthregister != null) {
                        oauthregisterStatus = new OauthregisterStatus();
                        // Three fields are copied from the response: zybuss, passwordExist and
                        // isRegistered. The status object has no other fields set here.
                        oauthregisterStatus.zybuss = oauthregister.zybuss;
                        oauthregisterStatus.passwordExist = oauthregister.passwordExist;
                        oauthregisterStatus.isRegistered = oauthregister.isRegistered;
                    } else {
                        oauthregisterStatus = null;
                    }
                    valueCallback3.callback(oauthregisterStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Checks the password s2 against account s. Only s is passed through encryptPhoneNum; the
     * password goes into the input as given.
     */
    public NetRequest2 passwordCheck(final Context context, final String s, final String s2, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45981, new Class[]{Context.class, String.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // The argument order here is the encoded s, then s2. Swapping them would send the password
        // where the account is expected.
        return Net.post(context, Sessionpasswordcheck.Input.buildInput(this.encryptPhoneNum(s), s2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 45999, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Sessionpasswordcheck) o);
            }

            public void onResponse(final Sessionpasswordcheck sessionpasswordcheck) {
                if (PatchProxy.proxy(new Object[]{sessionpasswordcheck}, this, changeQuickRedirect, false, 45998, new Class[]{Sessionpasswordcheck.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionpasswordcheck != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Sets a password. s is encoded when numeric, and s2 to s4 plus the two ints n and n2 are
     * forwarded in order to Sessionpasswordset.Input.buildInput.
     */
    public NetRequest2 passwordSet(final Context context, final String s, final String s2, final String s3, final String s4, final int n, final int n2, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, s4, new Integer(n), new Integer(n2), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45982, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Only the first string is encoded. Changing which argument carries the phone number means
        // moving the encryptPhoneNum call with it.
        return Net.post(context, Sessionpasswordset.Input.buildInput(this.encryptPhoneNum(s), s2, s3, s4, n, n2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46001, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Sessionpasswordset) o);
            }

            public void onResponse(final Sessionpasswordset sessionpasswordset) {
                if (PatchProxy.proxy(new Object[]{sessionpasswordset}, this, changeQuickRedirect, false, 46000, new Class[]{Sessionpasswordset.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionpasswordset != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Requests a password token for account s with the int n. Success yields CommonStatus("") and
     * carries no data from the response.
     */
    public NetRequest2 passwordToken(final Context context, final String s, final int n, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, new Integer(n), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45983, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, Sessionpasswordtoken.Input.buildInput(this.encryptPhoneNum(s), n), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46003, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Sessionpasswordtoken) o);
            }

            public void onResponse(final Sessionpasswordtoken sessionpasswordtoken) {
                if (PatchProxy.proxy(new Object[]{sessionpasswordtoken}, this, changeQuickRedirect, false, 46002, new Class[]{Sessionpasswordtoken.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionpasswordtoken != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Sends the relogin request with no arguments. Unlike logout, its success status carries the
     * response's zybuss value.
     */
    public NetRequest2 reLogin(final Context context, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45976, new Class[]{Context.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, SessionReLogin.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46033, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionReLogin) o);
            }

            public void onResponse(final SessionReLogin sessionReLogin) {
                if (PatchProxy.proxy(new Object[]{sessionReLogin}, this, changeQuickRedirect, false, 46032, new Class[]{SessionReLogin.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionReLogin != null) {
                        // zybuss is passed into CommonStatus, whereas most other CommonStatus
                        // results in this class are built with "". Callers of reLogin therefore
                        // get a value to read.
                        commonStatus = new CommonStatus(sessionReLogin.zybuss);
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Asks for a phone token to be sent to s, with the int n passed along unchanged. The reply is
     * reduced to CommonStatus("").
     */
    public NetRequest2 sendPhoneToken(final Context context, final String s, final int n, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, new Integer(n), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45984, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, SessionSendPhoneToken.Input.buildInput(this.encryptPhoneNum(s), n), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46005, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionSendPhoneToken) o);
            }

            public void onResponse(final SessionSendPhoneToken sessionSendPhoneToken) {
                if (PatchProxy.proxy(new Object[]{sessionSendPhoneToken}, this, changeQuickRedirect, false, 46004, new Class[]{SessionSendPhoneToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionSendPhoneToken != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Logs in with account s and s2. The current cksg2 field is added as a third input value.
     */
    public NetRequest2 sessionLogin(final Context context, final String s, final String s2, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45971, new Class[]{Context.class, String.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Reads this.cksg2 directly, not through getCksg2. So a value stored only in DebugSwitches
        // is not sent until setCksg2 runs again in this process.
        return Net.post(context, Sessionlogin.Input.buildInput(this.encryptPhoneNum(s), s2, this.cksg2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46023, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Sessionlogin) o);
            }

            public void onResponse(final Sessionlogin sessionlogin) {
                if (PatchProxy.proxy(new Object[]{sessionlogin}, this, changeQuickRedirect, false, 46022, new Class[]{Sessionlogin.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionlogin != null) {
                        // Passes the response's zybuss on to the caller, as reLogin does.
                        commonStatus = new CommonStatus(sessionlogin.zybuss);
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Binds a third-party account using four strings and a long. Nothing here is encoded; all five
     * values reach SessionOauthBind.Input.buildInput as given.
     */
    public NetRequest2 sessionOauthBind(final Context context, final String s, final String s2, final String s3, final String s4, final long n, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, s4, new Long(n), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45991, new Class[]{Context.class, String.class, String.class, String.class, String.class, Long.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, SessionOauthBind.Input.buildInput(s, s2, s3, s4, n), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46021, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionOauthBind) o);
            }

            public void onResponse(final SessionOauthBind sessionOauthBind) {
                if (PatchProxy.proxy(new Object[]{sessionOauthBind}, this, changeQuickRedirect, false, 46020, new Class[]{SessionOauthBind.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionOauthBind != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Checks the third-party binding state for s, which is sent without encoding. The response's
     * oauthList is wrapped in a CheckOauthStatus.
     */
    public NetRequest2 sessionOauthCheck(final Context context, final String s, final ResultCallback16<CheckOauthStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45990, new Class[]{Context.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, SessionOauthCheck.Input.buildInput(s), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46019, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionOauthCheck) o);
            }

            public void onResponse(final SessionOauthCheck sessionOauthCheck) {
                if (PatchProxy.proxy(new Object[]{sessionOauthCheck}, this, changeQuickRedirect, false, 46018, new Class[]{SessionOauthCheck.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CheckOauthStatus checkOauthStatus;
                    if (sessionOauthCheck != null) {
                        // oauthList is handed straight to the CheckOauthStatus constructor. Any
                        // further handling of the list happens inside that constructor.
                        checkOauthStatus = new CheckOauthStatus(sessionOauthCheck.oauthList);
                    } else {
                        checkOauthStatus = null;
                    }
                    valueCallback3.callback(checkOauthStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Shortest of the three setAccessToken overloads. It fills in the two extra string arguments
     * and then delegates.
     */
    public NetRequest2 setAccessToken(final Context context, final String s, final String s2, final String s3, final String s4, final long n, final String s5, final ResultCallback16<SetAccessTokenStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, s4, new Long(n), s5, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45977, new Class[]{Context.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Delegates to the nine-string overload with "0" and "0" as s6 and s7. That overload then
        // adds n2 = 0, so this call ends up sending "0", "0", 0 after s5.
        return this.setAccessToken(context, s, s2, s3, s4, n, s5, "0", "0", valueCallback3, errorListener);
    }

    /**
     * Stores a new cksg2 both in memory and in DebugSwitches. Later sessionLogin and tokenLogin
     * calls send it, and getCksg2 returns it.
     */
    public void setCksg2(final String cksg2) {
        if (PatchProxy.proxy(new Object[]{cksg2}, this, changeQuickRedirect, false, 45965, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The assignment runs before putString. Memory and the stored copy therefore receive the
        // same value, including null or "".
        DebugSwitches.putString("KEY_ENCRYPT_OAID", this.cksg2 = cksg2);
    }

    /**
     * Checks a token for s, which is encoded when numeric. The response's time and veri are
     * returned in a TokenCheckStatus.
     */
    public NetRequest2 tokenCheck(final Context context, final String s, final ResultCallback16<TokenCheckStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45985, new Class[]{Context.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Like checkPhoneStatus, this wraps s in encryptPhoneNum before building the input.
        return Net.post(context, SessionTokenCheck.Input.buildInput(this.encryptPhoneNum(s)), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46007, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionTokenCheck) o);
            }

            public void onResponse(final SessionTokenCheck sessionTokenCheck) {
                if (PatchProxy.proxy(new Object[]{sessionTokenCheck}, this, changeQuickRedirect, false, 46006, new Class[]{SessionTokenCheck.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    TokenCheckStatus tokenCheckStatus;
                    if (sessionTokenCheck != null) {
                        tokenCheckStatus = new TokenCheckStatus();
                        // Only time and veri are copied into the new TokenCheckStatus. No other
                        // response field reaches the caller.
                        tokenCheckStatus.time = sessionTokenCheck.time;
                        tokenCheckStatus.veri = sessionTokenCheck.veri;
                    } else {
                        tokenCheckStatus = null;
                    }
                    valueCallback3.callback(tokenCheckStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Logs in with a token. The input carries the encoded s, s2, n, s4 and the current cksg2
     * field.
     */
    public NetRequest2 tokenLogin(final Context context, final String s, final String s2, final int n, final String s3, final String s4, final ResultCallback16<TokenLoginStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, new Integer(n), s3, s4, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45974, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // As in sessionLogin, cksg2 is read straight from the field here, so the initial "" is
        // sent until setCksg2 has been called.
        return Net.post(context, SessionTokenLogin.Input.buildInput(this.encryptPhoneNum(s), s2, n, s4, this.cksg2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46029, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionTokenLogin) o);
            }

            public void onResponse(final SessionTokenLogin sessionTokenLogin) {
                if (PatchProxy.proxy(new Object[]{sessionTokenLogin}, this, changeQuickRedirect, false, 46028, new Class[]{SessionTokenLogin.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    TokenLoginStatus tokenLoginStatus;
                    if (sessionTokenLogin != null) {
                        tokenLoginStatus = new TokenLoginStatus();
                        // Copies zybuss and isNewUser from the response into a new
                        // TokenLoginStatus.
                        tokenLoginStatus.zybuss = sessionTokenLogin.zybuss;
                        tokenLoginStatus.isNewUser = sessionTokenLogin.isNewUser;
                    } else {
                        tokenLoginStatus = null;
                    }
                    valueCallback3.callback(tokenLoginStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Four-argument form that delegates to the five-argument overload below, fixing its extra int
     * argument.
     */
    public NetRequest2 tokenLoginGetToken(final Context context, final String s, final int n, final String s2, final ResultCallback16<TokenLoginGetTokenStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, new Integer(n), s2, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45969, new Class[]{Context.class, String.class, Integer.TYPE, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Supplies 1 as n2. So tokenLoginGetToken(ctx, s, n, s2, cb, err) sends the same input as
        // the full overload called with n2 = 1.
        return this.tokenLoginGetToken(context, s, n, s2, 1, valueCallback3, errorListener);
    }

    /**
     * Reports an update outcome as a long and an int, both passed to
     * PlutoUpdateReport.Input.buildInput unchanged. Success yields CommonStatus("").
     */
    public NetRequest2 updateReport(final Context context, final long n, final int n2, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(n), new Integer(n2), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45973, new Class[]{Context.class, Long.TYPE, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // No phone encoding or cksg2 is involved; the two numbers are the whole input.
        return Net.post(context, PlutoUpdateReport.Input.buildInput(n, n2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46027, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((PlutoUpdateReport) o);
            }

            public void onResponse(final PlutoUpdateReport plutoUpdateReport) {
                if (PatchProxy.proxy(new Object[]{plutoUpdateReport}, this, changeQuickRedirect, false, 46026, new Class[]{PlutoUpdateReport.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (plutoUpdateReport != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Sends the appeal-abort request with no arguments. Any non-null response counts as success
     * and becomes CommonStatus("").
     */
    public NetRequest2 userAppealAbort(final Context context, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45986, new Class[]{Context.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, SessionUserAppealAbort.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46009, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionUserAppealAbort) o);
            }

            public void onResponse(final SessionUserAppealAbort sessionUserAppealAbort) {
                if (PatchProxy.proxy(new Object[]{sessionUserAppealAbort}, this, changeQuickRedirect, false, 46008, new Class[]{SessionUserAppealAbort.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionUserAppealAbort != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Fetches the current appeal state with no arguments. The result is mapped into a
     * UserAppealStatus.
     */
    public NetRequest2 userAppealStatus(final Context context, final ResultCallback16<UserAppealStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45987, new Class[]{Context.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, SessionUserAppealStatus.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46011, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionUserAppealStatus) o);
            }

            public void onResponse(final SessionUserAppealStatus sessionUserAppealStatus) {
                if (PatchProxy.proxy(new Object[]{sessionUserAppealStatus}, this, changeQuickRedirect, false, 46010, new Class[]{SessionUserAppealStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    UserAppealStatus userAppealStatus;
                    if (sessionUserAppealStatus != null) {
                        userAppealStatus = new UserAppealStatus();
                        // Copies appealId, appealStatus and denyReason into the new status. A null
                        // response leaves the caller with a null status instead.
                        userAppealStatus.appealId = sessionUserAppealStatus.appealId;
                        userAppealStatus.appealStatus = sessionUserAppealStatus.appealStatus;
                        userAppealStatus.denyReason = sessionUserAppealStatus.denyReason;
                    } else {
                        userAppealStatus = null;
                    }
                    valueCallback3.callback(userAppealStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Checks the phone value s. Unlike userPhoneSet, this method sends s without passing it
     * through encryptPhoneNum.
     */
    public NetRequest2 userPhoneCheck(final Context context, final String s, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45988, new Class[]{Context.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // s goes into SessionUserPhoneCheck.Input.buildInput exactly as the caller gave it.
        return Net.post(context, SessionUserPhoneCheck.Input.buildInput(s), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46013, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionUserPhoneCheck) o);
            }

            public void onResponse(final SessionUserPhoneCheck sessionUserPhoneCheck) {
                if (PatchProxy.proxy(new Object[]{sessionUserPhoneCheck}, this, changeQuickRedirect, false, 46012, new Class[]{SessionUserPhoneCheck.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionUserPhoneCheck != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Sets the user's phone. The first string is encoded when numeric, and s2 and s3 follow it
     * unchanged.
     */
    public NetRequest2 userPhoneSet(final Context context, final String s, final String s2, final String s3, final ResultCallback16<CommonStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45989, new Class[]{Context.class, String.class, String.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Only s passes through encryptPhoneNum; s2 and s3 keep their original form.
        return Net.post(context, SessionUserPhoneSet.Input.buildInput(this.encryptPhoneNum(s), s2, s3), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46015, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionUserPhoneSet) o);
            }

            public void onResponse(final SessionUserPhoneSet sessionUserPhoneSet) {
                if (PatchProxy.proxy(new Object[]{sessionUserPhoneSet}, this, changeQuickRedirect, false, 46014, new Class[]{SessionUserPhoneSet.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    CommonStatus commonStatus;
                    if (sessionUserPhoneSet != null) {
                        commonStatus = new CommonStatus("");
                    } else {
                        commonStatus = null;
                    }
                    valueCallback3.callback(commonStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Middle setAccessToken overload. It accepts s6 and s7 explicitly and fixes the final int.
     */
    public NetRequest2 setAccessToken(final Context context, final String s, final String s2, final String s3, final String s4, final long n, final String s5, final String s6, final String s7, final ResultCallback16<SetAccessTokenStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, s4, new Long(n), s5, s6, s7, valueCallback3, errorListener}, this, changeQuickRedirect, false, 45978, new Class[]{Context.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, String.class, String.class, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Supplies 0 as n2 and delegates to the full overload, which is the only one that builds
        // and posts the request.
        return this.setAccessToken(context, s, s2, s3, s4, n, s5, s6, s7, 0, valueCallback3, errorListener);
    }

    /**
     * Full form of tokenLoginGetToken. The encoded s, n, s2 and n2 go into the input, and the
     * response becomes a TokenLoginGetTokenStatus.
     */
    public NetRequest2 tokenLoginGetToken(final Context context, final String s, final int n, final String s2, final int n2, final ResultCallback16<TokenLoginGetTokenStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, new Integer(n), s2, new Integer(n2), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45970, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // encryptPhoneNum applies to s only. n, s2 and n2 are forwarded unchanged.
        return Net.post(context, SessionTokenLoginGetToken.Input.buildInput(this.encryptPhoneNum(s), n, s2, n2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46017, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SessionTokenLoginGetToken) o);
            }

            public void onResponse(final SessionTokenLoginGetToken sessionTokenLoginGetToken) {
                if (PatchProxy.proxy(new Object[]{sessionTokenLoginGetToken}, this, changeQuickRedirect, false, 46016, new Class[]{SessionTokenLoginGetToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    TokenLoginGetTokenStatus tokenLoginGetTokenStatus;
                    if (sessionTokenLoginGetToken != null) {
                        // provider, token and show are passed positionally to the constructor.
                        // Their order must match TokenLoginGetTokenStatus's parameter order.
                        tokenLoginGetTokenStatus = new TokenLoginGetTokenStatus(sessionTokenLoginGetToken.provider, sessionTokenLoginGetToken.token, sessionTokenLoginGetToken.show);
                    } else {
                        tokenLoginGetTokenStatus = null;
                    }
                    valueCallback3.callback(tokenLoginGetTokenStatus);
                }
            }
        }, errorListener);
    }

    /**
     * Only setAccessToken overload that posts. The shorter ones reach it with s6 = "0", s7 = "0"
     * and n2 = 0 unless the caller passes its own values.
     */
    public NetRequest2 setAccessToken(final Context context, final String s, final String s2, final String s3, final String s4, final long n, final String s5, final String s6, final String s7, final int n2, final ResultCallback16<SetAccessTokenStatus> valueCallback3, final Net.ErrorListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, s, s2, s3, s4, new Long(n), s5, s6, s7, new Integer(n2), valueCallback3, errorListener}, this, changeQuickRedirect, false, 45979, new Class[]{Context.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, ResultCallback16.class, Net.ErrorListener.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // All nine values reach SetAccessToken.Input.buildInput in the order received, with no
        // phone encoding applied.
        return Net.post(context, SetAccessToken.Input.buildInput(s, s2, s3, s4, n, s5, s6, s7, n2), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46035, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((SetAccessToken) o);
            }

            public void onResponse(final SetAccessToken setAccessToken) {
                if (PatchProxy.proxy(new Object[]{setAccessToken}, this, changeQuickRedirect, false, 46034, new Class[]{SetAccessToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (valueCallback3 != null) {
                    SetAccessTokenStatus setAccessTokenStatus;
                    if (setAccessToken != null) {
                        // Copies code, zybuss, phoneNumber, passwordExist and skipBtn, then the
                        // nested user information.
                        setAccessTokenStatus = new SetAccessTokenStatus();
                        setAccessTokenStatus.code = setAccessToken.code;
                        setAccessTokenStatus.zybuss = setAccessToken.zybuss;
                        setAccessTokenStatus.phoneNumber = setAccessToken.phoneNumber;
                        setAccessTokenStatus.passwordExist = setAccessToken.passwordExist;
                        setAccessTokenStatus.skipBtn = setAccessToken.skipBtn;
                        // userInfo is created for every non-null response. Callers can therefore
                        // read status.userInfo without a null check, even when the response had
                        // none.
                        setAccessTokenStatus.userInfo = new SetAccessTokenStatus.UserInfo();
                        // When the response has no userInfo, the new object keeps its default
                        // field values instead of avatar, uname, sex and ouid from the server.
                        if (setAccessToken.userInfo != null) {
                            setAccessTokenStatus.userInfo.avatar = setAccessToken.userInfo.avatar;
                            setAccessTokenStatus.userInfo.uname = setAccessToken.userInfo.uname;
                            setAccessTokenStatus.userInfo.sex = setAccessToken.userInfo.sex;
                            setAccessTokenStatus.userInfo.ouid = setAccessToken.userInfo.ouid;
                        }
                    } else {
                        setAccessTokenStatus = null;
                    }
                    // Delivers the assembled status, or null when the response itself was null, to
                    // the caller's callback.
                    valueCallback3.callback(setAccessTokenStatus);
                }
            }
        }, errorListener);
    }
}
