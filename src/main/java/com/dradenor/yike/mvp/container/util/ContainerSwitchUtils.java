/*
 * Static helpers that read SwitchConfig2 flags, cache the native-container decision, keep a
 * per-process end-failure flag and turn one signal JSON into list form. useNativeContainer() reads
 * liveCSMSwitch, stores the answer in the public useNativeContainer field and marks checkBySwitch,
 * after which getNativeSwitchByCache() returns that field without rereading the switch.
 * isOnEndFail() and setOnEndFail() share onEndFail and the LiveKvUtils key
 * "live_cocos_on_end_fail", and the stored "live_last_pid" decides whether the stored value
 * belongs to this process. Every method first lets PatchProxy supply its result.
 */
package com.dradenor.yike.mvp.container.util;

import android.os.Process;

import com.baidu.media.LiveKvUtils;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.yike.dot.util.GsonUtil;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContainerSwitchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and only ever set to true by useNativeContainer(), so once the switch is read the
     * cached value is served for the rest of the process.
     */
    private static boolean checkBySwitch;
    /**
     * In-memory half of the end-failure flag; the stored "live_cocos_on_end_fail" value is the
     * other half.
     */
    private static boolean onEndFail;
    public static boolean useNativeContainer;

    public static boolean enableCocosReleaseAfterStop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65159, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return SwitchConfig2.getSwitch(SwitchKey.cocosReleaseAfterStop).match == 1;
    }

    /**
     * Parses the JSON into one SignalModel and returns it as a one-element list built by an
     * anonymous ArrayList subclass.
     */
    public static List<SignalModel> getLcsModelArray(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65163, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        final SignalModel signalModel = GsonUtil.jsonToBean(str, SignalModel.class);
        return new ArrayList<SignalModel>() {
            {
                add(signalModel);
            }
        };
    }

    /**
     * Same parse as getLcsModelArray, then writes the model with an added "smt" field into a JSON
     * array string; a model accepted by isFakeFlipSignalIsFirstInClassRecover, or whose JSON
     * building throws, leaves the array empty and the result is "[]".
     */
    public static String getLcsModelArrayStr(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65162, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final SignalModel signalModel = GsonUtil.jsonToBean(str, SignalModel.class);
        List<SignalModel> list = new ArrayList<SignalModel>() {
            {
                add(signalModel);
            }
        };
        JSONArray array = new JSONArray();
        for (SignalModel model : list) {
            if (!SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model)) {
                try {
                    JSONObject json = model.toJson();
                    json.put("smt", SignalUtil.transferSMT(model));
                    array.put(json);
                } catch (Exception unused) {
                }
            }
        }
        RecoverLog.d("ContainerSwitchUtils", "消费普通信令数据: " + array.toString());
        // The trace receives the parsed list, so it includes the model even when it was left out
        // of the array.
        SignalTraceCollectorAssistant.trace2ContainerLayer(list);
        return array.toString();
    }

    public static boolean getNativeSwitchByCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65160, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only calls made before any switch read fall through to useNativeContainer(); later calls
        // return the cached field.
        if (checkBySwitch) {
            return useNativeContainer;
        }
        return useNativeContainer();
    }

    public static boolean isOnEndFail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65165, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int lastPid = LiveKvUtils.getIntForUser("live_last_pid");
        // The stored failure flag only counts for the same process
        if (Process.myPid() == lastPid) {
            // Within the same process either the in-memory flag or the stored one is enough to
            // report a failure.
            return onEndFail || LiveKvUtils.getBoolForUser("live_cocos_on_end_fail");
        }
        // A stored pid from another process means the stored flag is stale, so both copies are
        // cleared and false is returned.
        setOnEndFail(false);
        return false;
    }

    public static void setOnEndFail(boolean onEndFail) {
        if (PatchProxy.proxy(new Object[]{new Byte(onEndFail ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 65164, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both copies are written together so isOnEndFail() sees the value in memory and, through
        // LiveKvUtils, from storage.
        ContainerSwitchUtils.onEndFail = onEndFail;
        LiveKvUtils.putBoolForUser("live_cocos_on_end_fail", onEndFail);
    }

    public static void setProgramPathStrFromDown(long id, String str) {
        if (PatchProxy.proxy(new Object[]{new Long(id), str}, null, changeQuickRedirect, true, 65161, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        NaContainerManager.getInstance().setProgramPathStrFromDown(id, str);
    }

    public static boolean supportNativeLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65158, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Inverted switch: native logging stays on unless stopCSMNativeLog matches 1.
        return SwitchConfig2.getSwitch(SwitchKey.stopCSMNativeLog).match != 1;
    }

    public static boolean useNativeContainer() {
        boolean useNative = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65157, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (SwitchConfig2.getSwitch(SwitchKey.liveCSMSwitch).match == 1) {
            useNative = true;
        }
        // Reading the switch also fills the cache used by getNativeSwitchByCache(); a patched
        // result returned above skips this update.
        useNativeContainer = useNative;
        checkBySwitch = true;
        return useNative;
    }
}
