/*
 * Serializable holder for long-connection settings: user, room, lesson, course and device
 * identity, ping, check and ack intervals, signing data, and an Idc block listing per-site
 * endpoints. Apart from field defaults, its only behaviour is toString, and the nested Idc
 * supplies its own toString.
 */
package com.baidu.homework.imsdk.common.net.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LcsConfigModel extends BaseNetModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appVersion = "";

    /**
     * The plain interval fields default to 0, while their note-named counterparts default to
     * non-zero values such as 10000 and 22000.
     */
    public int ackSyncInterval = 0;
    public long ackNoteSyncInterval = 10000;

    public int checkInterval = 0;
    public long checkNoteInterval = 22000;
    /**
     * Starts as an empty Idc with an empty list, so a fresh instance never has a null idc or
     * idcList.
     */
    public Idc idc = new Idc();
    public boolean isXiaoXinShip = false;
    public long lessonId = 0;
    public String lcsChannelId;
    public long liveRoomId = 0;
    public long max_signal_id = 0;
    public boolean hasFastChannel = false;

    public long notePingInterval = 0;
    public long notePongTimeout = 0;
    public long scsNoteInterval = 1000;
    public long waitNotetime = 1500;

    public int pingInterval = 0;
    public String product = "";
    /**
     * toString prints this as expireTime by passing it to new Date, so it is read as epoch
     * milliseconds.
     */
    public long signAvailableTime = 0;
    public int lcsversion = 0;
    public String deviceId = "";
    public boolean hasXiaoXin = false;

    /**
     * Per-site endpoints, including scsUrl and the ws and wss hosts and ports, also live on each
     * IdcListItem in idc.idcList.
     */
    @Deprecated
    public String scsUrl = "";
    public int scsInterval = 0;
    public long uId = 0;
    public int imUserType = 0;
    public String connSign = "";

    @Deprecated
    public String wsHost = "";
    @Deprecated
    public int wsPort = 0;
    @Deprecated
    public String wssHost = "";
    @Deprecated
    public int wssPort = 0;
    public long courseId = 0;

    /**
     * Groups the site-selection counters and the endpoint list, all zero or empty by default.
     */
    public static class Idc implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int enabled = 0;
        public int idcIdx = 0;
        public int oldIdcIdx = 0;
        public int failTimes = 0;
        public int getconfinterval = 0;
        public List<IdcListItem> idcList = new ArrayList<>();

        /**
         * Has no toString, so Idc.toString prints each list entry with Object's default
         * class-name-and-hash form.
         */
        public static class IdcListItem implements Serializable {
            public String atsAddr = "";
            public long atsMinInterval = 10000;
            public long atsTimerInterval = 0;
            /**
             * Unlike the other string fields, these two have no initializer and default to null.
             */
            public String fetchsignalsUrl;
            public String getlastsignalUrl;
            public String getsignalsUrl = "";
            public String idcTag = "";
            public String messageUrl = "";
            public String noteUrl = "";
            public String scsUrl = "";
            public String wsHost = "";
            public int wsPort = 0;
            public String wssHost = "";
            public int wssPort = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12087, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Idc{enabled=" + this.enabled + ", idcIdx=" + this.idcIdx + ", oldIdcIdx=" + this.oldIdcIdx + ", failTimes=" + this.failTimes + ", getconfinterval=" + this.getconfinterval + ", idcList=" + this.idcList + '}';
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12086, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reports imUserType only as isImUser, which is true just when it equals 1, and formats
        // expireTime with the default locale's DateFormat. The host and port shown are the
        // top-level deprecated fields, not the per-site entries.
        return "LcsConfigModel{uId=" + this.uId + ", liveRoomId=" + this.liveRoomId + ", lessonId=" + this.lessonId + ", courseId=" + this.courseId + ", max_signal_id=" + this.max_signal_id + ", hasFastChannel=" + this.hasFastChannel + ", deviceId='" + this.deviceId + '\'' + ", hasXiaoXin=" + this.hasXiaoXin + ", isXiaoXinShip=" + this.isXiaoXinShip + ", isImUser=" + (this.imUserType == 1) + ", connSign='" + this.connSign + '\'' + ", wsHost='" + this.wsHost + '\'' + ", wsPort=" + this.wsPort + ", wssHost='" + this.wssHost + '\'' + ", wssPort=" + this.wssPort + ", pingInterval=" + this.pingInterval + ", checkInterval=" + this.checkInterval + ", ackSyncInterval=" + this.ackSyncInterval + ", expireTime=" + DateFormat.getInstance().format(new Date(this.signAvailableTime)) + ", scsUrl='" + this.scsUrl + '\'' + ", scsInterval=" + this.scsInterval + ", product='" + this.product + '\'' + ", lcsversion=" + this.lcsversion + ", lcsChannelId='" + this.lcsChannelId + '\'' + ", checkNoteInterval=" + this.checkNoteInterval + ", ackNoteSyncInterval=" + this.ackNoteSyncInterval + ", scsNoteInterval=" + this.scsNoteInterval + ", waitNotetime=" + this.waitNotetime + ", notePingInterval=" + this.notePingInterval + ", notePongTimeout=" + this.notePongTimeout + ", idc=" + this.idc + ", appVersion='" + this.appVersion + '}';
    }
}
