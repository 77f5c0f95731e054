/*
 * Static lookup table for two action keys, ProcessPointData and StudyFlutterReleaseMethod, each
 * mapped to its fully qualified class name; the container reaches it with the suffix LiveCommon.
 */
package com.dradenor.process.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Maps action names to the class names that implement them.
 */
final public class ZYBProcessFinder_IMPLLiveCommon implements ProcessActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and filled in the constructor; constructing again rewrites the same
     * two entries.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBProcessFinder_IMPLLiveCommon() {
        annoCaches.put("ProcessPointData","com.baidu.homework.livecommon.event.process.ProcessPointData");
        annoCaches.put("StudyFlutterReleaseMethod","com.baidu.homework.livecommon.event.process.StudyFlutterReleaseMethod");
    }

    @Override
    public String findAction(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 57284,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for any key outside the two entries, including a null key, since none was
        // stored.
        return annoCaches.get(key);
    }
}
