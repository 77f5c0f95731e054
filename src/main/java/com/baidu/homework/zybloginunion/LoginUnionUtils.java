/*
 * Static entry points for sharing a login credential between apps: one shared UnionLoginHandler
 * holds the stored token and EncryptApi runs the network requests. Login reads the stored token
 * and sends it for decryption with doCheckCacheAndShowDialog, then passes the decrypted result to
 * doLoginByCache. doUpdateLoginData encrypts a fresh token and stores the result, and
 * unLoginClearUnion wipes both the request state and the stored token on logout. init prepares the
 * handler and records the app id.
 */
package com.baidu.homework.zybloginunion;

import android.content.Context;

import com.baidu.media.LoginTokenFile;
import com.baidu.media.NetRequest2;
import com.baidu.media.ResultCallback16;
import com.baidu.media.EncryptApi;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.net.model.v1.Encryptzyb;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 登录互通工具类，用于退出登录等调用
 */
public class LoginUnionUtils {
    /**
     * Set by init and stays empty until init runs.
     */
    static String APP_ID = "";
    /**
     * One handler instance shared by every method here; all token reads, writes and clears go
     * through it.
     */
    private static final UnionLoginHandler impl = new LoginTokenFile();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(String appId) {
        // If a Robust patch is active for this method it runs instead, and the method returns
        // early; the same hook opens every method below.
        if (PatchProxy.proxy(new Object[]{appId}, null, changeQuickRedirect, true, 17062, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        impl.init();
        APP_ID = appId;
    }

    /**
     * 调用zyb的请求解密接口，没有缓存的登录凭证时返回null
     */
    public static NetRequest2 doCheckCacheAndShowDialog(Context context,  ResultCallback16<Decryptzyb> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 17063, new Class[]{Context.class, ResultCallback16.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // With no stored token this returns null without calling the callback, unlike
        // doLoginByCache, so callers must treat null as nothing to decrypt.
        if (impl.hasToken()) {
            return EncryptApi.requestDecryption(context, impl.getToken(), callback);
        }
        return null;
    }

    /**
     * 使用解密后的token进行zyb登录，没有token时直接回调null
     */
    public static NetRequest2 doLoginByCache(Context context, Decryptzyb encryptedData, ResultCallback16<String> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, encryptedData, callback}, null, changeQuickRedirect, true, 17064, new Class[]{Context.class, Decryptzyb.class, ResultCallback16.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Each level of the decrypted result is checked, so a null result, a missing user list or
        // a missing token all fall through to the null callback below.
        if (encryptedData != null && encryptedData.userList != null && encryptedData.userList.token != null) {
            String token = encryptedData.userList.token;
            return EncryptApi.requestEncryptedLogin(context, token, callback);
        }
        // Calling back with null lets the caller finish its flow even though no request was sent;
        // the method still returns null.
        if (callback != null) {
            callback.callback(null);
        }
        return null;
    }

    /**
     * zyb 加密操作，成功后保存加密后的token
     */
    public static NetRequest2 doUpdateLoginData(Context context, String ussToken, long productId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, ussToken, productId}, null, changeQuickRedirect, true, 17065, new Class[]{Context.class, String.class, long.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // The raw callback casts its argument to Encryptzyb, and only a non-null result with a
        // non-empty token is saved, so a failed or empty response leaves the previously stored
        // token in place.
        return EncryptApi.requestEncryption(context, ussToken, productId, new ResultCallback16() {
            @Override
            public void callback(Object t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 17069, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                Encryptzyb encryptedData = (Encryptzyb) t;
                saveEncryptedToken(encryptedData);
            }

            public void saveEncryptedToken(Encryptzyb encryptedData) {
                if (PatchProxy.proxy(new Object[]{encryptedData}, this, changeQuickRedirect, false, 17068, new Class[]{Encryptzyb.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (encryptedData != null && !TextUtil.isEmpty(encryptedData.token)) {
                    impl.saveToken(encryptedData.token);
                }
            }
        });
    }


    /**
     * 查看是否有登录凭证
     */
    public static boolean isLoginCacheExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17066, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return impl.hasToken();
    }

    /**
     * 退出登录时清理登录互通数据
     */
    public static void unLoginClearUnion() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets EncryptApi's last-uid state before clearing the handler, so both the request side
        // and the stored credential are reset together.
        EncryptApi.resetLastUid();
        impl.clear();
    }

    /**
     * Contract used through impl: init prepares the handler, hasToken and getToken read the
     * credential, saveToken stores one and clear removes it.
     */
    public interface UnionLoginHandler {
        void init();

        String getToken();

        boolean hasToken();

        void saveToken(String token);

        void clear();
    }
}
