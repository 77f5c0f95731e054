/*
 * Models a course-time check request and its reply. The reply holds a validity flag plus a
 * reminder title and message, which default to 0 and empty strings. Input carries one string,
 * courseInfo, and is built through buildInput or buildWebSocketInput, which produce identical
 * objects. getParams returns the raw string as a map, and toString renders it encoded into a
 * getHost5 URL. Each public method first asks the Robust PatchProxy whether a patch supplies the
 * result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply fields start as 0 or empty strings, so a fresh instance has no null fields.
 */
public class Coursecoursecheckcoursetime implements Serializable {
    /**
     * 课程时间校验结果
     */
    public int isCourseTimeValid = 0;
    /**
     * 提醒标题
     */
    public String courseTimeRemindTitle = "";
    /**
     * 提醒文案
     */
    public String courseTimeRemindMsg = "";

    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
        课程信息json
		 */
        public String courseInfo;

        /**
         * Private, so every Input goes through a static builder. Method code 1 and URL are set
         * before courseInfo is stored.
         */
        private Input(String courseInfo) {
        	__aClass = Coursecoursecheckcoursetime.class;
            __url = URL;
            __method = 1;
            this.courseInfo = courseInfo;
        }

		public static Input buildInput(String courseInfo) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseInfo}, null, changeQuickRedirect, true, 6956, new Class[]{String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input(courseInfo);
		}

        /**
         * Builds the same Input as buildInput. Only the patch redirect identifier differs.
         */
        public static Input buildWebSocketInput(String courseInfo) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseInfo}, null, changeQuickRedirect, true, 6957, new Class[]{String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
        	return new Input(courseInfo);
        }

		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6954, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			final Map<String, Object> params = new HashMap<>();
            // courseInfo goes into the map unencoded, exactly as given, and may be null.
            params.put("courseInfo", courseInfo );
			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6955, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // courseInfo is the only value in the query and is passed through TextUtil.encode.
	        // This gives host + /course/course/checkcoursetime?&courseInfo=<encoded>.
	        sb.append(ApiHost.getHost5()).append(URL).append("?");
        			sb.append("&courseInfo=").append(TextUtil.encode( courseInfo));
	        return sb.toString();
		}
		public final static String URL = "/course/course/checkcoursetime";
    }
	
}
