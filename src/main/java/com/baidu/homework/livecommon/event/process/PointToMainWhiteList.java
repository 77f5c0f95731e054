/*
 * Decides whether a statistics event code belongs to a set of id prefixes, and reads a remote
 * switch flag, both backed by static state shared by every method. The set starts from four
 * built-in point ids; loadWhiteList fetches the androidPointToMainProcess switch, caches it in
 * switchItem and adds any ids from its JSON "whiteList" array. isInWhiteList and isSwitchOn each
 * trigger that load lazily when their field is null. reset clears both fields, so the next query
 * rebuilds the set and fetches the switch again.
 */
package com.baidu.homework.livecommon.event.process;

import android.text.TextUtils;

import com.baidu.media.GsonHolder;
import com.baidu.media.SwitchKey;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.YKPoints;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class PointToMainWhiteList {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null only after reset, until the next loadWhiteList rebuilds it from the built-in ids.
     */
    private static Set<String> whiteList = builtInWhiteList();
    /**
     * Stays null until a fetch succeeds, so isSwitchOn keeps retrying the load while it is null.
     */
    private static AppSwitchItem switchItem = null;

    private static Set<String> builtInWhiteList() {
        Set<String> list = new HashSet<>();
        list.add(YKPoints.Study_RankMod_duration_V823.id);
        list.add(YKPoints.Study_CameraClass_duration_V825.id);
        list.add(YKPoints.Study_SkinStyle_duration_V825.id);
        list.add(YKPoints.Study_MainProcess_point.id);
        return list;
    }

    public static void reset() {
        switchItem = null;
        whiteList = null;
    }

    public static boolean isInWhiteList(String eventCode) {
        // When a registered redirect handles the call, its result is returned instead of running
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventCode},null,changeQuickRedirect,true,13804,new Class[]{String.class},Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (whiteList == null) {
            loadWhiteList();
        }
        if (whiteList != null) {
            Iterator<String> it = whiteList.iterator();
            while (it.hasNext()) {
                // Matching is by prefix, so an entry "X1" accepts "X1_extra"; eventCode must be
                // non-null once the set has entries.
                if (eventCode.startsWith(it.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void loadWhiteList() {
        if (PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,13803,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Built-in ids are seeded before the fetch, so they stay in the set even when the switch
        // is empty or parsing fails.
        if (whiteList == null) {
            whiteList = builtInWhiteList();
        }

        try {
            switchItem = SwitchConfig2.getSwitch(SwitchKey.androidPointToMainProcess);
            // An empty switch value leaves only the built-in ids, but switchItem is already cached
            // for isSwitchOn.
            if (TextUtils.isEmpty(switchItem.val)) {
                return;
            }
            JSONObject json = new JSONObject(switchItem.val);
            // With no "whiteList" key, optJSONArray gives null, String.valueOf turns it into
            // "null", and Gson parses that to null, which the next check skips.
            Set<String> tmpSet = GsonHolder.getGson().fromJson(
                    String.valueOf(
                            json.optJSONArray("whiteList")),
                    new TypeToken<HashSet<String>>() {
            }.getType());
            if (tmpSet != null) {
                // Entries are added to the existing set, so loading again without reset keeps
                // earlier entries.
                whiteList.addAll(tmpSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,13802,new Class[0],Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (switchItem == null) {
            loadWhiteList();
        }
        // The switch counts as on only when its match value is exactly 1.
        return switchItem != null && switchItem.match == 1L;
    }
}
