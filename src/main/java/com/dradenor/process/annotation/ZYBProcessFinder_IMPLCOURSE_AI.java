/*
 * Answers action lookups for a single key, LiveAiRoomRouterJumpHelper, from a static map;
 * getActionFinderWithSuffix("COURSE_AI") loads it by name.
 */
package com.dradenor.process.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Maps action names to the class names that implement them.
 */
final public class ZYBProcessFinder_IMPLCOURSE_AI implements ProcessActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; each constructor call puts the same entry again, which leaves the
     * content unchanged.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBProcessFinder_IMPLCOURSE_AI() {
        annoCaches.put("LiveAiRoomRouterJumpHelper","com.dradenor.course_ai.utils.LiveAiRoomRouterJumpHelper");
    }

    @Override
    public String findAction(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 57283,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unknown keys give null, letting ActionFinderCollections try its next finder.
        return annoCaches.get(key);
    }
}
