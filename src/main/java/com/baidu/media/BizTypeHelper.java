/*
 * Decides whether a live room's business type is "3" by reading cached init-room data for a role
 * and room id. isBizTypeThree calls getBizType, which takes the TeachingInitroom from
 * InitRoomCache and passes its switchConfig list to parseBizType. parseBizType reads "bizType"
 * from the JSON configVal of the item named "bizLine". A missing room, an empty list, no such item
 * or unparsable JSON each end in an empty string, which makes the check false. Each method first
 * offers its call to PatchProxy through changeQuickRedirect and returns the hook's result instead
 * when isSupported is set.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BizTypeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "e1d7";

    private static String getBizType(long role, long roomId) {
        Object[] args = {new Long(role), new Long(roomId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Long.TYPE;
        paramTypes[1] = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, (Object) null, redirect, true, 18381, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getValue_2 yields null when the cache has no entry for this role and room pair; that
        // case is logged and reported as an empty string.
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue_2(role, roomId);
        if (initRoom == null) {
            LivingRoomLogger.error(logTag, "getBizType error, initRoom is null !");
            return "";
        }
        return parseBizType(initRoom.switchConfig);
    }

    public static boolean isBizTypeThree(long role, long roomId) {
        Object[] args = {new Long(role), new Long(roomId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Long.TYPE;
        paramTypes[1] = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, (Object) null, redirect, true, 18378, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The literal is the receiver, so a null string returned by the hook gives false rather
        // than an exception.
        return "3".equals(getBizType(role, roomId));
    }

    private static String parseBizType(List<TeachingInitroom.SwitchConfigItem> switchConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{switchConfig}, (Object) null, changeQuickRedirect, true, 18382, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (switchConfig == null || switchConfig.isEmpty()) {
            LivingRoomLogger.error(logTag, "getBizType error, switchConfig is empty !");
            return "";
        } else {
            LivingRoomLogger.error(logTag, "getBizType, switchConfig.size = " + switchConfig.size());
            for (TeachingInitroom.SwitchConfigItem item : switchConfig) {
                // Only items named "bizLine" are read; if one has a configVal that is not valid
                // JSON, the stack trace is printed and the scan goes on to later items.
                if ("bizLine".equals(item.name)) {
                    LivingRoomLogger.error(logTag, "getBizType, item is bizLine, item = " + GsonHolder.getGson().toJson(item));
                    try {
                        // optString returns "" when the key is absent and renders a number as
                        // text, so {"bizType":3} and {"bizType":"3"} both give "3".
                        return new JSONObject(item.configVal).optString("bizType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }
    }
}
