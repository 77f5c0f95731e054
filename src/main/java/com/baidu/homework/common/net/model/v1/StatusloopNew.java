/*
 * Describes one polling request to the classroom status endpoint and the shape of its reply.
 * Callers get a request object only through Input.buildInput, which records the course, lesson,
 * group, room, room mode and policy values. getParams exposes those values as a name-to-value map,
 * and toString renders them as a full URL on the LiveCommonHelper.getHost5 host. The reply carries
 * an overall status and a per-user list of online, stream, audio and video states.
 */
package com.baidu.homework.common.net.model.v1;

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

public class StatusloopNew implements Serializable {

    /**
     * One user's entry in the reply; every numeric state starts at 0 and streamId at an empty
     * string until filled from a response.
     */
    public static class UserListItem implements Serializable{
        public long uid = 0;
        public int onlineStatus = 0;
        public int streamStatus = 0;
        public String streamId = "";
        public int audioStatus = 0;
        public int videoStatus = 0;
    }

    public int status = 0;
    /**
     * Starts as an empty list, so a freshly built reply can be iterated without a null check.
     */
    public List<UserListItem> userList = new ArrayList<UserListItem>();


    /**
     * 实时主讲老师在线状态查询轮询接口
     * @param courseId 课程ID
     * @param lessonId 课次ID
     * @param liveRoomId RoomID
     * @param policy 加密鉴权信息
     */
    public static class Input extends InputBase {
        public final static String URL = "/liveui/student/classroom/statusloop";
        /**
         * Hot-patch hook that PatchProxy consults at the top of each Input method; when no patch
         * handles a method, that method's own body runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Private, so instances come only from buildInput. It sets the target class, URL and
         * __method inherited from InputBase before copying the arguments.
         */
        private Input(long courseId,long lessonId,long groupId,long liveRoomId,int roomMode,String policy) {
            __aClass = StatusloopNew.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.roomMode = roomMode;
        }
        public long courseId;
        public long lessonId;
        public long groupId;
        public long liveRoomId;
        public int roomMode;
        public String policy;


        /**
         * When a patch answers, its Input is returned as is. Otherwise a new Input is built from
         * the six arguments, and the primitives are boxed only for the proxy call.
         */
        public static com.baidu.homework.common.net.model.v1.StatusloopNew.Input buildInput(long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(groupId), new Long(liveRoomId), new Integer(roomMode), policy}, null, changeQuickRedirect, true, 7701,
                    new Class[]{long.class, long.class, long.class, long.class, int.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, groupId, liveRoomId, roomMode, policy);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7699,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Builds a new map on each call, keyed by the field names. The numeric values are
            // autoboxed, and policy goes in as given, without the encoding that toString applies.
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("courseId", this.courseId);
            mParams.put("lessonId", this.lessonId);
            mParams.put("groupId", this.groupId);
            mParams.put("liveRoomId", this.liveRoomId);
            mParams.put("roomMode", this.roomMode);
            mParams.put("policy",policy);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7700,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only policy passes through TextUtil.encode; the numeric fields are written in
            // decimal. For courseId 12 and lessonId 34, the text after the path reads
            // ?&courseId=12&lessonId=34&groupId=...
            return com.baidu.media.LiveCommonHelper.getHost5() + URL + "?"
            + "&courseId=" + this.courseId
            + "&lessonId=" + this.lessonId
            + "&groupId=" + this.groupId
            + "&liveRoomId=" + this.liveRoomId
            + "&roomMode=" + this.roomMode
            + "&policy=" + TextUtil.encode(this.policy);

        }
    }
}
