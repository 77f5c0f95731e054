/*
 * Describes a parameterless request to /commodity/na/api/freecourse, whose reply holds an image
 * address and a jump address, both starting as empty strings. A private constructor forces callers
 * through buildInput. getParams then gives an empty map and toString a bare URL ending in '?'.
 * Every Input method returns the PatchProxy result instead of its own body when that result is
 * marked supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Freecourse implements Serializable {
    /**
     * 活动图片地址
     */
	public String imageUrl = "";
    /**
     * 活动页跳转地址
     */
	public String jumpUrl = "";

    public static class Input extends InputBase {
        public static final String URL = "/commodity/na/api/freecourse";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            __aClass = Freecourse.class;
            __url = URL;
            __method = 0;
        }

        public static Input buildInput(){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true,7094, new Class[0], Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // Always empty unless the proxy supplies a map, since this request carries no
            // parameters.
            HashMap hashMap = new HashMap();
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7093, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // Unlike the other requests here, the prefix comes from HostConfig2.getBaseHost(), and
            // nothing follows the '?'.
            return HostConfig2.getBaseHost() + URL + "?";
        }
    }
}
