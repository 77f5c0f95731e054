/*
 * Turns a reminder message into a statistics event through StatLogger, with one method for the
 * show event and one for the close-click event. Both methods compare the message's sceneType
 * against each AnswerType ordinal plus one and map it to three numeric codes: warn_class_one,
 * warn_class_two and warn_action. They then log those codes with the message text, the shared
 * static AIVersion and the extra info, each under its own event id. The close method logs only
 * when the scene is recognized, while the show method logs any other value with the default codes
 * 1, 1, 1.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util;

import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;

public class IntelligentNlogUtils {

    /**
     * Both methods read this at log time and send it as AItactics_version; it starts empty, so
     * events carry an empty version until something assigns it.
     */
    public static String AIVersion = "";
    /**
     * Passed to PatchProxy.proxy at the top of each method; each method uses its own numeric id in
     * that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void intellgentShowNlog(MessageInfo remindInfo) {
        // When the proxy result reports isSupported, this method returns at once and logs nothing.
        if (PatchProxy.proxy(new Object[]{remindInfo}, null, changeQuickRedirect, true, 73950, new Class[]{MessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (remindInfo == null) {
            return;
        }
        // These defaults stay in effect when sceneType matches no branch, so an unknown scene is
        // still logged as 1, 1, 1.
        int warnClassOne = 1;
        int warnClassTwo = 1;
        int warnAction = 1;
        // sceneType is 1-based: a value n matches the AnswerType whose ordinal is n - 1, and the
        // first matching branch wins. warn_action numbers the scenes 1 to 12 in chain order.
        if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.noAnswer.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 1;
            warnAction = 1;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.quickError.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 3;
            warnAction = 2;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityError.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 3;
            warnAction = 3;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.cumulativeError.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 3;
            warnAction = 4;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.difficultRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 5;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.errorToRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 6;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 7;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityThreeRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 8;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityFiveRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 9;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuitySevenRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 10;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.distanceIsShort.ordinal() + 1) {
            warnClassOne = 2;
            warnClassTwo = 4;
            warnAction = 11;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1) {
            warnClassOne = 3;
            warnClassTwo = 5;
            warnAction = 12;
        }

        // Each value is concatenated with "", so a null message, extraInfo or AIVersion is sent as
        // the text "null" instead of throwing.
        StatLogger.logEvent(MvpStat.YK_N294_148_3,
                "warn_class_one", warnClassOne + "",
                "warn_class_two", warnClassTwo + "",
                "warn_action", warnAction + "",
                "content", remindInfo.message + "",
                "AItactics_version", AIVersion + "",
                "extra", remindInfo.extraInfo + "");
    }

    /**
     * Uses the same mapping as the show method, so the two chains must stay in step when an
     * AnswerType is added.
     */
    public static void intellgentCloseClickNlog(MessageInfo remindInfo) {
        if (PatchProxy.proxy(new Object[]{remindInfo}, null, changeQuickRedirect, true, 73951, new Class[]{MessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (remindInfo == null) {
            return;
        }
        // For each recognized sceneType a branch overwrites these values, and an unrecognized one
        // returns before logging, so these defaults never reach the log.
        int warnClassOne = 1;
        int warnClassTwo = 1;
        int warnAction = 1;
        if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.noAnswer.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 1;
            warnAction = 1;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.quickError.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 3;
            warnAction = 2;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityError.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 3;
            warnAction = 3;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.cumulativeError.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 3;
            warnAction = 4;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.difficultRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 5;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.errorToRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 6;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 7;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityThreeRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 8;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuityFiveRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 9;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.continuitySevenRight.ordinal() + 1) {
            warnClassOne = 1;
            warnClassTwo = 2;
            warnAction = 10;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.distanceIsShort.ordinal() + 1) {
            warnClassOne = 2;
            warnClassTwo = 4;
            warnAction = 11;
        } else if (remindInfo.sceneType == IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1) {
            warnClassOne = 3;
            warnClassTwo = 5;
            warnAction = 12;
        } else {
            // Unlike the show method, an unrecognized sceneType produces no close event at all.
            return;
        }
        // Uses the same keys and string formatting as the show event; only the event id differs.
        StatLogger.logEvent(MvpStat.YK_N294_149_2,
                "warn_class_one", warnClassOne + "",
                "warn_class_two", warnClassTwo + "",
                "warn_action", warnAction + "",
                "content", remindInfo.message + "",
                "AItactics_version", AIVersion + "",
                "extra", remindInfo.extraInfo + "");
    }
}
