/*
 * Decides from a remote JSON config whether the current device gets a device-specific UI.
 * deviceIsMatch reads the config string, clears and refills the static model list through
 * parseConfig, and returns true only when the list holds Build.MODEL and the state switch has not
 * been turned off.
 */
package com.dradenor.yike.mvp.plugin.aibanxue;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.Logger11;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class zbkBxDeviceUIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("zbkBxDeviceUIConfig", true);

    /**
     * Only ever changed to false, by parseConfig when state is "off"; nothing in this class sets
     * it back to true.
     */
    public static boolean isMatch = true;
    public static List<String> mList = new ArrayList<>();
    public static boolean deviceIsMatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                69824, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        String str = ConfigStore2.getString(ConfigKey2.zbkBxDeviceUIConfig);
        // Cleared before parsing so that models from an earlier read do not carry over.
        mList.clear();
        Logger11.log("zbkBxDeviceUIConfig parseConfig : " +str);
        parseConfig(str);
        // Example: the config {"state":"on","deviceModel":["X","Y"]} on a device whose model is Y
        // gives true; an empty or missing config leaves the list empty and gives false.
        if(mList != null && !mList.isEmpty() && mList.contains(Build.MODEL) && isMatch) {
            return true;
        }
        return false;
    }


    public static void parseConfig(String str) {
        if(PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true,
                69825, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject data=new JSONObject(str);
            //控制开关
            String state = data.optString("state");
            if(state.equals("off")) {
                isMatch = false;
            }
            //型号list
            JSONArray deviceModels = data.optJSONArray("deviceModel");
            if(deviceModels != null) {
                for(int i=0; i<deviceModels.length(); i++) {
                    mList.add(deviceModels.optString(i));
                }
            }
            Logger11.log("zbkBxDeviceUIConfig parseConfig success");
        } catch (Exception e) {
            Logger11.log("zbkBxDeviceUIConfig parseConfig fail");
            e.printStackTrace();
        }
    }

}
