/*
 * Models a position request for a student group and its reply. Input holds numeric ids plus
 * roomMode and a policy string, and buildInput is the only way to create it. getParams exposes the
 * same eight values as a map, and toString renders them into a URL on ApiHost.getHost4(). The
 * reply carries a status, an errorToast text and the group list with members, all starting at
 * zero, empty text or an empty list.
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

public class Group_getpos implements Serializable {
    public long status = 0;
    public String errorToast = "";
    public List<GroupInfosItem> groupInfos = new ArrayList<GroupInfosItem>();

    /**
     * Same member layout as GroupDivide's group entries, but without groupIcon.
     */
    public static class GroupInfosItem implements Serializable {
        public String groupName = "";
        public long groupId = 0;
        public long groupPos = 0;
        public List<MembersItem> members = new ArrayList<MembersItem>();

        public static class MembersItem implements Serializable {
            public String uname = "";
            public long uid = 0;
            public String avatar = "";
            public long pos = 0;
        }
    }

    /**
     * Sets __method to 1 and leaves __pid unset, unlike Group_lock.
     */
    public static class Input extends InputBase {
        ;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/liveui/student/group/getpos";
        public long lessonId;
        public long courseId;
        public long teamId;
        public long groupId;
        public long position;
        public long liveRoomId;
        public int roomMode;
        public String policy;

        /**
         * The ids are primitives and so never null; only policy can arrive null.
         */
        private Input(long lessonId, long courseId, long teamId, long groupId, long position, long liveRoomId, int roomMode, String policy) {

            __aClass = Group_getpos.class;
            __url = URL;
            __method = 1;

            this.lessonId = lessonId;
            this.courseId = courseId;
            this.teamId = teamId;
            this.groupId = groupId;
            this.position = position;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
        }


        public static Input buildInput(long lessonId, long courseId, long teamId, long groupId, long position, long liveRoomId, int roomMode, String policy) {

            // The primitives are boxed into Long and Integer objects for the PatchProxy call, and
            // long.class and int.class describe the signature. If the proxy result is supported,
            // it is returned instead of a new Input.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(teamId), new Long(groupId), new Long(position), new Long(liveRoomId), new Integer(roomMode), policy}, null, changeQuickRedirect, true, 7225, new Class[]{long.class, long.class, long.class, long.class, long.class, long.class, int.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(lessonId,
                    courseId, teamId, groupId, position, liveRoomId, roomMode, policy);
        }

        @Override
        public Map<String, Object> getParams() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The long and int fields are autoboxed to Long and Integer as they enter the map.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("lessonId", lessonId);

            mapParams.put("courseId", courseId);

            mapParams.put("teamId", teamId);

            mapParams.put("groupId", groupId);

            mapParams.put("position", position);

            mapParams.put("liveRoomId", liveRoomId);

            mapParams.put("roomMode", roomMode);

            mapParams.put("policy", policy);

            return mapParams;
        }

        @Override
        public String toString() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7224, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Numbers are joined as plain decimal digits and only policy is encoded. With lessonId
            // 5, courseId 8 and the rest 0, the URL begins
            // "...getpos?&lessonId=5&courseId=8&teamId=0".
            return ApiHost.getHost4() + URL + "?" + "&lessonId=" + (lessonId) + "&courseId=" + (courseId) + "&teamId=" + (teamId) + "&groupId=" + (groupId) + "&position=" + (position) + "&liveRoomId=" + (liveRoomId) + "&roomMode=" + (roomMode) + "&policy=" + TextUtil.encode(policy);
        }
    }

}
