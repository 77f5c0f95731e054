/*
 * Request and response model for the /icourse/playback/signaldata endpoint. Signaldata holds the
 * response, with signalDataZip and fileMd5 as strings, and Input holds the courseId and lessonId
 * sent with it. Callers create an Input through buildInput. getParams then supplies the same two
 * values as a map, and toString renders them as a query string on the LiveCommonHelper.getHost5()
 * host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// 返回格式如下:
// {"signalDataZip":"","fileMd5":""}
public class Signaldata implements Serializable {
	/**
	 * Both response fields start as empty strings rather than null until something assigns them.
	 */
	public String signalDataZip = "";
	public String fileMd5 = "";

	public static class Input extends InputBase {
		public String courseId;
		public String lessonId;

		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String courseId, String lessonId) {
			// These lines tie the request to its response class and path; __method is 0 here,
			// while Signin_submit sets 1.
			__aClass = Signaldata.class;
			__url = URL;
			__method = 0;
			this.courseId = courseId;
			this.lessonId = lessonId;
		}

		public static Input buildInput(String courseId, String lessonId) {
			// Each of the three methods in Input first calls PatchProxy. When the returned result
			// reports isSupported, its result is returned and the local body below is skipped.
			PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect, true, 7683, new Class[]{String.class, String.class}, Input.class);
            if (proxy2.isSupported) {
                return (Input) proxy2.result;
            }
			return new Input(courseId, lessonId);
		}

        @Override
		public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7681, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            return params;
        }

		// 实际请求地址
        @Override
		public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7682, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Both ids pass through TextUtil.encode before being joined, and the keys and their
            // order match getParams.
            return LiveCommonHelper.getHost5() + URL + "?&courseId=" + TextUtil.encode(this.courseId) + "&lessonId="
                    + TextUtil.encode(this.lessonId);
        }

		public static final String URL = "/icourse/playback/signaldata";
	}
}
