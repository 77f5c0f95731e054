/*
 * Wraps three network calls: one requests encryption data for a user id and token, one decrypts a
 * sign, and one logs in with a sign. Each call posts through Net.post with a success listener and
 * an error listener and reports to a ResultCallback16, with null standing for failure. Encryption
 * keeps a static lastUid taken from the last successful response. It skips requests for that same
 * uid until resetLastUid clears it. The login call also stores any returned token in
 * SessionManager before it reports the zybuss value.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.net.model.v1.Encryptzyb;
import com.baidu.homework.common.net.model.v1.Encryptzyblogin;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EncryptApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    // uid from the last encryption response; a request for the same uid is skipped
    private static long lastUid = -1;

    /**
     * Returns null with no request and no callback when uid equals lastUid. Before any response
     * lastUid is -1, so a call with uid -1 is skipped too.
     */
    public static NetRequest2 requestEncryption(Context context, String token, long uid, final ResultCallback16<Encryptzyb> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, token, new Long(uid), callback}, null, changeQuickRedirect, true, 17070, new Class[]{Context.class, String.class, Long.TYPE, ResultCallback16.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // The check compares against the uid of the last response, so a new uid is sent even while
        // an earlier request is still pending.
        if (lastUid == uid) {
            return null;
        }
        // A failure reaches the callback as null.
        return Net.post(context, Encryptzyb.Input.buildInput(uid, token), new Net.SuccessListener<Encryptzyb>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleEncryptResponse(Encryptzyb response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17073, new Class[]{Encryptzyb.class}, Void.TYPE).isSupported) {
                    if (response != null) {
                        try {
                            // lastUid comes from the response's uid, not from the uid argument. A
                            // null or non-numeric uid throws NumberFormatException, which is
                            // swallowed and leaves lastUid as it was.
                            EncryptApi.lastUid = Long.parseLong(response.uid);
                        } catch (Throwable th) {
                        }
                    }
                    // The callback runs even for a null response, so callers must handle null on
                    // success as well.
                    ResultCallback16 valueCallback3 = callback;
                    if (valueCallback3 != null) {
                        valueCallback3.callback(response);
                    }
                }
            }

            @Override
            public void onResponse(Encryptzyb encryptzyb) {
                if (!PatchProxy.proxy(new Object[]{encryptzyb}, this, changeQuickRedirect, false, 17074, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleEncryptResponse(encryptzyb);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // An error leaves lastUid unchanged, so the same uid can be requested again.
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    public static NetRequest2 requestDecryption(Context context, String sign, final ResultCallback16<Decryptzyb> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sign, callback}, null, changeQuickRedirect, true, 17071, new Class[]{Context.class, String.class, ResultCallback16.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        } else if (TextUtil.isEmpty(sign)) {
            if (callback != null) {
                callback.callback(null);
            }
            return null;
        } else {
            return Net.post(context, Decryptzyb.Input.buildInput(sign), new Net.SuccessListener<Decryptzyb>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleDecryptResponse(Decryptzyb response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17075, new Class[]{Decryptzyb.class}, Void.TYPE).isSupported && callback != null) {
                        // The response goes to the callback unchanged, null included.
                        callback.callback(response);
                    }
                }

                @Override
                public void onResponse(Decryptzyb decryptzyb) {
                    if (!PatchProxy.proxy(new Object[]{decryptzyb}, this, changeQuickRedirect, false, 17076, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleDecryptResponse(decryptzyb);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17077, new Class[]{NetError.class}, Void.TYPE).isSupported && callback != null) {
                        callback.callback(null);
                    }
                }
            });
        }
    }

    /**
     * Lets the next requestEncryption go out for any uid, including the one returned last.
     */
    public static void resetLastUid() {
        lastUid = -1;
    }

    /**
     * Unlike requestDecryption, there is no empty-sign check here: every call posts a request.
     */
    public static NetRequest2 requestEncryptedLogin(Context context, String sign, final ResultCallback16<String> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sign, callback}, null, changeQuickRedirect, true, 17072, new Class[]{Context.class, String.class, ResultCallback16.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return Net.post(context, Encryptzyblogin.Input.buildInput(sign), new Net.SuccessListener<Encryptzyblogin>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleLoginResponse(Encryptzyblogin response) {
                // A null response ends the handler with no callback at all.
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17078, new Class[]{Encryptzyblogin.class}, Void.TYPE).isSupported && response != null) {
                    if (!TextUtil.isEmpty(response.token)) {
                        // The token is saved before the callback runs, so the callback already
                        // sees the new session token.
                        SessionManager.getInstance().setToken(response.token);
                    }
                    // A success without zybuss never calls back, so a caller waiting for a result
                    // gets neither a value nor null.
                    if (callback != null && response.zybuss != null) {
                        callback.callback(response.zybuss);
                    }
                }
            }

            @Override
            public void onResponse(Encryptzyblogin encryptzyblogin) {
                if (!PatchProxy.proxy(new Object[]{encryptzyblogin}, this, changeQuickRedirect, false, 17079, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleLoginResponse(encryptzyblogin);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17080, new Class[]{NetError.class}, Void.TYPE).isSupported && callback != null) {
                    callback.callback(null);
                }
            }
        });
    }
}
