/*
 * Request and response model for /liveui/api/statuscheck. Input sends eight string values
 * identifying the course, lesson, room, live stage, lesson status and three stream ids. The
 * response is a single long isNormal that starts at 0. buildInput creates the Input, getParams
 * maps the eight values under keys matching the field names, and toString joins them, each
 * encoded, behind ServiceFacade.encrypt(__pid).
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
// {"isNormal":0}
public class StatusCheck implements Serializable {
	/**
	 * isNormal is a long that stays 0 unless the response sets it.
	 */
	public long isNormal = 0;

	/**
	 * All eight fields are strings, even ids that other requests here send as longs, so toString
	 * encodes every one of them.
	 */
	public static class Input extends InputBase {
		public String courseId;
		public String lessonId;
		public String liveRoomId;
		public String liveStage;
		public String lessonStatus;
		public String streamRoomId;
		public String cdnStreamId;
		public String streamId;

		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String courseId, String lessonId, String liveRoomId, String liveStage, String lessonStatus, String streamRoomId, String cdnStreamId, String streamId) {
			__aClass = StatusCheck.class;
			__url = URL;
			__pid = "";
			// __method is 0 and __pid is empty, the same setup as SingPlayback.
			__method = 0;
			this.courseId = courseId;
			this.lessonId = lessonId;
			this.liveRoomId = liveRoomId;
			this.liveStage = liveStage;
			this.lessonStatus = lessonStatus;
			this.streamRoomId = streamRoomId;
			this.cdnStreamId = cdnStreamId;
			this.streamId = streamId;
		}

		public static Input buildInput(String courseId, String lessonId, String liveRoomId, String liveStage, String lessonStatus, String streamRoomId, String cdnStreamId, String streamId) {
            // The eight String.class entries mirror the eight parameters in order; the Object
            // array, this Class array and the constructor call must change together.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, liveStage, lessonStatus, streamRoomId, cdnStreamId, streamId}, null, changeQuickRedirect, true, 7695, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxy2.isSupported) {
                return (Input) proxy2.result;
            }
			return new Input(courseId, lessonId, liveRoomId, liveStage, lessonStatus, streamRoomId, cdnStreamId, streamId);
		}

        @Override
		public Map<String, Object> getParams() {
		    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7693, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new HashMap is built on each call, so a field changed after buildInput shows up in
            // the next getParams result.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            params.put("liveRoomId", this.liveRoomId);
            params.put("liveStage", this.liveStage);
            params.put("lessonStatus", this.lessonStatus);
            params.put("streamRoomId", this.streamRoomId);
            params.put("cdnStreamId", this.cdnStreamId);
            params.put("streamId", this.streamId);
            return params;
        }

		// 实际请求地址
        @Override
		public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7694, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Keys appear in the same order as in getParams, courseId first, and every value
            // passes through TextUtil.encode.
            return ServiceFacade.encrypt(__pid) + URL + "?&courseId=" + TextUtil.encode(this.courseId) + "&lessonId="
                    + TextUtil.encode(this.lessonId) + "&liveRoomId=" + TextUtil.encode(this.liveRoomId) + "&liveStage="
                    + TextUtil.encode(this.liveStage) + "&lessonStatus=" + TextUtil.encode(this.lessonStatus)
                    + "&streamRoomId=" + TextUtil.encode(this.streamRoomId) + "&cdnStreamId="
                    + TextUtil.encode(this.cdnStreamId) + "&streamId=" + TextUtil.encode(this.streamId);
        }

		public static final String URL = "/liveui/api/statuscheck";
	}
}
