/*
 * Decides whether a class belongs to one business line by reading the room's switch configuration.
 * The id-pair path looks up cached init-room data for the student class and class, then passes its
 * switchConfig list to the list path. The list path takes the first item named bizLine whose
 * configVal parses as JSON and returns its bizType string. The isYayady overloads compare that
 * string with "2". A missing room, empty list, absent item or unparsable JSON gives an empty
 * string, and so false.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.media.GsonHolder;
import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BizHelper {
    private static final String TAG = BizHelper.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String BIZ_LINE = "bizLine";
    private static final String BIZ_TYPE = "bizType";
    /**
     * bizType value that isYayady checks for.
     */
    private static final String BIZ_TYPE_YY = "2";

    private static String getBizType(long stuClassId, long classId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuClassId, classId}, null, changeQuickRedirect, true, 78093, new Class[]{long.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Relies on the init-room cache already holding data for this id pair; a miss is
            // logged and treated as no type.
            TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(stuClassId, classId);
            if (teachingInitroom == null) {
                LivingRoomLogger.error(TAG, "getBizType error, initRoom is null !");
                return "";
            }

            return getBizType(teachingInitroom.switchConfig);
        }
    }

    /**
     * 是否是悦悦说业务
     */
    public static boolean isYayady(long stuClassId, long classId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuClassId, classId}, null, changeQuickRedirect, true, 78091, new Class[]{long.class, long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Any lookup failure yields "", which never equals "2", so failures read as false.
            return BIZ_TYPE_YY.equals(getBizType(stuClassId, classId));
        }
    }

    /**
     * 是否是悦悦说业务
     */
    public static boolean isYayady(List<TeachingInitroom.SwitchConfigItem> switchConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchConfig}, null, changeQuickRedirect, true, 78092, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return BIZ_TYPE_YY.equals(getBizType(switchConfig));
        }
    }

    private static String getBizType(List<TeachingInitroom.SwitchConfigItem> switchConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchConfig}, null, changeQuickRedirect, true, 78094, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (switchConfig == null || switchConfig.isEmpty()) {
                LivingRoomLogger.error(TAG, "getBizType error, switchConfig is empty !");
                return "";
            }
            LivingRoomLogger.error(TAG, "getBizType, switchConfig.size = " + switchConfig.size());

            for (TeachingInitroom.SwitchConfigItem item : switchConfig) {
                // Names are matched exactly; with the constant on the left, an item with a null
                // name is simply skipped.
                if (BIZ_LINE.equals(item.name)) {
                    LivingRoomLogger.error(TAG, "getBizType, item is bizLine, item = " + GsonHolder.getGson().toJson(item));
                    try {
                        // configVal must be JSON object text such as {"bizType":"2"}; other text
                        // throws JSONException.
                        JSONObject jsonObject = new JSONObject(item.configVal);
                        // optString gives "" when the key is absent, and turns a numeric value
                        // into its text, e.g. 2 becomes "2".
                        return jsonObject.optString(BIZ_TYPE);
                    } catch (JSONException e) {
                        // After a parse failure the loop moves on to any later bizLine item.
                        e.printStackTrace();
                    }
                }
            }
            // Reached when no bizLine item parses.
            return "";
        }
    }
}
