/*
 * Describes a share-success request. ShareSuccessRequest fills the InputBase routing fields with
 * this class, a fixed path and method code 1, sends the shared URL as its single parameter, and
 * renders itself as a full URL. Its public methods defer to PatchProxy when it reports
 * isSupported, returning the proxy's result.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareActivityApi implements Serializable {

    public static class ShareSuccessRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String shareUrl;

        private ShareSuccessRequest(String shareUrl2) {
            this.__aClass = ShareActivityApi.class;
            this.__url = "/napi/activity/sharesuccess";
            this.__method = 1;
            this.shareUrl = shareUrl2;
        }

        /**
         * The constructor is private, so callers outside ShareActivityApi build requests through
         * this factory.
         */
        public static ShareSuccessRequest create(String shareUrl2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareUrl2}, null, changeQuickRedirect, true, 16575, new Class[]{String.class}, ShareSuccessRequest.class);
            if (proxy.isSupported) {
                return (ShareSuccessRequest) proxy.result;
            }
            return new ShareSuccessRequest(shareUrl2);
        }

        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16573, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new map is built on each call, holding only the key shareurl.
            Map<String, Object> params = new HashMap<>();
            params.put("shareurl", this.shareUrl);
            return params;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16574, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Joins the host from ApiHost.getHost4(), the fixed path, and the URL-encoded shareUrl
            // as the shareurl query value.
            return ApiHost.getHost4() + "/napi/activity/sharesuccess?&shareurl=" + TextUtil.encode(this.shareUrl);
        }
    }
}
