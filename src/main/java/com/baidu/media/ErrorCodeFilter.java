/*
 * Checks whether a signal's sigNo is in a fixed set of blocked codes, and report logs through
 * LiveLog2 only for signals outside that set. Each method first consults the patch proxy with its
 * own index, and when that reports the call as supported its result replaces the normal body.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ErrorCodeFilter implements ConditionFilter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance that report uses; accept reads only the static set, so creating it before
     * blockedCodes is filled does no harm.
     */
    private static ErrorCodeFilter INSTANCE = null;

    static {
        INSTANCE = new ErrorCodeFilter();
    }

    private static final Set<Integer> blockedCodes = new HashSet<Integer>();

    static {
        blockedCodes.add(34010);
        blockedCodes.add(34011);
        blockedCodes.add(34300);
    }

    public static void report(final SignalModel signal, String errorCode, String logString) {

        if (PatchProxy.proxy(new Object[]{signal, errorCode, logString}, null, changeQuickRedirect, true, 20402, new Class[]{SignalModel.class, String.class,
                String.class}, Void.TYPE).isSupported) {
            return;
        }

        // For example, sigNo 34010 is accepted, so nothing is logged; a null signal makes accept
        // return false, so it is logged.
        if (!INSTANCE.accept(signal, null)) {
            LiveLog2.log(errorCode, logString);
        }
    }
    @Override
    public boolean accept(SignalModel signal, Map<String, Object> condition) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal, condition}, this, changeQuickRedirect, false, 20403, new Class[]{SignalModel.class,
                Map.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (signal == null) {
            return false;
        }

        // The condition map is not consulted; only the signal's code decides.
        return blockedCodes.contains(signal.sigNo);
    }
}
