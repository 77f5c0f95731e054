/*
 * Submits a roll-call sign-in for a lesson and course, with a sign-in type and an image address,
 * and receives a list of per-lesson attendance details. buildInput wraps the four strings in an
 * Input. getParams returns them under the same four keys, and toString builds the URL from
 * ApiHost.getHost5(), the path and each value passed through TextUtil.encode. The reply is the
 * detail list of DetailItem entries, which toString prints element by element. Every method first
 * gives PatchProxy the chance to return a replacement result under its own id.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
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

/**
 * 点名签到
 */
public class Submitdata implements Serializable {
	
	public static class Input extends InputBase {
		
		public static final String URL = "/icourse/signin/submitdata";
		
		public static Input buildInput(String lessonId,String courseId,String signinType,String img) {
			// Takes four String arguments in the order lessonId, courseId, signinType, img; since
			// all four share a type, a swapped argument would still compile and would send the
			// wrong field.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, signinType, img}, null, changeQuickRedirect, true, 7803, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(lessonId, courseId, signinType, img);
		}
		
		/**
		 * 课次ID
		 */
		public String lessonId;
		
		/**
		 * 课程ID
		 */
		public String courseId;
		
		/**
		 * 点名类型
		 */
		public String signinType;
		
		/**
		 * IMG地址
		 */
		public String img;
		
		/**
		 * Sets __aClass, __url and __method 1 as the other getHost5 requests do, and leaves __pid
		 * untouched.
		 */
		private Input(String lessonId,String courseId,String signinType,String img) {
			__aClass = Submitdata.class;
			__url = URL;
			__method = 1;
			
			this.lessonId = lessonId;
			this.courseId = courseId;
			this.signinType = signinType;
			this.img = img;
			
		}
		
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7801, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// The keys match the query names in toString and appear in the same order.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("lessonId", this.lessonId);
			map.put("courseId", this.courseId);
			map.put("signinType", this.signinType);
			map.put("img", this.img);
			return map;
		}
		
		/**
		 * @return the full url include host for this request
		 */
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7802, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Example: lessonId l, courseId c, signinType t and img i give getHost5() + path +
			// "?&lessonId=" + encode(l) + "&courseId=" + encode(c) + "&signinType=" + encode(t) +
			// "&img=" + encode(i).
			return ApiHost.getHost5()+URL+"?&lessonId="+TextUtil.encode(lessonId)+"&courseId="+TextUtil.encode(courseId)+"&signinType="+TextUtil.encode(signinType)+"&img="+TextUtil.encode(img);
		}
		
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7799, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The list prints through ArrayList's toString, which calls DetailItem.toString on each
		// element; an empty list prints as [].
		return "Submitdata{" +
				"detail=" + detail +
				'}';
	}

	/**
	 * Starts as an empty list rather than null.
	 */
	public List<DetailItem> detail = new ArrayList<DetailItem>();

	public static class DetailItem implements Serializable {
	
		/**
		 * DetailItem has its own hook, separate from Submitdata's, and its toString uses proxy id
		 * 7800.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		public String lessonName = ""; // 课次名称

		public long score = 0; // 分数

		public long isSignin = 0; // 考勤结果

		public String img = ""; // 考勤结果图片链接

		public long currentLesson = 0;
	
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7800, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			return "DetailItem{" +
					"lessonName='" + lessonName + '\'' +
					", score=" + score +
					", isSignin=" + isSignin +
					", img='" + img + '\'' +
					", currentLesson=" + currentLesson +
					'}';
		}
	}
}
