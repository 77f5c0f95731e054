/*
 * Holds the long-connection settings: timer intervals, the connection sign and the endpoints of
 * one data center. fromModel builds a new config from the server model, copying the timers and
 * then taking hosts, ports and URLs from the list entry at idcIdx, or from the first entry when
 * that index is out of range. getWsUrl and getWssUrl join those hosts and ports with connSign.
 * switchIdc later moves currentIdcIndex around the same list and overwrites the hosts, ports and
 * scsUrl in place. Every proxied method first asks the Robust PatchProxy whether a patch handles
 * it, and returns the patched result if so.
 */
package com.baidu.homework.imsdk;

import android.text.TextUtils;

import com.baidu.media.ImStatsReporter;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LcsConfig {
    private static String[] EMPTY_PAIR = new String[]{"", ""};

    /**
     * These defaults remain only when fromModel gets a null model. Otherwise appId, lcsChannelId
     * and every interval from scsInterval to notePongTimeout are overwritten from the model, so a
     * model value of 0 or null replaces the default.
     */
    public String appId = "im";
    public int scsInterval = 10000;
    // 心跳间隔
    public int pingInterval = 3000;
    // 无网监控间隔
    public int netCheckInterval = 8000;
    public int ackSyncInterval = 60000;
    public String lcsChannelId = "";
    public long checkNoteInterval = 22000;
    public long ackNoteSyncInterval = 10000;
    public long scsNoteInterval = 1000;
    public long waitNoteTime = 1500;
    // 空闲Ping间隔
    public long notePingInterval = 0;
    // Ping 响应超时间隔
    public long notePongTimeout = 0;

    /**
     * Appended as the secsign query value of both websocket URLs. While it is null or empty,
     * getWsUrl and getWssUrl return "". toString prints at most its first 10 characters.
     */
    public String connSign = "";
    /**
     * These endpoint fields come from the default data center entry in fromModel. They stay ""
     * when the model has no idc block or an empty list. Of these fields, switchIdc later rewrites
     * only scsUrl.
     */
    public String scsUrl = "";
    public String noteUrl = "";
    public String getSignalsUrl = "";
    public String getLastSignalUrl = "";
    public String fetchSignalsUrl = "";
    public String messageUrl = "";
    public String atsAddr = "";
    /**
     * atsMinInterval and atsTimerInterval are also taken from the default entry, so without one
     * they keep 10000 and 0.
     */
    public long atsMinInterval = 10000;
    public long atsTimerInterval = 0;

    /**
     * toString formats this value as a java.util.Date, so it is read as epoch milliseconds.
     */
    public long signAvailableTime = 0;
    /**
     * Set true only when the model's imUserType is 1. imUserStartTime is then taken from
     * ImStatsReporter.getSignAvailableTime(); otherwise it stays 0.
     */
    public boolean imUser = false;
    public long imUserStartTime = 0l;
    public int lcsVersion = 0;
    /**
     * The server-preferred index into idcList. It is stored without a range check, and readers
     * fall back to entry 0 when it lies outside the list.
     */
    public int idcIdx = 0;
    public int failTimes = 0;
    public int oldIdcIdx = 0;
    public int getConfInterval = 0;
    /**
     * Rebuilt in fromModel through a Gson round trip. This can leave it null when the model's list
     * serializes to JSON null, so readers check for null as well as for emptiness.
     */
    public List<IdcListItem> idcList = new ArrayList<>();
    public String wsHost = "";
    public int wsPort = 80;
    public String wssHost = "";
    public int wssPort = 443;
    /**
     * True only when the model's idc.enabled equals 1.
     */
    public boolean load = false;
    /**
     * Starts as the raw idcIdx. It is the index that switchIdc advances, while idcIdx keeps the
     * value loaded by fromModel.
     */
    public int currentIdcIndex = 0;

    /** The scsUrl of the default data center (idcIdx, else the first one); "" without a list. */
    public String getDefaultScsUrl() {
        if (idcList == null || idcList.isEmpty()) {
            return "";
        }
        // Example: idcIdx 3 with a two-entry list is out of range, so entry 0's scsUrl is
        // returned. This reads idcIdx rather than currentIdcIndex, so after switchIdc the result
        // can differ from the scsUrl field.
        IdcListItem item = idcIdx >= 0 && idcIdx < idcList.size() ? idcList.get(idcIdx) : idcList.get(0);
        return item == null || item.scsUrl == null ? "" : item.scsUrl;
    }

    /**
     * Gson fills this from the serialized model list by matching field names. These lower-case
     * names must therefore equal the keys that serialization produces; a field whose name does not
     * match silently keeps its default.
     */
    public static class IdcListItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String wsHost = "";
        public int wsPort = 80;
        public String wssHost = "";
        public int wssPort = 443;
        public String idcTag = "";
        public String scsUrl = "";
        public String noteUrl = "";
        public String getsignalsUrl = "";
        public String getlastsignalUrl = "";
        public String fetchsignalsUrl = "";
        public String messageUrl = "";
        public String atsAddr = "";
        public long atsMinInterval = 10000;
        public long atsTimerInterval = 0;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11507, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "IdcListItem{" +
                    "wsHost='" + wsHost + '\'' +
                    ", wsPort=" + wsPort +
                    ", wssHost='" + wssHost + '\'' +
                    ", wssPort=" + wssPort +
                    ", idcTag='" + idcTag + '\'' +
                    ", scsUrl='" + scsUrl + '\'' +
                    ", noteUrl='" + noteUrl + '\'' +
                    ", getsignalsUrl='" + getsignalsUrl + '\'' +
                    ", getlastsignalUrl='" + getlastsignalUrl + '\'' +
                    ", fetchsignalsUrl='" + fetchsignalsUrl + '\'' +
                    ", messageUrl='" + messageUrl + '\'' +
                    ", atsAddr='" + atsAddr + '\'' +
                    ", atsMinInterval=" + atsMinInterval +
                    ", atsTimerInterval=" + atsTimerInterval +
                    '}';
        }
    }

    /**
     * Returns a new config even for a null model, which then holds only the field defaults.
     */
    public static LcsConfig fromModel(LcsConfigModel lcsResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsResponse}, null, changeQuickRedirect, true, 11506, new Class[]{LcsConfigModel.class}, LcsConfig.class);
        if (result.isSupported) {
            return (LcsConfig) result.result;
        }
        LcsConfig config = new LcsConfig();
        if (lcsResponse != null) {
                if (lcsResponse.imUserType == 1) {
                    config.imUserStartTime = ImStatsReporter.getSignAvailableTime();
                    config.imUser = true;
                }
                // Strings copied here are null when the model's are. getWsUrl and getWssUrl treat
                // null like empty through TextUtils.isEmpty.
                config.connSign = lcsResponse.connSign;
                config.scsInterval = lcsResponse.scsInterval;
                config.ackSyncInterval = lcsResponse.ackSyncInterval;
                config.pingInterval = lcsResponse.pingInterval;
                config.netCheckInterval = lcsResponse.checkInterval;
                config.signAvailableTime = lcsResponse.signAvailableTime;
                config.appId = lcsResponse.product;
                config.lcsVersion = lcsResponse.lcsversion;
                config.checkNoteInterval = lcsResponse.checkNoteInterval;
                config.ackNoteSyncInterval = lcsResponse.ackNoteSyncInterval;
                config.scsNoteInterval = lcsResponse.scsNoteInterval;
                config.waitNoteTime = lcsResponse.waitNotetime;
                config.notePingInterval = lcsResponse.notePingInterval;
                config.notePongTimeout = lcsResponse.notePongTimeout;
                config.lcsChannelId = lcsResponse.lcsChannelId;
                LcsConfigModel.Idc idc = lcsResponse.idc;
                if (idc != null) {
                        config.load = (idc.enabled == 1);
                        config.idcIdx = idc.idcIdx;
                        config.failTimes = idc.failTimes;
                        config.oldIdcIdx = idc.oldIdcIdx;
                        config.getConfInterval = idc.getconfinterval;
                        Gson gson = new Gson();
                        // Serializing idc.idcList and parsing it back converts the model's entries
                        // into IdcListItem objects field by field. The TypeToken is needed because
                        // a raw List would make Gson produce map objects instead.
                        List<IdcListItem> list = gson.fromJson(
                                gson.toJson(idc.idcList), new TypeToken<List<IdcListItem>>() {
                                }.getType()
                        );
                        config.idcList = list;
                        // 设置default idx
                        config.currentIdcIndex = idc.idcIdx;
                        int len = 0;
                        if (list != null && (len = list.size()) > 0) {
                                IdcListItem defIdc = null;
                                // Same fallback as getDefaultScsUrl, so both pick the same entry
                                // for a given idcIdx.
                                if (config.idcIdx >= 0 && config.idcIdx < len) {
                                        defIdc = config.idcList.get(config.idcIdx);
                                } else {
                                        defIdc = config.idcList.get(0);
                                }
                                // A null list element leaves every endpoint at its default.
                                if (defIdc != null) {
                                        config.wsHost = defIdc.wsHost;
                                        config.wsPort = defIdc.wsPort;
                                        config.wssHost = defIdc.wssHost;
                                        config.wssPort = defIdc.wssPort;
                                        config.scsUrl = defIdc.scsUrl;
                                        config.noteUrl = defIdc.noteUrl;
                                        config.getSignalsUrl = defIdc.getsignalsUrl;
                                        config.getLastSignalUrl = defIdc.getlastsignalUrl;
                                        config.fetchSignalsUrl = defIdc.fetchsignalsUrl;
                                        config.messageUrl = defIdc.messageUrl;
                                        config.atsAddr = defIdc.atsAddr;
                                        config.atsMinInterval = defIdc.atsMinInterval;
                                        config.atsTimerInterval = defIdc.atsTimerInterval;
                                }
                        }

                }
        }
        return config;
    }

    public String getWsUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11503, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return TextUtils.isEmpty(wsHost) || TextUtils.isEmpty(connSign)
                ? "" : String.format("ws://%s:%s/elive?secsign=%s", wsHost, wsPort, connSign);
    }

    public String getWssUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11504, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return TextUtils.isEmpty(wssHost) || TextUtils.isEmpty(connSign)
                ? "" : String.format("wss://%s:%s/elive?secsign=%s", wssHost, wssPort, connSign);
    }

    /**
     * Advances currentIdcIndex by one and wraps after the last entry: with three entries, 0 goes
     * to 1 and 2 goes to 0. Does nothing for a null or empty list.
     */
    public void switchIdc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11502, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int n = idcList != null ? idcList.size() : 0;
        if (n == 0) {
            return;
        }

        if (currentIdcIndex >= n - 1) {
            currentIdcIndex = 0;
        } else {
            currentIdcIndex += 1;
        }

        IdcListItem defIdc = null;
        // Only a negative index reaches the else branch. For example, -5 becomes -4 after the
        // increment, entry 0 is applied, and currentIdcIndex stays -4 until later calls climb into
        // range.
        if (currentIdcIndex >= 0 && currentIdcIndex < n) {
            defIdc = idcList.get(currentIdcIndex);
        } else {
            defIdc = idcList.get(0);
        }

        // 设置default idx
        if (defIdc != null) {
            // Only these five fields change. noteUrl, messageUrl, the signal URLs and atsAddr keep
            // the values of the data center loaded by fromModel.
            wsHost = defIdc.wsHost;
            wsPort = defIdc.wsPort;
            wssHost = defIdc.wssHost;
            wssPort = defIdc.wssPort;
            scsUrl = defIdc.scsUrl;
        }
    }

    /**
     * Returns the field, which reflects switchIdc, unlike getDefaultScsUrl.
     */
    public String getScsUrl() {
        return scsUrl;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    /**
     * Shared by all instances and passed to PatchProxy by each proxied method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11505, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints signAvailableTime through the default DateFormat and cuts connSign to its first
        // 10 characters. Shorter, null or empty signs are printed whole.
        return "LcsConfig{, " +
                "appId=" + appId +
                ", lcsVersion=" + lcsVersion +
                ", expireTime=" + DateFormat.getInstance().format(new Date(signAvailableTime)) +
                ", isImUser=" + imUser +
                ", pingInterval=" + pingInterval +
                ", netCheckInterval=" + netCheckInterval +
                ", ackSyncInterval=" + ackSyncInterval +
                ", scsInterval=" + scsInterval +
                ", scsUrl=" + scsUrl +
                ", getconfinterval=" + getConfInterval +
                ", checkNoteInterval=" + checkNoteInterval +
                ", ackNoteSyncInterval=" + ackNoteSyncInterval +
                ", scsNoteInterval=" + scsNoteInterval +
                ", waitNotetime=" + waitNoteTime +
                ", notePingInterval=" + notePingInterval +
                ", notePongTimeout=" + notePongTimeout +
                ", noteUrl=" + noteUrl +
                ", getsignalsUrl=" + getSignalsUrl +
                ", getlastsignalUrl=" + getLastSignalUrl +
                ", atsMinInterval=" + atsMinInterval +
                ", atsTimerInterval=" + atsTimerInterval +
                ", messageUrl=" + messageUrl +
                ", atsAddr=" + atsAddr +
                ", lcsChannelId=" + lcsChannelId +
                ", port=" + wsPort +
                ", host='" + wsHost + '\'' +
                ", wssport=" + wssPort +
                ", wsshost='" + wssHost + '\'' +
                ", sign='" + ( ( TextUtils.isEmpty(connSign) || connSign.length() < 10) ?
                    connSign : connSign.substring(0, 10) ) + '\'' +
                ", idcList=" + idcList +
                '}';
    }
}
