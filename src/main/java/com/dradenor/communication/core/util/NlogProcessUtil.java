/*
 * Collects statistics events. stat turns alternating key/value arguments into a map and adds three
 * values read from MonitorLiveActivity. It then flattens the map back into a key/value array,
 * sends it to StatisticsBase.onNlogStatEvent, and writes the same data to the error log with the
 * current process name. The second processParams overload merges a caller map over varargs pairs
 * and adds no monitor values. Every method first offers the call to the PatchProxy redirect; when
 * the redirect reports isSupported, its result is returned and the body is skipped.
 */
package com.dradenor.communication.core.util;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;

import java.util.HashMap;
import java.util.Iterator;

public class NlogProcessUtil {
    public static final String YK_MAIN_MONITOR_LIVE_START = "YK_MAIN_MONITOR_LIVE_START";
    public static final String YK_MAIN_MONITOR_LIVE_BINDER_DIE = "YK_MAIN_MONITOR_LIVE_BINDER_DIE";
    public static final String YK_MAIN_MONITOR_LIVE_BREAK = "YK_MAIN_MONITOR_LIVE_BREAK";
    public static final String YK_MAIN_MONITOR_LIVE_DIS = "YK_MAIN_MONITOR_LIVE_DIS";
    public static final String YK_MAIN_MONITOR_LIVE_CONNECTED = "YK_MAIN_MONITOR_LIVE_CONNECTED";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Flattens the map into [k1, v1, k2, v2, ...], twice the map size in length; an empty map
     * gives an empty array. Pair order follows HashMap iteration, not the order in which the
     * caller put the keys.
     */
    private static String[] generateParamsFromMap (HashMap<String, String> paramsMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramsMap}, null, changeQuickRedirect, true, 46474, new Class[]{HashMap.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] result = new String[paramsMap.size() * 2];
        Iterator<String> iterator = paramsMap.keySet().iterator();
        String key, value;
        int index = 0;
        while (iterator.hasNext()) {
            key = iterator.next();
            value = paramsMap.get(key);
            result[index] = key;
            result[index + 1] = value;
            index = index + 2;
        }
        return result;
    }

    public static String getProcessName () {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46475, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
    }

    /**
     * Builds text such as "noteName:x params:a:1 b:2 " from the pairs; a trailing element without
     * a partner is skipped by the i + 1 check.
     */
    private static void logStat (String noteName, String... nlogParams) {
        if (PatchProxy.proxy(new Object[]{noteName, nlogParams}, null, changeQuickRedirect, true, 46471, new Class[] {String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("noteName:");
        stringBuffer.append(noteName);
        stringBuffer.append(" params:");
        for (int i = 0; i < nlogParams.length; i = i + 2) {
            if (i + 1 < nlogParams.length) {
                stringBuffer.append(nlogParams[i]);
                stringBuffer.append(":");
                stringBuffer.append(nlogParams[i + 1]);
                stringBuffer.append(" ");
            }
        }
        YKPocess.L.error("NlogProcessUtil", "当前进程："+ getProcessName() + " " + stringBuffer.toString());
    }

    public static String[] processParams (String... nlogParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nlogParams}, null, changeQuickRedirect, true, 46472, new Class[] {String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        // Caller pairs are kept only for a non-null, even-length array. With ("a","1","b") nothing
        // from the caller survives, and the result holds just the three monitor pairs, six
        // elements. A repeated key keeps its last value.
        if (nlogParams != null && nlogParams.length % 2 == 0) {
            for (int i = 0; i < nlogParams.length; i = i + 2) {
                paramsMap.put(nlogParams[i], nlogParams[i + 1]);
            }
        }
        // These puts come after the caller pairs, so they replace any caller value under the same
        // keys. Concatenating with "" turns a null field into the text "null", while NORMAL_EXIT
        // is stored as it is.
        paramsMap.put("FOREGROUND_COUNT", MonitorLiveActivity.foregroundCount + "");
        paramsMap.put("ACTIVITY_NAME", MonitorLiveActivity.actName + "");
        paramsMap.put("NORMAL_EXIT", MonitorLiveActivity.normalExitTag);
        return generateParamsFromMap(paramsMap);
    }

    public static void stat (String noteName, String... nlogParams) {
        if (PatchProxy.proxy(new Object[] { noteName, nlogParams }, null, changeQuickRedirect, true, 46470, new Class[] {String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The enriched array replaces the parameter, so the statistics event and the log line
        // carry the same pairs.
        nlogParams = processParams(nlogParams);
        StatisticsBase.onNlogStatEvent(noteName, nlogParams);
        logStat(noteName, nlogParams);
    }

    public static String[] processParams (HashMap<String, String> paramsMap, String... nlogParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramsMap, nlogParams }, null, changeQuickRedirect, true, 46473, new Class[] {HashMap.class, String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        HashMap<String, String> map = new HashMap<>();
        if (nlogParams != null && nlogParams.length % 2 == 0) {
            for (int i = 0; i < nlogParams.length; i = i + 2) {
                map.put(nlogParams[i], nlogParams[i + 1]);
            }
        }
        // Entries of paramsMap are added last, so they win over varargs pairs with the same key.
        map.putAll(paramsMap);
        return generateParamsFromMap(map);
    }
}
