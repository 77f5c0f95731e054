/*
 * Request and response model for /icourse/classroom/statusloop. Input sends a lessonId and a
 * groupId as strings. The response holds an int status plus a userList of UserListItem entries,
 * each with a uid, online and stream status codes, and a streamId. buildInput creates the Input,
 * getParams maps both values, and toString appends them, encoded, to LiveCommonHelper.getHost5(),
 * the same host Signaldata uses.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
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
// {"status":0,"userList":[{"uid":0,"onlineStatus":0,"streamStatus":0,"streamId":""}]}
public class Statusloop implements Serializable {
	public int status = 0;
	/**
	 * The list starts empty rather than null, so iterating an unfilled response yields no entries.
	 */
	public List<UserListItem> userList = new ArrayList<UserListItem>();

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		public String lessonId;
		public String groupId;

		private Input(String lessonId, String groupId) {
			__aClass = Statusloop.class;
			__url = URL;
			// As in Signaldata, no __pid is set here, and toString does not use it; the host comes
			// from LiveCommonHelper instead.
			__method = 0;
			this.lessonId = lessonId;
			this.groupId = groupId;
		}

		public static Input buildInput(String lessonId, String groupId) {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{lessonId, groupId}, null, changeQuickRedirect, true, 7698, new Class[]{String.class, String.class}, Input.class);
            if (proxy2.isSupported) {
                return (Input) proxy2.result;
            }
			return new Input(lessonId, groupId);
		}

        @Override
		public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7696, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", this.lessonId);
            params.put("groupId", this.groupId);
            return params;
        }

		// 实际请求地址
        @Override
		public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7697, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The result is the host followed by "/icourse/classroom/statusloop?&lessonId=" and
            // the encoded lessonId, then "&groupId=" and the encoded groupId.
            return LiveCommonHelper.getHost5() + URL + "?&lessonId=" + TextUtil.encode(this.lessonId) + "&groupId="
                    + TextUtil.encode(this.groupId);
        }

		public static final String URL = "/icourse/classroom/statusloop";
	}

	public static class UserListItem implements Serializable {
		/**
		 * 用户id
		 */
		public long uid = 0;
		/**
		 * 在线状态
		 */
		public int onlineStatus = 0;
		/**
		 * 流状态
		 */
		public int streamStatus = 0;
		public String streamId = "";
	}
}
