/*
 * Models the request that submits a question and its reply, which holds the new qid. Input carries
 * courseId, content text and a picList string. It is built through buildInput or
 * buildWebSocketInput, which produce identical objects. getParams returns the three fields as a
 * map, and toString renders them on a getHost5 URL. Each public method first gives the Robust
 * PatchProxy a chance to return a patched result.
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

public class Coursedayisubmitquestion implements Serializable {
    /**
     * The id of the created question. It stays 0 if the reply does not set it.
     */
    public long qid = 0;


    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
        课程Id
		 */
        public long courseId;
		/**
        问题文字内容
		 */
        public String content;
		/**
        问题的图片列表
		 */
        public String picList;

        /**
         * Private, so instances come only from the static builders. content and picList are stored
         * without any checks and may be null.
         */
        private Input(long courseId, String content, String picList) {
        	__aClass = Coursedayisubmitquestion.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.content = content;
            this.picList = picList;
        }

		public static Input buildInput(long courseId, String content, String picList) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), content, picList}, null, changeQuickRedirect, true, 6963, new Class[]{Long.TYPE, String.class, String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input(courseId, content, picList);
		}

        /**
         * Same construction as buildInput. Only the redirect identifier differs.
         */
        public static Input buildWebSocketInput(long courseId, String content, String picList) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), content, picList}, null, changeQuickRedirect, true, 6964, new Class[]{Long.TYPE, String.class, String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
        	return new Input(courseId, content, picList);
        }

		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6961, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			// The strings go into the map as given. courseId is autoboxed to Long.
			final Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("content", content );
            params.put("picList", picList );
			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6962, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // Here courseId follows the "?" directly, with no leading "&". picList is passed
	        // through TextUtil.encode before it is appended.
	        sb.append(ApiHost.getHost5()).append(URL).append("?");
        			sb.append("courseId=").append( courseId);
			sb.append("&content=").append( content);
			sb.append("&picList=").append(TextUtil.encode( picList));
	        return sb.toString();
		}
		public final static String URL = "/course/dayi/submitquestion";
    }
	
}
