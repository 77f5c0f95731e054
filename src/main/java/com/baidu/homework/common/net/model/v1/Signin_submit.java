/*
 * Request and response model for submitting a sign-in to /liveui/student/signin/submitdata. Input
 * carries course, lesson and room ids, a policy string, a signinType and an img string. The
 * constructor is private, so callers outside Input create one through buildInput. getParams and
 * toString expose the same six values: the first as a map with the longs boxed, the second as a
 * query on ServiceFacade.getHost4(). The response is a detail list of DetailItem entries that
 * starts empty.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 返回格式如下:
// {"detail":[{"lessonName":"","score":0,"isSignin":0,"img":"","currentLesson":0}]}
public class Signin_submit implements Serializable {

	public List<DetailItem> detail = new ArrayList<DetailItem>();

	public static class Input extends InputBase {
		public long courseId;
		public long lessonId;
		public long liveRoomId;
		public String policy;
		public long signinType;
		public String img;

		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(long courseId, long lessonId, long liveRoomId, String policy, long signinType, String img) {
			__aClass = Signin_submit.class;
			__url = URL;
			// __method is 1 here, unlike the 0 set by Signaldata and Statusloop, and the value is
			// stored in InputBase as is.
			__method = 1;
			this.courseId = courseId;
			this.lessonId = lessonId;
			this.liveRoomId = liveRoomId;
			this.policy = policy;
			this.signinType = signinType;
			this.img = img;
		}

		public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, long signinType,
				String img) {
			// The long arguments are boxed into the Object array and described as Long.TYPE, so
			// the signature given to PatchProxy matches the primitive parameters of this method.
			PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, policy, signinType, img}, null, changeQuickRedirect, true, 7686, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, Long.TYPE, String.class}, Input.class);
            if (proxy2.isSupported) {
                return (Input) proxy2.result;
            }
			return new Input(courseId, lessonId, liveRoomId, policy, signinType, img);
		}

        @Override
		public Map<String, Object> getParams() {
		    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7684, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<>();
            // Values go in as boxed Long or String as they are; a null policy or img is stored as
            // null, since HashMap accepts null values.
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            params.put("liveRoomId", this.liveRoomId);
            params.put("policy", this.policy);
            params.put("signinType", this.signinType);
            params.put("img", this.img);
            return params;
        }

		// 实际请求地址
        @Override
		public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7685, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Only policy and img go through TextUtil.encode; the four long values are appended as
            // plain decimal digits, so a courseId of 123 gives courseId=123.
            return ServiceFacade.getHost4() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId
                    + "&liveRoomId=" + this.liveRoomId + "&policy=" + TextUtil.encode(this.policy) + "&signinType="
                    + this.signinType + "&img=" + TextUtil.encode(this.img);
        }

		public static final String URL = "/liveui/student/signin/submitdata";
	}

	/**
	 * One entry of the response detail list; each field starts at an empty string or 0 until
	 * assigned.
	 */
	public static class DetailItem implements Serializable {
		public String lessonName = "";
		public long score = 0;
		/**
		 * isSignin:1已签到
		 */
		public long isSignin = 0;
		/**
		 * img:已签到课程，返回图片地址
		 */
		public String img = "";
		/**
		 * 当前正在上的课程
		 */
		public long currentLesson = 0;
	}
}
