/*
 * Models the app-info check request and the configuration its reply carries. That configuration
 * includes base switches for HTTPS, WebP and image handling, a list of screen images, tab settings
 * and several int flags. Input takes no arguments. Its getParams returns an empty map, and its
 * toString yields only the base host plus the path. Both builders produce identical empty Inputs,
 * and each public method first defers to the Robust PatchProxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Coursecheckappinfo implements Serializable {

    /**
     * Every nested object is created up front, so reading a sub-field on a fresh instance never
     * hits null.
     */
    public BaseInfo baseInfo = new BaseInfo();

    public ScreenImageInfo screenImageInfo = new ScreenImageInfo();

    public TabControl tabControl = new TabControl();

    public int isNewPushContent = 0;

    public SantiaoTab santiaoTab = new SantiaoTab();

    public int showTipsSwitch = 0;

    public static class SantiaoTab implements Serializable {
        public int show = 0;
        //图标链接
        public String icon = "";
        //跳转链接
        public String url = "";
    }

    public static class TabControl implements Serializable {
        public int xkHideSwitch = 0;
    }

    public static class BaseInfo implements Serializable {
        /**
         * httpsSwitch and useWebp default to 1, while every other field in this class defaults to
         * 0.
         */
        public int httpsSwitch = 1;
        public int useWebp = 1;
        public int imageWidth = 0;
        public int imageQuality = 0;
        public int imageBlur = 0;
        public int imageMax = 0;
        public int useNLog = 0;
    }

    public static class ScreenImageInfo implements Serializable {
        public int imageCnt = 0;

        public List<String> imageList = new ArrayList<>();
    }

    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * With no request fields, the constructor only sets the reply class, the path and method
         * code 1.
         */
        private Input() {
        	__aClass = Coursecheckappinfo.class;
            __url = URL;
            __method = 1;
        }

		public static Input buildInput() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6952, new Class[0], Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input();
		}

        public static Input buildWebSocketInput() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6953, new Class[0], Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
        	return new Input();
        }

		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6950, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			// The map is left empty because Input has no fields. Callers still receive a new
			// mutable map on each call.
			final Map<String, Object> params = new HashMap<>();

			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6951, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // The host comes from HostConfig2.getBaseHost rather than ApiHost, and the URL ends
	        // right after the "?" with no query values.
	        sb.append(HostConfig2.getBaseHost()).append(URL).append("?");

	        return sb.toString();
		}
		public final static String URL = "/frontcourse/public/api/checkappinfo";
    }
	
}
