/*
 * Looks up handler class names for the course AI action names. findAction lets the Robust
 * PatchProxy answer first. When the proxy does not answer, findAction reads a static HashMap that
 * each constructor call refills with the same pairs.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Finder for the COURSE_AI action names. Each one resolves to a class in
 * com.dradenor.course_ai.actions.
 */
public final class ZYBActionFinder_IMPLCOURSE_AI implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap();
    public ZYBActionFinder_IMPLCOURSE_AI() {
        annoCaches.put("aiInteractiveUnlock","com.dradenor.course_ai.actions.AiInteractiveUnlockAction");
        // The HD keys map to classes whose names start with Hx, and "HDEndRecord" resolves to
        // HxStopRecord rather than to a class with End in its name.
        annoCaches.put("HDEndRecord","com.dradenor.course_ai.actions.HxStopRecord");
        annoCaches.put("aiGobackRoom","com.dradenor.course_ai.actions.AiGobackRoomAction");
        annoCaches.put("aiGetCurrentCredits","com.dradenor.course_ai.actions.AiGetCurrentCreditsAction");
        annoCaches.put("aiMenu","com.dradenor.course_ai.actions.AiMenuAction");
        annoCaches.put("aiShowDigitalHuman","com.dradenor.course_ai.actions.AiShowDigitalHumanAction");
        annoCaches.put("aiLoading","com.dradenor.course_ai.actions.AiLoadingAction");
        annoCaches.put("aiSpeechSubmit","com.dradenor.course_ai.actions.AiSpeechSubmitAction");
        annoCaches.put("aiClosedContainer","com.dradenor.course_ai.actions.AiClosedContainerAction");
        annoCaches.put("aiAnimateCreditsMilestone","com.dradenor.course_ai.actions.AiAnimateCreditsMilestoneAction");
        // "HDStartRecord" pairs with HxStartRecord, so starting and stopping a recording are
        // separate keys with separate classes.
        annoCaches.put("HDStartRecord","com.dradenor.course_ai.actions.HxStartRecord");
    }

    public String findAction(String pathFull) {
        ChangeQuickRedirect patch$Redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathFull}, this, patch$Redirect, false, 45940, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null for any name not put above, including the lowercase "hdstartrecord".
        return annoCaches.get(pathFull);
    }
}
