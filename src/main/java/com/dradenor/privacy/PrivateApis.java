package com.dradenor.privacy;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device-identity answers for app code, built on the once-read values of
 * {@link TMAtomicOnceGetters} (empty until the privacy policy is accepted).
 */
public final class PrivateApis {
    private PrivateApis() {
    }

    public static String getAndroidId(Context context) {
        return TMAtomicOnceGetters.getAndroidId(context);
    }

    public static String getImei(Context context) {
        prepare(context);
        return TMAtomicOnceGetters.getImei();
    }

    /** First non-empty, non-"unknown" serial of the three sources. */
    public static String getSN(Context context) {
        prepare(context);
        String[] candidates = {TMAtomicOnceGetters.getSN2(), TMAtomicOnceGetters.getSN3(), TMAtomicOnceGetters.getSN1()};
        for (String sn : candidates) {
            if (!TextUtils.isEmpty(sn) && !"unknown".equalsIgnoreCase(sn)) {
                return sn;
            }
        }
        return "";
    }

    /** MCC+MNC of the SIM operator, or defaultValue when there is none. */
    public static String getOperatorId(Context context, String defaultValue) {
        prepare(context);
        String operator = TMAtomicOnceGetters.getSimOperator();
        return TextUtils.isEmpty(operator) ? defaultValue : operator;
    }

    /** Name of the SIM operator as the system reports it ("" without a SIM). */
    public static String getOperatorName(Context context) {
        prepare(context);
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String getProviderName(Context context) {
        return getProviderName(context, "");
    }

    /**
     * Carrier name: the three mainland carriers are named from their MCC+MNC codes, any other
     * operator by the SIM's operator name, and defaultValue when nothing is known.
     */
    public static String getProviderName(Context context, String defaultValue) {
        prepare(context);
        String operator = TMAtomicOnceGetters.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
                default:
                    break;
            }
        }
        String name = TMAtomicOnceGetters.getSimOperatorName();
        return TextUtils.isEmpty(name) ? defaultValue : name;
    }

    private static void prepare(Context context) {
        if (context != null && ContextHolder.getContext() == null) {
            ContextHolder.installAppContext(context);
        }
    }
}
