/*
 * Appends an encrypted appGuideInfo query parameter to a URL. formatAddition collects the user id,
 * cuid, a seconds timestamp, an app id and the platform into JSON. encodeStr encrypts that JSON
 * text with RC4 via encryptString and Base64-encodes the result. The output is then URL-encoded in
 * UTF-8 and joined to the URL with "?" or "&".
 */
package com.baidu.homework.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WxMiniProgramUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String encodeStr(String unEncodeStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unEncodeStr}, null, changeQuickRedirect, true, 9954, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A new RC4 instance is built on each call, so no cipher state carries over between calls.
        return encryptString(unEncodeStr, new RC4("YOUR_RC4_KEY"));
    }

    private static String encryptString(String plainText, RC4 rc4) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plainText, rc4}, null, changeQuickRedirect, true, 9955, new Class[]{String.class, RC4.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getBytes uses the platform default charset, and the ciphertext is Base64-encoded with
        // flag 2.
        byte[] content = plainText.getBytes();
        return Base64.encodeToString(rc4.encrypt(content), 2);
    }

    public static String formatAddition(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 9953, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty URL is returned as given, and no user data is read.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Long uid = LoginUtils.getInstance().getUid();
        String cuid = BaseApplication.getCuid();
        long t = System.currentTimeMillis();
        String appGuideInfo = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // The timestamp is whole seconds as a string: 12345 ms becomes "12".
            jsonObject.put("uid", uid).put("cuid", cuid).put("t", String.valueOf(t / 1000)).put("appId", "YOUR_APP_ID").put("platform", "android");
            String encodedParams = encodeStr(jsonObject.toString());
            appGuideInfo = "appGuideInfo=" + URLEncoder.encode(encodedParams, "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If JSON building or URL encoding fails, appGuideInfo stays empty, and the URL still
        // gains a trailing "?" or "&".
        String result = url;
        if (url.contains("?")) {
            result = result + "&";
        } else {
            result = result + "?";
        }
        return result + appGuideInfo;
    }
}
