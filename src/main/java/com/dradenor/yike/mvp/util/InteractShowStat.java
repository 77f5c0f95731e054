/*
 * Logs interaction statistics through StatLogger: statShow records a receive event with the
 * interaction id, the type and a remapped action type as a string, and statShowSuccess records an
 * expose event with the id and type.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.StatLogger;

public class InteractShowStat {
    public static void statShow(String interactId, String interactType, int actionType) {

        // action type 1 is reported as 0, 3 as 2, anything else as 1
        StatLogger.logEvent(LiveStatEvents.generalInteractionReceive, "interact_id", interactId, "interact_type", interactType, "action_type",
                (actionType != 1 ? (actionType == 3 ? 2 : 1) : 0) + "");
    }

    public static void statShowSuccess(String interactId, String interactType) {
        StatLogger.logEvent(LiveStatEvents.generalInteractionExpose, "interact_id", interactId, "interact_type", interactType);
    }
}
