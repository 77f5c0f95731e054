/*
 * Fetches the interaction time points that the native layer keeps as a JSON string, maps them to
 * InteractSignalWrapper objects and looks one up by playback time. Nothing is cached: each lookup
 * queries the native layer and parses the JSON again.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.text.TextUtils;

import com.baidu.media.GsonHolder;
import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.api.LcsNativeAPI;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;

import java.util.ArrayList;
import java.util.List;

public class RustInteractUtil {
    private static final String TAG = "RustInteractUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills these fields by reflection, so the snake_case names must match the JSON keys.
     * interact_id is parsed but not copied into the wrapper.
     */
    public static class InteractItem implements INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long end_time;
        private long interact_id;
        private String interact_name;
        private long start_time;

        InteractItem() {
        }
    }

    /**
     * Returns a new list that is never null. It is empty when the native string is empty, or when
     * it parses to null or an empty array. Malformed JSON makes Gson throw, which this method does
     * not catch.
     */
    public static List<InteractSignalWrapper> getInteracts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76492, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<InteractItem> interacts;
        List<InteractSignalWrapper> allSymbolList = new ArrayList<>();
        String itemJsons = LcsNativeAPI.getLocalSignalPointWrapper();
        if (TextUtils.isEmpty(itemJsons)) {
            RecoverLog.d(TAG, "getLocalSignalPointWrapper empty");
            return allSymbolList;
        } else if ((interacts = (List) GsonHolder.getGson().fromJson(itemJsons, new TypeToken<List<InteractItem>>() {
        }.getType())) == null || interacts.isEmpty()) {
            RecoverLog.d(TAG, "getLocalSignalPointWrapper parsed empty");
            return allSymbolList;
        } else {
            for (int i = 0; i < interacts.size(); i++) {
                InteractSignalWrapper interactSignalWrapper = new InteractSignalWrapper();
                InteractItem item = interacts.get(i);
                // Only start time, end time and name are carried over, in the native list's order.
                interactSignalWrapper.withStartTime(item.start_time).withEndTime(item.end_time).withName(item.interact_name);
                // Every wrapper built here gets the same "from rust" key.
                interactSignalWrapper.withKey("from rust");
                allSymbolList.add(interactSignalWrapper);
            }
            return allSymbolList;
        }
    }

    /**
     * Both ends are inclusive and the first match in list order wins. For example, with 1000–5000,
     * times 1000 and 5000 match and 5001 returns null. With overlapping ranges, the earlier list
     * entry is returned.
     */
    public static InteractSignalWrapper findInteractByTime(long timeMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMs)}, null, changeQuickRedirect, true, 76493, new Class[]{long.class}, InteractSignalWrapper.class);
        if (result.isSupported) {
            return (InteractSignalWrapper) result.result;
        }
        List<InteractSignalWrapper> allInteractList = getInteracts();
        for (int i = 0; i < allInteractList.size(); i++) {
            InteractSignalWrapper interactSymbol = allInteractList.get(i);
            if (timeMs >= interactSymbol.startTimeM && timeMs <= interactSymbol.endTimeM) {
                return interactSymbol;
            }
        }
        return null;
    }
}
