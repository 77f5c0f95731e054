/*
 * Models the reply of the group-info endpoint and the request that fetches it. The reply nests
 * group entries, each with its members, and an Lcsconfig block whose Idc part lists host and port
 * entries. Every field starts at zero, empty text or an empty list, so a freshly built reply holds
 * no null branches. Input carries lessonId and courseId: buildInput creates it, getParams returns
 * both as a map, and toString builds the query URL.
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

public class GroupDivide implements Serializable {
    public long status = 0;
    public long classId = 0;
    public List<GroupInfosItem> groupInfos = new ArrayList<GroupInfosItem>();
    public long duration = 0;
    public Lcsconfig lcsconfig = new Lcsconfig();
    public long signStatus = 0;

    /**
     * groupPos and each member's pos are plain numbers from the reply; nothing here sorts or
     * checks them.
     */
    public static class GroupInfosItem implements Serializable {
        public String groupName = "";
        public long groupId = 0;
        public List<MembersItem> members = new ArrayList<MembersItem>();
        public long groupPos = 0;
        public String groupIcon = "";

        public static class MembersItem implements Serializable {
            public String uname = "";
            public long uid = 0;
            public String avatar = "";
            public long pos = 0;
        }
    }

    public static class Lcsconfig implements Serializable {
        public String product = "";
        public long imUserType = 0;
        public String connSign = "";
        public Idc idc = new Idc();
        public long pingInterval = 0;
        public long checkInterval = 0;
        public long ackSyncInterval = 0;
        public long signAvailableTime = 0;
        public String scsUrl = "";
        public long scsInterval = 0;
        public long lcsversion = 0;

        /**
         * idcIdx and oldIdcIdx are stored as plain numbers, and nothing in this class checks them
         * against the size of idcList. Callers that index idcList with them need their own bounds
         * check.
         */
        public static class Idc implements Serializable {
            public long enabled = 0;
            public long idcIdx = 0;
            public long failTimes = 0;
            public List<IdcListItem> idcList = new ArrayList<IdcListItem>();
            public long oldIdcIdx = 0;

            /**
             * Each entry pairs a ws host and port with a wss host and port, plus its own scsUrl
             * and idcTag.
             */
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
     * Unlike GroupAppearSubmit and Group_lock, __method here is 0 and __pid is never set, and
     * toString takes its host from ApiHost.getHost5().
     */
    public static class Input extends InputBase {
        ;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/icourse/group/infos";
        public String lessonId;
        public String courseId;

        /**
         * Sets the inherited response class, path and method code before copying the two ids.
         */
        private Input(String lessonId, String courseId) {

            __aClass = GroupDivide.class;
            __url = URL;
            __method = 0;

            this.lessonId = lessonId;
            this.courseId = courseId;
        }


        /**
         * PatchProxy gets the first say with the two ids; a new Input is built only when its
         * result is not supported.
         */
        public static Input buildInput(String lessonId, String courseId) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId, courseId}, null, changeQuickRedirect, true, 7222, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(lessonId,
                    courseId);
        }

        @Override
        public Map<String, Object> getParams() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Both ids go in as given, null included, under their field names.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("lessonId", lessonId);

            mapParams.put("courseId", courseId);
            return mapParams;
        }

        @Override
        public String toString() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Host comes from ApiHost.getHost5(). Both values are passed through
            // TextUtil.encode, e.g. "...?&lessonId=7&courseId=9".
            return ApiHost.getHost5() + URL + "?" + "&lessonId=" + TextUtil.encode(lessonId) + "&courseId=" + TextUtil.encode(courseId);
        }
    }

}
