/*
 * Decides whether a signal message should be dropped for the current live room. Unless a hot patch
 * supplies the answer, accept returns true only when the message lists target room ids and the
 * room id from params is not among them; every other case returns false, parse errors included.
 * Target ids come from signalModel.toRoomIds when notifyFlag is 1, and otherwise from the
 * "liveRoomIds" array in the JSON held by data.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomIdsFilter implements ConditionFilter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean accept(SignalModel signalModel, Map<String, Object> params) {
        // Robust hot-patch hook: when a patch is installed for this method, its result is returned
        // and the body below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{signalModel, params}, this, changeQuickRedirect, false, 20400, new Class[]{SignalModel.class, Map.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (signalModel == null || signalModel.data == null) {
            return false;
        }
        Object roomId = params.get("room_id");
        // The room id may be any object and is compared by its toString form, so an Integer 123
        // and the String "123" both match "123" in the array.
        String obj = roomId == null ? null : roomId.toString();
        int i = signalModel.defaultLevel;
        // Messages with defaultLevel -1 or 6 are never filtered.
        if (i == -1 || i == 6) {
            return false;
        }
        // A cheap substring test avoids parsing data that cannot hold the key; notifyFlag 1 skips
        // it because its ids come from toRoomIds.
        if (!signalModel.data.contains("liveRoomIds") && signalModel.notifyFlag != 1) {
            return false;
        }
        try {
            // data is parsed even when notifyFlag is 1, so malformed data makes the method return
            // false in that case too.
            JSONObject jSONObject = new JSONObject(signalModel.data);
            JSONArray optJSONArray = signalModel.notifyFlag == 1 ? signalModel.toRoomIds : jSONObject.optJSONArray("liveRoomIds");
            // A missing or empty id list, or no room id in params, keeps the message.
            if (optJSONArray == null || optJSONArray.length() <= 0 || obj == null) {
                return false;
            }
            String jSONArray = optJSONArray.toString();
            // Membership compares each array element's string form with the current room id.
            if (!TextUtils.isEmpty(jSONArray) && containsRoomId(optJSONArray, obj)) {
                return false;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("LiveRoomIdsFilter：过滤消息，当前 liveRoomId = ");
            sb.append(obj);
            sb.append(", isnm = ");
            sb.append(signalModel.notifyFlag);
            Logger11.logTagged("Signal-Filter", sb.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Linear scan over string forms: for [101, "102"], roomId "101" matches at k=0 and "102"
     * matches at k=1.
     */
    private static boolean containsRoomId(JSONArray array, String roomId) {
        for (int k = 0; k < array.length(); k++) {
            if (roomId.equals(array.optString(k))) {
                return true;
            }
        }
        return false;
    }
}
