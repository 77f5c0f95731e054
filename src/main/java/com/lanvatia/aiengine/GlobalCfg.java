/*
 * Holds process-wide static settings: a user id that is also passed on to the LogUpper singleton,
 * and a flag that makes EvalSwitcher send cloud evaluation through the common SDK. The log-upload
 * switch is kept entirely by LogUpper.
 */
package com.lanvatia.aiengine;

import com.lanvatia.aiengine.inner.LogUpper;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class GlobalCfg {
    private static String _userId = "";
    // EvalSwitcher reads this only in its constructor, so set it before creating a switcher.
    private static boolean _useCmmSDKCloudEval = false;

    public static String getUserId() {
        return _userId;
    }

    public static boolean isLogUpEnable() {
        return LogUpper.singleton().isEnable();
    }

    public static void setLogUpEnable(boolean value) {
        LogUpper.singleton().setEnable(value);
    }

    public static void setUseCommonSDKCloudEval(boolean value) {
        _useCmmSDKCloudEval = value;
    }

    public static void setUserId(String value) {
        _userId = value;
        LogUpper.singleton().setUserId(value);
    }

    public static boolean useCommonSDKCloudEval() {
        return _useCmmSDKCloudEval;
    }
}
