/*
 * Resolves web action names to handler class names for WebActionContainer. Seventeen pairs go into
 * a static table shared by all instances when an instance is constructed. findAction asks
 * PatchProxy first and only then looks the name up, returning null when it is absent.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK implements WebActionContainer.IActionFinder{
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK() {
        // Every key here starts with AI_, so a caller sending an unprefixed name such as
        // checkWindowFlags gets null from this finder.
        annoCaches.put("AI_checkWindowFlags", "com.dradenor.highschool.aisdk.actions.CheckWindowFlagsAction");
        annoCaches.put("AI_checkPermission", "com.dradenor.highschool.aisdk.actions.CheckPermissionAction");
        // Key case is not uniform (AI_ChangeDeviceVolume beside AI_changeBrightnessMode) and
        // matching is exact, so the case must be copied as written here.
        annoCaches.put("AI_ChangeDeviceVolume", "com.dradenor.highschool.aisdk.actions.SetAudioVolumeAction");
        annoCaches.put("AI_changeBrightnessMode", "com.dradenor.highschool.aisdk.actions.SetBrightnessModeAction");
        annoCaches.put("AI_NetworkType", "com.dradenor.highschool.aisdk.actions.NetworkTypeAction");
        annoCaches.put("AI_saveToAlbum", "com.dradenor.highschool.aisdk.actions.SaveToAlbumAction");
        annoCaches.put("AI_GetDeviceVolume", "com.dradenor.highschool.aisdk.actions.GetAudioVolumeAction");
        annoCaches.put("AI_ChangeScreenBrightness", "com.dradenor.highschool.aisdk.actions.SetScreenBrightnessAction");
        annoCaches.put("AI_GetScreenBrightness", "com.dradenor.highschool.aisdk.actions.GetScreenBrightnessAction");
        annoCaches.put("AI_requestPermission", "com.dradenor.highschool.aisdk.actions.RequestPermissionAction");
        annoCaches.put("AI_getHighSchoolAISdkVersionAction", "com.dradenor.highschool.aisdk.actions.GetHighSchoolAISdkVersionAction");
        annoCaches.put("AI_configWindowFlags", "com.dradenor.highschool.aisdk.actions.ConfigWindowFlagsAction");
        annoCaches.put("AI_gotoWriteSettings", "com.dradenor.highschool.aisdk.actions.OpenWriteSettingAction");
        annoCaches.put("AI_NetworkSpeed", "com.dradenor.highschool.aisdk.actions.NetworkSpeedAction");
        annoCaches.put("AI_checkWriteSettingsState", "com.dradenor.highschool.aisdk.actions.CheckWriteSettingAction");
        annoCaches.put("AI_getBrightnessMode", "com.dradenor.highschool.aisdk.actions.GetBrightnessModeAction");
        // The same class string is registered by the LiveCommon finder under
        // jumpToPhoneSettingPage, so two names in two tables lead to one handler.
        annoCaches.put("AI_gotoAppSettings", "com.dradenor.highschool.aisdk.actions.OpenAppSettingAction");
    }

    @Override
    public String findAction(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45944, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unknown names and null both return null, since no null key is stored.
        return annoCaches.get(name);
    }
}
