/*
 * Decides whether Cocos features are on for the running app by reading a remote JSON gray-release
 * config, matching the app id and version code, and bucketing the user by uid. setValue caches the
 * raw config in cocosSDKVal, getCocosSDKSwitch loads it on demand and evaluates it for the current
 * app, and getCompressTextureSwitch builds on that answer and stores its own result per user. A
 * separate static flag, set from room download info, backs canUseRuntime. Each method except
 * isListedAppId and canUseRuntime first passes its arguments to PatchProxy and returns that result
 * instead when it reports isSupported.
 */
package com.dradenor.yike.mvp.container.impl.cocos;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosSwitchUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("CocosSwitch", true);
    /**
     * Starts as true, so canUseRuntime reports true until setCocosContainerSelect sees a non-empty
     * list; being static, it is shared by every caller in the process.
     */
    private static boolean cocosContainerSelect = true;
    /**
     * Raw config text cached by setValue; while it is null, getCocosSDKSwitch loads it before
     * evaluating.
     */
    public static String cocosSDKVal;

    public static boolean canUseRuntime() {
        return cocosContainerSelect;
    }

    // Gray release: the last two digits of the uid are compared with the percentage
    private static boolean checkUidByPercent(long uid, float percent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid), new Float(percent)}, null, changeQuickRedirect, true, 64606, new Class[]{Long.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A zero uid or a zero percent counts as not released and returns false.
        boolean z = uid != 0 && percent != 0.0f;
        if (!z) {
            logger.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        } else if (percent == 1.0f) {
            logger.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        } else {
            // Example: uid 12345 with percent 0.3 gives 45 against 30, so false; uid 12320 gives
            // 20 against 30, so true.
            int i = (int) (uid % 100);
            int i2 = (int) (percent * 100.0f);
            logger.d("checkUidByPercent", "uidLast= " + i + ",percentValue=" + i2);
            return i < i2;
        }
    }

    public static boolean getCompressTextureSwitch(boolean z) {
        boolean z2 = false;
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 64607, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean cocosSDKSwitch = getCocosSDKSwitch();
        // The result is true only when the Cocos SDK switch, the remote useCompressTexture switch
        // (match equal to 1) and the caller's flag are all on.
        boolean z3 = SwitchConfig2.getSwitch(SwitchKey.useCompressTexture).match == 1;
        logger.e("getCompressTextureSwitch", "是否使用纹理压缩，cocosSDK:" + cocosSDKSwitch + ",compressTexture" + z3);
        if (cocosSDKSwitch && z3 && z) {
            z2 = true;
        }
        // Written for the current user on every call, false included, so a stored true is replaced
        // as soon as any condition turns off.
        KeyValueStore.putBoolForUser("use_compress_texture_key", z2);
        return z2;
    }

    public static void setValue() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the cache each time it runs; getCocosSDKSwitch calls it only while cocosSDKVal
        // is null.
        cocosSDKVal = ConfigStore2.getConfigValue(ConfigKey2.zybCocosSDKAllAppGray);
        if (AppContext2.isQaOrDebug()) {
            logger.d("setValue", "cocosSDKVal = " + cocosSDKVal);
        }
    }

    public static boolean getCocosSDKSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64608, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (cocosSDKVal == null) {
            setValue();
        }
        // The answer depends on the current app id, version code and logged-in uid.
        return getCocosSDKSwitchByPackageName(BaseAppManager.getAppId());
    }

    public static boolean getCocosSDKSwitchByPackageName(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 64605, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(cocosSDKVal) || TextUtils.isEmpty(str)) {
            logger.e("getCocosSDKSwitch", "水星配置读取失败或包名有误，水星配置：" + cocosSDKVal + "，包名：" + str);
            return false;
        }
        int versionCode2 = AppContext2.getAppVersion();
        long uid3 = AppContext2.getInstance().getUid();
        TaggedLogger taggedLogger = logger;
        taggedLogger.d("getCocosSDKSwitch", "水星配置：" + cocosSDKVal + ",包名：" + str + ",curVc:" + versionCode2 + ",uid:" + uid3);
        try {
            // Expects an object whose android key holds entries with appId, vc and percent; text
            // that is not JSON or lacks that key throws JSONException and ends in false.
            JSONArray jSONArray = new JSONObject(cocosSDKVal).getJSONArray("android");
            // The listing test is an exact match on each entry's appId. An empty array also
            // counts as not listed, so it returns true.
            String jSONArray2 = jSONArray.toString();
            // An app that is not listed in the config is switched on
            if (!TextUtils.isEmpty(jSONArray2) && !isListedAppId(jSONArray, str)) {
                return true;
            }
            if (jSONArray.length() > 0) {
                // For a listed app, the first entry with the same appId and a vc not above the
                // current version decides. Example: entry appId a, vc 100, percent 0.5, version
                // 120 and a uid ending in 37 give 37 < 50, so true; with version 90 no entry
                // applies and the result is false.
                for (int i = 0; i < jSONArray.length(); i++) {
                    // These strict getters throw on any entry lacking appId, vc or percent, even
                    // one before the matching entry, which ends the scan with false.
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String string = jSONObject.getString("appId");
                    int i2 = jSONObject.getInt("vc");
                    float d2 = (float) jSONObject.getDouble("percent");
                    if (AppContext2.isQaOrDebug()) {
                        logger.d("getCocosSDKSwitch", "appId：" + string + ",vc：" + i2 + ",percent:" + d2);
                    }
                    if (str.equals(string) && versionCode2 >= i2) {
                        return checkUidByPercent(uid3, d2);
                    }
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the lenient opt getters, so entries that are not objects or lack appId are skipped
     * instead of throwing.
     */
    private static boolean isListedAppId(JSONArray jSONArray, String str) {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.optJSONObject(i);
            if (jSONObject != null && str.equals(jSONObject.optString("appId"))) {
                return true;
            }
        }
        return false;
    }

    public static void setCocosContainerSelect(RoomDownInfoList roomDownInfoList) {
        // A null argument, or a null or empty list, leaves the previous selection in place.
        if (PatchProxy.proxy(new Object[]{roomDownInfoList}, null, changeQuickRedirect, true, 64609, new Class[]{RoomDownInfoList.class}, Void.TYPE).isSupported || roomDownInfoList == null) {
            return;
        }
        List<RoomDownInfoList.RoomDownInfo> list = roomDownInfoList.downInfoList;
        if (list != null && list.size() > 0) {
            // Only the first download entry is read; the value 1 selects the container, and any
            // other value turns canUseRuntime off.
            cocosContainerSelect = roomDownInfoList.downInfoList.get(0).cocosContainerSelect == 1;
        }
    }
}
