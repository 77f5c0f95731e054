/*
 * Models the home page A/B config response and the Input that requests it from the abconf endpoint
 * under the "cube" pid. The tab counts as open only when a page URL is present and the numeric
 * flag equals 1. from builds a response locally from a boolean and a URL, and setTabOpen turns the
 * boolean into the 1/0 long that isTabOpen later checks. Robust PatchProxy redirects guard from,
 * isTabOpen and every Input method, while getPageUrl and setTabOpen run without one.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HomePageAbconf implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as a long so a numeric flag from the payload fits. Only 1 counts as open, so any
     * other value, 2 included, reads as closed.
     */
    public long isTabOpen = 0;
    public String pageUrl = "";
    public String errMsg = "";

    /**
     * The boolean reaches the redirect as a Byte of 1 or 0, while the Class array still names
     * Boolean.TYPE.
     */
    public static HomePageAbconf from(boolean state, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0), url}, null, changeQuickRedirect, true, 7239, new Class[]{Boolean.TYPE, String.class}, HomePageAbconf.class);
        if (result.isSupported) {
            return (HomePageAbconf) result.result;
        }

        HomePageAbconf bean = new HomePageAbconf();
        // A null or empty url is stored as given, and isTabOpen then reports false whatever state
        // was passed.
        bean.pageUrl = url;
        bean.setTabOpen(state);
        return bean;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean isTabOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7238, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Both conditions must hold. from(true, "") gives flag 1 but an empty URL, so this returns
        // false; from(false, url) gives flag 0 and also returns false.
        return !TextUtils.isEmpty(getPageUrl()) && this.isTabOpen == 1;
    }

    public void setTabOpen(boolean tabOpen) {
        isTabOpen = tabOpen ? 1 : 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/cube/api/homepage/abconf";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String cuid;
        public String gradeId;
        public String appId;
        public String isPad;
        public String deviceMode;

        /**
         * Unlike most inputs here, it sets __pid, and toString passes that value to
         * ApiHost.encrypt to form the host part.
         */
        private Input(String cuid, String gradeId, String appId, String isPad, String deviceMode) {
            __aClass = HomePageAbconf.class;
            __url = URL;
            __pid = "cube";
            __method = 0;
            this.cuid = cuid;
            this.gradeId = gradeId;
            this.appId = appId;
            this.isPad = isPad;
            this.deviceMode = deviceMode;
        }

        public static Input buildInput(String cuid, String gradeId, String appId, String isPad, String deviceMode) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cuid, gradeId, appId, isPad, deviceMode}, null, changeQuickRedirect, true, 7242, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(cuid, gradeId, appId, isPad, deviceMode);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7240, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // All five values are strings and are put unencoded; encoding happens only in
            // toString.
            Map<String, Object> params = new HashMap<>();
            params.put("cuid", cuid);
            params.put("gradeId", gradeId);
            params.put("appId", appId);
            params.put("isPad", isPad);
            params.put("deviceMode", deviceMode);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7241, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Each value goes through TextUtil.encode before it is appended.
            return ApiHost.encrypt(__pid) + URL
                    + "?&cuid=" + TextUtil.encode(cuid)
                    + "&gradeId=" + TextUtil.encode(gradeId)
                    + "&appId=" + TextUtil.encode(appId)
                    + "&isPad=" + TextUtil.encode(isPad)
                    + "&deviceMode=" + TextUtil.encode(deviceMode);
        }
    }
}
