/*
 * Models the request for a live lesson's group list and the connection settings returned with it.
 * Input collects ids, policy, roomMode and several version and product strings. buildInput creates
 * it, and getParams and toString present the same nine values as a map and as a getHost4 URL. The
 * reply holds the groups with their members, a teamId, timing and sign fields, and an Lcsconfig
 * block. Every field starts at zero, empty text or a freshly built object, so a new reply has no
 * null nested parts.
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

public class Group_infos implements Serializable {
    public List<GroupInfosItem> groupInfos = new ArrayList<GroupInfosItem>();
    public Lcsconfig lcsconfig = new Lcsconfig();
    public long status = 0;
    public long teamId = 0;
    public long duration = 0;
    public long signStatus = 0;

    public static class GroupInfosItem implements Serializable {
        public String groupName = "";
        public long groupId = 0;
        public long groupPos = 0;
        public String groupIcon = "";
        public List<MembersItem> members = new ArrayList<MembersItem>();

        public static class MembersItem implements Serializable {
            public String uname = "";
            public long uid = 0;
            public String avatar = "";
            public long pos = 0;
        }
    }

    /**
     * This Lcsconfig has top-level ws and wss host and port fields as well as the per-entry ones
     * in idcList. Its wssPort and lcsversion are strings, whereas wsPort here and lcsversion in
     * GroupDivide are numbers.
     */
    public static class Lcsconfig implements Serializable {
        public String product = "";
        public long imUserType = 0;
        public String connSign = "";
        public Idc idc = new Idc();
        public String wsHost = "";
        public long wsPort = 0;
        public String wssHost = "";
        public String wssPort = "";
        public long pingInterval = 0;
        public long checkInterval = 0;
        public long ackSyncInterval = 0;
        public long signAvailableTime = 0;
        public String scsUrl = "";
        public long scsInterval = 0;
        public String lcsversion = "";

        /**
         * idcIdx and oldIdcIdx are plain numbers; nothing here keeps them inside the bounds of
         * idcList.
         */
        public static class Idc implements Serializable {
            public long enabled = 0;
            public long idcIdx = 0;
            public long failTimes = 0;
            public List<IdcListItem> idcList = new ArrayList<IdcListItem>();
            public long oldIdcIdx = 0;

            public static class IdcListItem implements Serializable {
                public String wsHost = "";
                public long wsPort = 0;
                public String wssHost = "";
                public long wssPort = 0;
                public String scsUrl = "";
                public String idcTag = "";
            }
        }
    }

    /**
     * __method is 1 and __pid is never set, so toString builds its prefix from ApiHost.getHost4()
     * rather than from an encrypted pid.
     */
    public static class Input extends InputBase {
        ;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/liveui/student/group/infos";
        public long lessonId;
        public long courseId;
        public String policy;
        public long liveRoomId;
        public String protoVersion;
        public String product;
        public String extra;
        public String lcsversion;
        public int roomMode;

        /**
         * Stores the nine values as given; the string ones may be null, the numeric ones cannot.
         */
        private Input(long lessonId, long courseId, String policy, long liveRoomId, String protoVersion, String product, String extra, String lcsversion, int roomMode) {

            __aClass = Group_infos.class;
            __url = URL;
            __method = 1;

            this.lessonId = lessonId;
            this.courseId = courseId;
            this.policy = policy;
            this.liveRoomId = liveRoomId;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.lcsversion = lcsversion;
            this.roomMode = roomMode;
        }


        public static Input buildInput(long lessonId, long courseId, String policy, long liveRoomId, String protoVersion, String product, String extra, String lcsversion, int roomMode) {

            // The arguments mix primitives and strings. The longs and the int are boxed for
            // PatchProxy while the strings pass as they are, and the class array lists each
            // declared type in order.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), policy, new Long(liveRoomId), protoVersion, product, extra, lcsversion, new Integer(roomMode)}, null, changeQuickRedirect, true, 7228, new Class[]{long.class, long.class, String.class, long.class, String.class, String.class, String.class, String.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(lessonId,
                    courseId, policy, liveRoomId, protoVersion, product, extra, lcsversion, roomMode);
        }

        @Override
        public Map<String, Object> getParams() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7226, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Numeric values become Long and Integer entries, and the map holds exactly the nine
            // keys that toString also writes.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("lessonId", lessonId);

            mapParams.put("courseId", courseId);

            mapParams.put("policy", policy);

            mapParams.put("liveRoomId", liveRoomId);

            mapParams.put("protoVersion", protoVersion);

            mapParams.put("product", product);

            mapParams.put("extra", extra);

            mapParams.put("lcsversion", lcsversion);

            mapParams.put("roomMode", roomMode);

            return mapParams;
        }

        @Override
        public String toString() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The order differs from getParams, with roomMode written right after liveRoomId.
            // Numbers appear as digits and the five strings go through TextUtil.encode, e.g.
            // "...infos?&lessonId=3&courseId=4&policy=...".
            return ApiHost.getHost4() + URL + "?" + "&lessonId=" + (lessonId) + "&courseId=" + (courseId) + "&policy=" + TextUtil.encode(policy) + "&liveRoomId=" + (liveRoomId) + "&roomMode=" + (roomMode) + "&protoVersion=" + TextUtil.encode(protoVersion) + "&product=" + TextUtil.encode(product) + "&extra=" + TextUtil.encode(extra) + "&lcsversion=" + TextUtil.encode(lcsversion);
        }
    }

}
