/*
 * Request and response model for /interactproxy/api/recover. Input sends a lesson id, room id and
 * interact id as longs, plus pathInfo, extData, policy and commonData as strings. The response
 * returns a single long interactStatus that starts at 0. buildInput creates an Input, and
 * getParams and toString expose the same seven values, as a boxed map and as an address behind
 * ServiceFacade.encrypt(__pid).
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// 返回格式如下:
// {"interactStatus":0}
public class StageInteractStatus implements Serializable {
	public long interactStatus = 0;

	public static class Input extends InputBase {
		public long lessonId;
		public long liveRoomId;
		public String pathInfo;
		public String extData;
		public String policy;
		public String commonData;
		public long interactId;

		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(long lessonId, long liveRoomId, String pathInfo, String extData, String policy, String commonData, long interactId) {
			__aClass = StageInteractStatus.class;
			__url = URL;
			__pid = "";
			// __method is 1 here, as in Signin_submit, while StatusCheck and SingPlayback use 0.
			__method = 1;
			this.lessonId = lessonId;
			this.liveRoomId = liveRoomId;
			this.pathInfo = pathInfo;
			this.extData = extData;
			this.policy = policy;
			this.commonData = commonData;
			this.interactId = interactId;
		}

		public static Input buildInput(long lessonId, long liveRoomId, String pathInfo, String extData, String policy, String commonData, long interactId) {
            // Only interactId is boxed explicitly with new Long while the other longs are
            // autoboxed; both give Long objects paired with Long.TYPE in the Class array.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{lessonId, liveRoomId, pathInfo, extData, policy, commonData, new Long(interactId)}, null, changeQuickRedirect, true, 7692, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Long.TYPE}, Input.class);
            if (proxy2.isSupported) {
                return (Input) proxy2.result;
            }
			return new Input(lessonId, liveRoomId, pathInfo, extData, policy, commonData, interactId);
		}

        @Override
		public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<>();
            // lessonId, liveRoomId and interactId enter the map as Long objects, and the four
            // strings go in as they are.
            params.put("lessonId", this.lessonId);
            params.put("liveRoomId", this.liveRoomId);
            params.put("pathInfo", this.pathInfo);
            params.put("extData", this.extData);
            params.put("policy", this.policy);
            params.put("commonData", this.commonData);
            params.put("interactId", this.interactId);
            return params;
        }

		// 实际请求地址
        @Override
		public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7691, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The three long values are appended as plain digits while the four strings go through
            // TextUtil.encode, so a lessonId of 5 yields lessonId=5.
            return ServiceFacade.encrypt(__pid) + URL + "?&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId
                    + "&pathInfo=" + TextUtil.encode(this.pathInfo) + "&extData=" + TextUtil.encode(this.extData)
                    + "&policy=" + TextUtil.encode(this.policy) + "&commonData=" + TextUtil.encode(this.commonData)
                    + "&interactId=" + this.interactId;
        }

		public static final String URL = "/interactproxy/api/recover";
	}
}
