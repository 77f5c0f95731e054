/*
 * Maps action type strings, each prefixed iot_, to fully qualified handler class names that all
 * sit in one aiteacher action package. Building an instance fills a static HashMap shared by every
 * instance. findAction lets the Robust patch proxy answer first; otherwise it returns the entry
 * for the exact key, or null. Callers get a class name, not an object, and must pass the full key
 * including its prefix.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * padAiTeacherweb Action
 */
public final class ZYBActionFinder_IMPLPadAiTeacher implements WebActionContainer.IActionFinder {
    /**
     * Read by PatchProxy.proxy in findAction; this class never writes it, so its value is set
     * elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One map per class, kept across instances; running the constructor again overwrites each key
     * with an identical value, so size and contents do not grow.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLPadAiTeacher() {
        annoCaches.put("iot_initOneOneTeachingVirtualManAction", "com.syronix.iot.aiteacher.action.InitOneOneTeachingVirtualManAction");
        // Keys and class names often differ beyond the prefix: iot_refreshOneOneTeachingPageAction
        // resolves to RefreshOneOneTeachingVirtualManAction, so a class name cannot be derived
        // from its key.
        annoCaches.put("iot_refreshOneOneTeachingPageAction", "com.syronix.iot.aiteacher.action.RefreshOneOneTeachingVirtualManAction");
        annoCaches.put("iot_showVirtualManNativeDialogAction", "com.syronix.iot.aiteacher.action.ShowVirtualManNativeDialogAction");
        annoCaches.put("iot_releaseTeachingVirtualMan", "com.syronix.iot.aiteacher.action.ReleaseTeachingVirtualManAction");
        annoCaches.put("iot_jumpToOneOneTeachingAction", "com.syronix.iot.aiteacher.action.JumpToOneOneTeachingAction");
        annoCaches.put("iot_fetchDetailAction", "com.syronix.iot.aiteacher.action.FetchDetailAction");
        annoCaches.put("iot_fetchCorrectDetailAction", "com.syronix.iot.aiteacher.action.FetchCorrectDetailAction");
        annoCaches.put("iot_openWritingGuide", "com.syronix.iot.aiteacher.action.OpenWritingGuideAction");
        annoCaches.put("iot_sendTextToVirtualManAction", "com.syronix.iot.aiteacher.action.SendTextToVirtualManAction");
        annoCaches.put("iot_updateVirtualManInteractorStatus", "com.syronix.iot.aiteacher.action.UpdateVirtualManInteractorStatusAction");
        annoCaches.put("iot_jumpToCircleQuestionActivityAction", "com.syronix.iot.aiteacher.action.JumpToCircleQuestionActivityAction");
        annoCaches.put("iot_showCorrectIntentAction", "com.syronix.iot.aiteacher.action.ShowCorrectIntentAction");
        annoCaches.put("iot_degradeToVoiceMode", "com.syronix.iot.aiteacher.action.DegradeToVoiceModeAction");
        annoCaches.put("iot_isSupportOneOneTeachingAction", "com.syronix.iot.aiteacher.action.IsSupportOneOneTeachingAction");
        annoCaches.put("iot_oneOnOneWritingCameraAction", "com.syronix.iot.aiteacher.action.OneOnOneWritingCameraAction");
        annoCaches.put("iot_hideDegradeToVoiceModeView", "com.syronix.iot.aiteacher.action.HideDegradeToVoiceModeViewAction");
        annoCaches.put("iot_setVirtualManStopButtonStatus", "com.syronix.iot.aiteacher.action.SetVirtualManStopButtonStatusAction");
        annoCaches.put("iot_keepVirtualManAliveAction", "com.syronix.iot.aiteacher.action.KeepVirtualManAliveAction");
        // Keys differing only in a suffix, such as this one and iot_showCorrectIntentAction, are
        // separate entries that resolve to separate classes.
        annoCaches.put("iot_showCorrectIntentWithoutVirtualManAction", "com.syronix.iot.aiteacher.action.ShowCorrectIntentWithoutVirtualManAction");
        annoCaches.put("iot_switchToSmallVirtualManAction", "com.syronix.iot.aiteacher.action.SwitchToSmallVirtualManAction");
        annoCaches.put("iot_openOneOnOneTeaching", "com.syronix.iot.aiteacher.action.OpenOneOnOneTeachingAction");
    }

    /**
     * Example: iot_fetchDetailAction returns the string for FetchDetailAction, while
     * fetchDetailAction without the prefix finds nothing and yields null when no patch answers.
     */
    @Override
    public String findAction(String type) {
        // Robust hotfix hook: a patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 45952,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            // Throws ClassCastException if a patch hands back a result that is not a String.
            return (String) result.result;
        }
        return annoCaches.get(type);
    }
}
