/*
 * Holds the classroom initialisation data that a student client receives, and builds the request
 * that asks for it. The static factory in Input creates the request object with its fixed path,
 * and getParams and toString turn its ten fields into a parameter map and a query string. The
 * response side starts with non-null nested objects, lists and strings. Three switch checks scan
 * switchConfig for one named entry and read status 1 as on. Every non-trivial method first asks
 * PatchProxy whether a patch handles the call, and returns the patch's result if it does.
 */
package com.baidu.homework.livecommon.baseroom.model;

import android.text.TextUtils;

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

public class TeachingInit implements Serializable {

    /**
     * Shared hook that every PatchProxy.proxy call in this outer class consults; while it holds no
     * patch, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Policy implements Serializable {

        public static class StreamPoliciesItem implements Serializable {

            public StreamPoliciesItem() {
            }

            public long liveStage = 0;

            public long streamType = 0;

        }

        public static class LiveRoomConfigItem implements Serializable {

            public LiveRoomConfigItem() {
            }

            public int liveStage = 0;

            public long streamType = 0;

            public long liveRoomServiceId = 0;

            public int tplId = 0;

            public int tplVersion = 0;

        }

        public Policy() {
        }

        public long bizType = 0;
        public long liveType = 0;
        /**
         * Both lists start empty rather than null, so code reading a freshly constructed Policy
         * can iterate them without a null check.
         */
        public List<StreamPoliciesItem> streamPolicies = new ArrayList();
        public List<LiveRoomConfigItem> liveRoomConfig = new ArrayList();
        public long policyId = 0;
        public long classTutorLive = 0;
        public long partition = 0;
        public long supportTeam = 0;
        public String extDataStr = "";

    }

    public static class InitSwitchConfig implements Serializable {

        public InitSwitchConfig() {
        }

        public String name = "";
        /**
         * The switch checks in TeachingInit count only the value 1 as on; the default 0 or any
         * other value reads as off.
         */
        public int status = 0;
        public String configVal = "";

    }

    public static class RoomInfo implements Serializable {

        public RoomInfo() {
        }

        public long liveRoomId = 0;
        public int streamType = 0;
        public int liveStage = 0;

        public int roomType = 0;

        public int roomMode = 0;
        public int mixRoomTutorType = 0;
        public String liveRoomExtraInfo = "";
        /**
         * Starts as an empty map, so a lookup on a new RoomInfo returns null for any key rather
         * than failing on a null map.
         */
        public HashMap<String, String> xqPlugin = new HashMap<>();

    }

    public static class NodeData implements Serializable {

        public NodeData() {
        }

        public long isNode = 0;
        public long nodeId = 0;

        public String nodeName = "";

    }

    public static class DeviceConfig implements Serializable {

        public DeviceConfig() {
        }

        public int type = 0;
        public String toast = "";

    }

    public static class Input extends InputBase {

        /**
         * Separate patch hook for Input's own methods, independent of the outer class's hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;
        public long lessonId;
        public int multiMic;
        public int protoVersion;
        public String product;
        public String extra;
        public long clientTime;
        public int lcsversion;
        protected String pangtingSign;
        protected int guestMode;

        /**
         *构造函数
         *课程ID*@param  courseId
         *课次ID*@param  lessonId
         *@param  multiMic
         *@param  protoVersion
         *@param  product
         *@param  extra
         *@param  clientTime
         *@param  lcsversion
         *@param  guestMode
         *@param  pangtingSign
         */
        private Input(long courseId, long lessonId, int multiMic, int protoVersion, String product, String extra, long clientTime, int lcsversion, int guestMode, String pangtingSign) {
            // Request metadata inherited from InputBase is set before the fields are copied: the
            // class the response maps to, the request path, the pid and the method code.
            __aClass = TeachingInit.class;
            __url = "/liveui/student/classroom/init";
            __pid = "";
            __method = 1;

            this.courseId = courseId;
            this.lessonId = lessonId;
            this.multiMic = multiMic;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.clientTime = clientTime;
            this.lcsversion = lcsversion;
            this.pangtingSign = pangtingSign;
            this.guestMode = guestMode;
        }

        /**
         * The constructor is private, so this factory is the only way to create an Input from
         * outside. Note that guestMode comes before pangtingSign here and in the constructor, the
         * reverse of the field order. If a patch handles the call, its Input is returned and the
         * constructor never runs.
         */
        public static Input buildInput(long courseId, long lessonId, int multiMic, int protoVersion, String product, String extra, long clientTime, int lcsversion, int guestMode, String pangtingSign) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(multiMic), new Integer(protoVersion), product, extra, new Long(clientTime), new Integer(lcsversion), new Integer(guestMode), pangtingSign}, null, changeQuickRedirect, true, 13316, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId, multiMic, protoVersion, product, extra, clientTime, lcsversion, guestMode, pangtingSign);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13314, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A fresh map is built on each call, with keys spelled exactly as the fields. A null
            // product, extra or pangtingSign is stored as a null value, which HashMap permits.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("multiMic", Integer.valueOf(this.multiMic));
            hashMap.put("protoVersion", Integer.valueOf(this.protoVersion));
            hashMap.put("product", this.product);
            hashMap.put("extra", this.extra);
            hashMap.put("clientTime", Long.valueOf(this.clientTime));
            hashMap.put("lcsversion", Integer.valueOf(this.lcsversion));
            hashMap.put("pangtingSign", this.pangtingSign);
            hashMap.put("guestMode", Integer.valueOf(this.guestMode));
            return hashMap;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13315, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Builds the encrypted pid followed by the path and all ten values in a fixed order.
            // Only product and extra go through TextUtil.encode; the rest are appended as they
            // are. For example, courseId 5 and lessonId 7 give
            // "...init?&courseId=5&lessonId=7&multiMic=...", with an ampersand right after the
            // question mark.
            return ServiceFacade.encrypt(this.__pid) + "/liveui/student/classroom/init?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&multiMic=" + this.multiMic + "&protoVersion=" + this.protoVersion + "&product=" + TextUtil.encode(this.product) + "&extra=" + TextUtil.encode(this.extra) + "&clientTime=" + this.clientTime + "&lcsversion=" + this.lcsversion + "&pangtingSign=" + this.pangtingSign + "&guestMode=" + this.guestMode;
        }

    }

    public TeachingInit() {
    }

    /**
     * Each nested object starts non-null, so callers can read fields such as roomInfo.liveRoomId
     * from a new instance without checks.
     */
    public Policy policy = new Policy();
    public RoomInfo roomInfo = new RoomInfo();
    public DeviceConfig deviceConfig = new DeviceConfig();
    public List<InitSwitchConfig> switchConfig = new ArrayList();
    public String classCommonData = "";
    public NodeData nodeData = new NodeData();
    /**
     * The element type is left as Object; this class never reads these entries.
     */
    public List<Object> appUpdateInfo = new ArrayList();

    /**
     * Returns true only if a patch says so, or if the matching entry has status 1. A null list, an
     * empty list, null entries or no entry named "isnm" all give false. For example,
     * [{isnm,0},{isnm,1}] gives false because the scan stops at the first match.
     */
    public boolean isNm() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13311, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<InitSwitchConfig> list = this.switchConfig;
        if (list != null) {
            // only the first entry with a matching name decides
            for (InitSwitchConfig initSwitchConfig : list) {
                // TextUtils.equals accepts a null name without throwing, so an entry with a null
                // name simply fails to match.
                if (initSwitchConfig != null && TextUtils.equals(initSwitchConfig.name, "isnm")) {
                    return initSwitchConfig.status == 1;
                }
            }
        }
        return false;
    }

    /**
     * The same scan as isNm, keyed on "thumbNailSwitch". The match is case-sensitive, so an entry
     * named "thumbnailSwitch" would leave the switch off.
     */
    public boolean isThumbnailSwitchOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13312, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<InitSwitchConfig> list = this.switchConfig;
        if (list != null) {
            for (InitSwitchConfig initSwitchConfig : list) {
                // Returning here means later entries with the same name are never checked.
                if (initSwitchConfig != null && TextUtils.equals(initSwitchConfig.name, "thumbNailSwitch")) {
                    return initSwitchConfig.status == 1;
                }
            }
        }
        return false;
    }

    /**
     * The same scan keyed on "permissionRequired". With no matching entry the result is false, so
     * a response without this switch reads as not requiring permission.
     */
    public boolean isPermissionRequired() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13313, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<InitSwitchConfig> list = this.switchConfig;
        if (list != null) {
            for (InitSwitchConfig initSwitchConfig : list) {
                // Status 1 is the only value that turns the requirement on; for example, a status
                // of 2 returns false.
                if (initSwitchConfig != null && TextUtils.equals(initSwitchConfig.name, "permissionRequired")) {
                    return initSwitchConfig.status == 1;
                }
            }
        }
        return false;
    }

}
