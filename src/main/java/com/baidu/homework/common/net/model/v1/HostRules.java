/*
 * Holds host rewrite rules fetched from the traffic scheduling service and round-trips them
 * through JSON with the shared Gson instance, so they can be stored as a string and rebuilt later.
 * Parse or serialize failures are reported to ZhdErrorReporter with type 2 and become null or an
 * empty string rather than being thrown. The nested Input keeps a static index into three
 * candidate hosts that all instances share. switchToNextHost advances it cyclically,
 * resetToPrimaryHost returns it to the first, and getCurrentURL and toString read it each time
 * they build the address.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppMatrixFacade;
import com.baidu.media.HostConfig2;
import com.baidu.media.ZhdErrorReporter;
import com.baidu.media.GsonHolder;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 主机域名重定向规则
 */
public class HostRules implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson builds this class through its no-arg constructor, so keys missing from the JSON keep
     * these starting values: this domain and two empty maps. The two arrays stay null.
     */
    public String app_default_domain = "jx.service.example";
    public Map<String, String> domain_rewrite_rules = new HashMap<>();
    public Map<String, String> sharing_domain_rewrite_rules = new HashMap<>();

    /**
     * 允许的根域名
     */
    public String[] allowed_root_domains;

    /**
     * 不合规域名
     */
    public String[] noncompliant_domains;

    /**
     * Has three outcomes: null for null or empty text, null after reporting error type 2 when Gson
     * throws, and otherwise the parsed rules.
     */
    public static HostRules fromJsonStr(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 7248, new Class[]{String.class}, HostRules.class);
        if (result.isSupported) {
            return (HostRules) result.result;
        }

        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        } else {
            try {
                return GsonHolder.getGson().fromJson(jsonStr, HostRules.class);
            } catch (Exception e) {
                ZhdErrorReporter.INSTANCE.reportDomainErrorType(2);
                return null;
            }
        }
    }

    /**
     * Returns an empty string on failure, and fromJsonStr turns that back into null, so a failed
     * save reloads as no rules.
     */
    public String toJsonStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7247, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            return GsonHolder.getGson().toJson(this);
        } catch (Exception e) {
            ZhdErrorReporter.INSTANCE.reportDomainErrorType(2);
            return "";
        }
    }

    public static class Input extends InputBase {

        public static final String URL = "/traffic/scheduling/rules";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Chosen by index: the first entry is the primary host, and the others are reached only
         * through switchToNextHost.
         */
        public static final String[] HOSTS = new String[]{
                "https://traffic.service.example",
                "https://c3-traffic.service.example",
                "https://c4-traffic.service.example"
        };
        /**
         * Static, so one failover position is shared by all Input objects and lasts between
         * requests until resetToPrimaryHost.
         */
        private static int currentHostIndex = 0;
        public long lessonId;
        public long suid;

        private Input(long suid, long lessonId) {
            __aClass = HostRules.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.suid = suid;
        }

        public static Input buildInput(long suid, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(suid), new Long(lessonId)}, null, changeQuickRedirect, true, 7252, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(suid, lessonId);
        }

        public static String getCurrentHost() {
            // A host setting other than the online one (a tester's server) takes the rules request, as it takes
            // every pid's requests.
            return HostConfig2.isOnlineHost() ? HOSTS[currentHostIndex % HOSTS.length] : HostConfig2.getBaseHost();
        }

        /**
         * Builds the address from the host chosen at call time, so a switch between two calls
         * changes the result.
         */
        public static String getCurrentURL() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7249, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return getCurrentHost() + URL;
        }

        public static void resetToPrimaryHost() {
            currentHostIndex = 0;
        }

        /**
         * Wraps around: from index 2 it returns to 0, so repeated switches cycle through all three
         * hosts.
         */
        public static void switchToNextHost() {
            currentHostIndex = (currentHostIndex + 1) % HOSTS.length;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7250, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The key here is lowercase lessonid, while toString writes lessonId. appid is read
            // from AppMatrixFacade on every call.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonid", lessonId);
            params.put("suid", suid);
            params.put("appid", AppMatrixFacade.getAppId3());
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return getCurrentHost() + URL
                    + "?&suid=" + suid
                    + "&appid=" + AppMatrixFacade.getAppId3()
                    + "&lessonId=" + lessonId;
        }
    }

    /**
     * Handles nulls: a null map prints "null", and Arrays.toString prints "null" for arrays the
     * JSON never filled.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7246, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "HostRules{" +
                "app_default_domain='" + app_default_domain + '\'' +
                ", domain_rewrite_rules=" + (domain_rewrite_rules != null ? domain_rewrite_rules.toString() : "null") +
                ", sharing_domain_rewrite_rules=" + (sharing_domain_rewrite_rules != null ? sharing_domain_rewrite_rules.toString() : "null") +
                ", allowed_root_domains=" + (Arrays.toString(allowed_root_domains)) +
                ", noncompliant_domains=" + (Arrays.toString(noncompliant_domains)) +
                '}';
    }
}
