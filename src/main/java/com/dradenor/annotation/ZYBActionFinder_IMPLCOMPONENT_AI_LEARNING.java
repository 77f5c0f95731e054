/*
 * Resolves the action names of the AI teaching component, the aitopic_ and correct families, to
 * handler class names in one package. The constructor fills a static HashMap shared by all
 * instances. findAction returns the patched result when the Robust PatchProxy reports one.
 * Otherwise it reads the map and gives null for an unknown name.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLCOMPONENT_AI_LEARNING implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap();
    public ZYBActionFinder_IMPLCOMPONENT_AI_LEARNING() {
        annoCaches.put("aitopic_virtualHumanHidden","com.dradenor.yike.ai.teaching.action.AITopicVirtualHumanHideAction");
        annoCaches.put("aitopic_sendSSERequest","com.dradenor.yike.ai.teaching.action.AITopicSendSSERequestAction");
        annoCaches.put("aitopic_virtualHumanUpdateLayout","com.dradenor.yike.ai.teaching.action.AITopicVirtualHumanUpdateAction");
        // Several keys do not match their class names: "correctPlay" maps to CorrectPlaySucAction
        // and "correctPrePlay" maps to CorrectPreCacheAction. The class is named only in this
        // string, so renaming the class means editing it here.
        annoCaches.put("correctPlay","com.dradenor.yike.ai.teaching.action.CorrectPlaySucAction");
        annoCaches.put("correctNextStage","com.dradenor.yike.ai.teaching.action.CorrectNextStageAction");
        annoCaches.put("aitopic_virtualHumanShow","com.dradenor.yike.ai.teaching.action.AITopicVirtualHumanShowAction");
        annoCaches.put("correctStartRecord","com.dradenor.yike.ai.teaching.action.CorrectStartRecordAction");
        // "aitopic_openWindow" resolves to OpenCameraH5Action, another key that shares no word
        // with its class.
        annoCaches.put("aitopic_openWindow","com.dradenor.yike.ai.teaching.action.OpenCameraH5Action");
        annoCaches.put("correctCancelRecord","com.dradenor.yike.ai.teaching.action.CorrectCancelRecordAction");
        annoCaches.put("correctAnim","com.dradenor.yike.ai.teaching.action.CorrectAnimAction");
        annoCaches.put("correctStopRecord","com.dradenor.yike.ai.teaching.action.CorrectStopRecordAction");
        annoCaches.put("correctLoadSuc","com.dradenor.yike.ai.teaching.action.CorrectLoadSucAction");
        annoCaches.put("correctPrePlay","com.dradenor.yike.ai.teaching.action.CorrectPreCacheAction");
        annoCaches.put("aitopic_config","com.dradenor.yike.ai.teaching.action.AitopicConfigAction");
    }

    public String findAction(String pathFull) {
        ChangeQuickRedirect patch$Redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathFull}, this, patch$Redirect, false, 45938, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each lookup is an exact, case-sensitive key match.
        return annoCaches.get(pathFull);
    }
}
