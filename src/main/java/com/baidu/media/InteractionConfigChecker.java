/*
 * Reports whether distance, focus or concentration interactions are enabled for a room identified
 * by two long ids, reading a JSON interaction config from the cached init-room data. Each public
 * check gives a PatchProxy patch the chance to answer, then passes its own key to
 * isInteractEnabled.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class InteractionConfigChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isConcentrationInteract(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 13386, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInteractEnabled(j, j2, "interact_concentration");
    }

    public static boolean isFocusInteract(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 13387, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInteractEnabled(j, j2, "interact_focus");
    }

    private static boolean isInteractEnabled(long j, long j2, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2), str}, null, changeQuickRedirect, true, 13388, new Class[]{Long.TYPE, Long.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            TeachingInitroom value = InitRoomCache.getInstance().getValue_2(j, j2);
            // With no cached room or no student template config, every interaction counts as
            // disabled.
            if (value == null || value.studentTplConf == null) {
                return false;
            }
            String str2 = value.studentTplConf.interactConf;
            // An empty config, a missing key or a JSON parse error all count as enabled; only an
            // entry that is present can disable.
            if (!TextUtils.isEmpty(str2)) {
                JSONObject optJSONObject = new JSONObject(str2).optJSONObject(str);
                if (optJSONObject == null) {
                    return true;
                }
                // Only valid equal to 1 enables, e.g. {"interact_focus":{"valid":0}} disables
                // focus while distance, having no entry, stays enabled.
                return optJSONObject.optInt("valid") == 1;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isDistanceInteract(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 13385, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInteractEnabled(j, j2, "interact_distance");
    }
}
