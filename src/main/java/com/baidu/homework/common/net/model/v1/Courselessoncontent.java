/*
 * Models the /course/lesson/content call: Input carries a course id, a lesson id and six other
 * client values, and the outer class, which Input records in __aClass, holds lesson data as public
 * fields grouped into nested Serializable types. Callers get an Input only from buildInput, which
 * runs the private constructor to fill __aClass, __url, __method and the request fields. getParams
 * then exposes those fields as a name-to-value map, and toString renders the same eight values as
 * a query string behind the host from LiveCommonHelper.getHost5(). Every Input method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect and returns the proxy's result instead
 * whenever isSupported is true.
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

/**
 * Every field except barrageSwitch has an explicit starting value, and barrageSwitch is an int
 * that starts at 0, so a new instance holds no null strings, lists or nested objects.
 */
public class Courselessoncontent implements Serializable {
    public int barrageSwitch;
    public int jumpForLive = 0;
    public String jmpUrlForLive = "";
    public long courseId = 0;
    public long lessonId = 0;
    public String lessonName = "";
    public int lessonStartTime = 0;
    public int courseType = 0;
    public String videoTotalLength = "";
    public int videoStatus = 0;
    public String content = "";
    public int cdnDotSwitch = 0;
    /**
     * Lists start as empty ArrayLists, so on a freshly built instance picList, hotWord,
     * xengHotWord, multiCdn, appUpdateInfo and clarityCdnList can be iterated without null checks.
     */
    public List<String> picList = new ArrayList();
    public String helpUrl = "";
    public int mapSwitch = 0;
    public int videoSwitch = 0;
    public String lessonTarget = "";
    public int littleClassSwitch = 0;
    public int classId = 0;
    public int surverSwitch = 0;
    public int classStuNum = 0;
    public String className = "";
    public String teacherName = "";
    public long teacherUid = 0;
    public String teacherAvtar = "";
    public long assistantUid = 0;
    public String assistantName = "";
    public String rtmpAddress = "";
    public String adRtmpAddress = "";
    public long tid = 0;
    public String adH5Url = "";
    public int publicCourseId = 0;
    public long milliSecond = 0;
    public List<String> hotWord = new ArrayList();
    public List<String> xengHotWord = new ArrayList();
    public int skinTpl = 0;
    public List<MultiCdnItem> multiCdn = new ArrayList();
    public AdInfo adInfo = new AdInfo();
    public int nwsSwitch = 0;
    public int logoSwitch = 0;
    public int rankSwitch = 0;
    public int screenSwitch = 0;
    public int micSwitch = 0;
    public int signSwitch = 0;
    public int scoreShopSwitch = 0;
    public int courseScore = 0;
    public int conventionSwitch = 0;
    public int conventionAllSwitch = 0;
    public int hardDecodeSwitch = 0;
    public String conventionTxt = "";
    public int festivalElementSwitch = 0;
    public ScorePrivilegeInfo scorePrivilegeInfo = new ScorePrivilegeInfo();
    public List<AppUpdateInfoItem> appUpdateInfo = new ArrayList();
    public ScreenConfig screenConfig = new ScreenConfig();
    public int multiPlayerList = 0;
    public int playerBombSwitch = 0;
    /**
     * Each entry pairs a clarity value and title with its own list of UrlsItem title/url pairs,
     * while each multiCdn item holds just one title and one url.
     */
    public List<ClarityCdnListItem> clarityCdnList = new ArrayList();
    public String stuExtData = "";
    public ExtData extData = new ExtData();
    public LongConnSign longConnSign = new LongConnSign();
    public int videoBufferTime = 0;

    /**
     * InputBase supplies the __aClass, __url and __method fields that the constructor fills
     * alongside the request fields.
     */
    public static class Input extends InputBase {

        /**
         * Private, so instances come only from buildInput; arguments bind by position to courseId,
         * lessonId, multiMic, protoVersion, product, extra, clientTime and lcsversion, so swapping
         * two same-typed arguments still compiles but stores the values under the wrong names.
         */
        private Input(long j, long j2, int i, int i2, String str, String str2, long j3, int i3) {
            this.__aClass = Courselessoncontent.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = j;
            this.lessonId = j2;
            this.multiMic = i;
            this.protoVersion = i2;
            this.product = str;
            this.extra = str2;
            this.clientTime = j3;
            this.lcsversion = i3;
        }

        public static Input buildInput(long j, long j2, int i, int i2, String str, String str2, long j3, int i3) {
            // Passes the boxed arguments with their parameter types; when the returned result is
            // supported, that Input is returned and the constructor never runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2), new Integer(i), new Integer(i2), str, str2, new Long(j3), new Integer(i3)}, null, changeQuickRedirect, true, 6981, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(j, j2, i, i2, str, str2, j3, i3);
        }

        /**
         * Builds a new HashMap on each call with the eight request fields under their own names;
         * primitives are autoboxed, and a null product or extra goes in as a null value, which
         * HashMap accepts.
         */
        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6979, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", this.courseId);
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("multiMic", this.multiMic);
            hashMap.put("protoVersion", this.protoVersion);
            hashMap.put("product", this.product);
            hashMap.put("extra", this.extra);
            hashMap.put("clientTime", this.clientTime);
            hashMap.put("lcsversion", this.lcsversion);
            return hashMap;
        }

        /**
         * Appends name=value pairs after host + URL + "?&" in the order getParams inserts them,
         * with only product and extra passed through TextUtil.encode. Example: courseId 7,
         * lessonId 9, multiMic 0, protoVersion 1, clientTime 100 and lcsversion 2 give
         * ...?&courseId=7&lessonId=9&multiMic=0&protoVersion=1&product=…&extra=…&clientTime=100&lcsversion=2.
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6980, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return LiveCommonHelper.getHost5() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&multiMic=" + this.multiMic + "&protoVersion=" + this.protoVersion + "&product=" + TextUtil.encode(this.product) + "&extra=" + TextUtil.encode(this.extra) + "&clientTime=" + this.clientTime + "&lcsversion=" + this.lcsversion;
        }

        /**
         * Used both as __url in the constructor and inside toString, so changing it moves both.
         */
        public static final String URL = "/course/lesson/content";
        /**
         * Static, so one redirect is shared by buildInput, getParams and toString of every Input;
         * it has no initializer in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public long clientTime;
        public long courseId;
        public long lessonId;
        public int lcsversion;
        public int multiMic;
        public String product;
        public int protoVersion;
        public String extra;
    }

    public static class MultiCdnItem implements Serializable {
        public String title = "";
        public String url = "";
    }

    public static class AdInfo implements Serializable {
        public String adTitle = "";
        public int adId = 0;
        public long adEndTime = 0;
    }

    public static class AppUpdateInfoItem implements Serializable {
        public String updatePosition = "";
        public int needUpdate = 0;
        public String updateTitle = "";
        public String updateDesc = "";
        public String updateUrl = "";
        public int taskId = 0;
    }

    public static class ScreenConfig implements Serializable {
        public int splitScreenSwitch = 0;
        public int avatarWidth = 0;
        public int avatarHeight = 0;
    }

    public static class ExtData implements Serializable {
        public int isNewStudent = 0;
        public int isFocusStudent = 0;
    }

    /**
     * idc starts as a new Idc whose idcList is empty, so the nested chain is non-null on a new
     * instance.
     */
    public static class LongConnSign implements Serializable {
        public int imUserType = 0;
        public String connSign = "";
        public Idc idc = new Idc();
        public int pingInterval = 0;
        public int checkInterval = 0;
        public int ackSyncInterval = 0;
        public long signAvailableTime = 0;
        public String scsUrl = "";
        public int scsInterval = 0;
        public String product = "";
        public int lcsversion = 0;

        public static class Idc implements Serializable {
            public int enabled = 0;
            public int idcIdx = 0;
            public int oldIdcIdx = 0;
            public int failTimes = 0;
            public int getconfinterval = 0;
            public List<IdcListItem> idcList = new ArrayList();

            public static class IdcListItem implements Serializable {
                public String wsHost = "";
                public int wsPort = 0;
                public String wssHost = "";
                public int wssPort = 0;
                public String scsUrl = "";
                public String idcTag = "";
            }
        }
    }

    /**
     * fontPrivilegeConf holds entries keyed by privilegeType and privilegeSubtype, each with a top
     * and a bottom color string.
     */
    public static class ScorePrivilegeInfo implements Serializable {
        public int hasChatColorPrivilege = 0;
        public int hasMicPrivilege = 0;
        public List<FontPrivilegeConfItem> fontPrivilegeConf = new ArrayList();

        public static class FontPrivilegeConfItem implements Serializable {
            public int privilegeType = 0;
            public int privilegeSubtype = 0;
            public String topColor = "";
            public String bottomColor = "";
        }
    }

    public static class ClarityCdnListItem implements Serializable {
        public String clarity = "";
        public String title = "";
        public List<UrlsItem> urls = new ArrayList();

        public static class UrlsItem implements Serializable {
            public String title = "";
            public String url = "";
        }
    }
}
