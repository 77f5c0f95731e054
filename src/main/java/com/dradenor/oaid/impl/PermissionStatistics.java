package com.dradenor.oaid.impl;

import com.dradenor.log.SLog;
import com.dradenor.nlog.statistics.Statistics;

/**
 * Steps of the OAID permission flow (explanatory dialog, system request, SDK answer, OAID
 * request), each logged and sent as one statistics event with the step's name.
 */
public class PermissionStatistics {
    private static final String TAG = "PermissionStatistics";
    private static final String EVENT = "OAID_PERMISSION_STEP";

    public enum PermissionStep {
        /** First OAID answer was limited: the permission flow starts. */
        OAID_REQUEST_FIRST,
        /** The final OAID result after the permission flow reached the observers. */
        OAID_REQUEST_FINAL,
        /** The host activity was finishing, so no dialog could be shown. */
        EXP_HOST_ACTIVITY_NULL,
        /** No title or content: the system request ran without the explanatory dialog. */
        EXP_NO_CONTENT_TITLE,
        START_SHOW_PERMISSION_DIALOG,
        CANCEL_DIALOG,
        CONFIRM_DIALOG,
        REQUEST_PERMISSION,
        PERMISSION_GRANTED,
        PERMISSION_DENY,
        PERMISSION_ASK_AGAIN,
        /** The SDK never answered the permission request in time. */
        PERMISSION_CALLBACK_NOT_INVOKE,
        /** The OAID request after a grant finished. */
        OAID_INVOKE_FINISH
    }

    private PermissionStatistics() {
    }

    public static void log(PermissionStep step) {
        if (step == null) {
            return;
        }
        SLog.d(TAG, "oaid permission step: %s", step.name());
        Statistics.INSTANCE.onNlogStatEvent(EVENT, "step", step.name());
    }

    /** The step with the flags of the OAID result it ended with. */
    public static void logWithState(PermissionStep step, boolean isLimited, boolean isSupported, boolean isSupportRequestPermission) {
        if (step == null) {
            return;
        }
        SLog.d(TAG, "oaid permission step: %s limited=%s supported=%s supportRequest=%s",
                step.name(), isLimited, isSupported, isSupportRequestPermission);
        Statistics.INSTANCE.onNlogStatEvent(EVENT, "step", step.name(),
                "limited", isLimited ? "1" : "0",
                "supported", isSupported ? "1" : "0",
                "supportRequest", isSupportRequestPermission ? "1" : "0");
    }
}
