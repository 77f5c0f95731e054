/*
 * Decides whether the ClassInOptimize switch is on: the switch item must have match 1 and its JSON
 * config must hold classStep 1. Both values are cached in static fields and fetched from
 * SwitchConfig2 and ConfigStore2 whenever either is null.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassInOptSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaggedLogger logger = new TaggedLogger("OptSwitch", true);
    public static AppSwitchItem classInOptItem = null;
    public static String classInOptConfig = null;

    public static boolean isClassInOptEnabled() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13606, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reloads both values together if either is missing.
        if (classInOptConfig == null || classInOptItem == null) {
            loadConfig();
        }
        if (classInOptItem.match == 1) {
            String config = classInOptConfig;
            try {
                if (TextUtils.isEmpty(config)) {
                    return false;
                }
                // For example {"classStep":1} gives true; a missing classStep defaults to 0 and
                // gives false, and malformed JSON gives false through the catch.
                return new JSONObject(config).optInt("classStep", 0) == 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void loadConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        classInOptItem = SwitchConfig2.getSwitch(SwitchKey.ClassInOptimizeCom);
        classInOptConfig = ConfigStore2.getConfig(ConfigKey2.ClassInOptimizeConfig);
        logger.e("setValue", "classInOptItem = " + classInOptItem + ", classInOptConfig = " + classInOptConfig);
    }
}
