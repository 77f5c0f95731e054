/*
 * Static reporters that turn an exercise CardInfo into analytics events. Four of them send
 * alternating key/value strings through StatisticsBase.onNlogStatEvent, and reportQuestionCard
 * goes through LiveStatLogger.logEvent. Each method first asks PatchProxy and returns without
 * logging when the proxy reports isSupported. Every method dereferences the card, so callers must
 * pass a non-null CardInfo, and the question-based reporters also need a non-null
 * getQuestionItem().
 */
package com.baidu.media;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExerciseStatsReporter {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportPlaybackSubmitClick(CardInfo _cardInfo) {
        if (PatchProxy.proxy(new Object[]{_cardInfo}, null, changeQuickRedirect, true, 20994, new Class[]{CardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Numeric ids become strings through + "", and the type value is always sent as "0" here.
        StatisticsBase.onNlogStatEvent("PLAYERBACK_EXERCISE_SUBMMIT_CLICK", "lessonId", _cardInfo.mLessonId + "", "type", "0");
    }

    public static void reportTopicClick(CardInfo _cardInfo, boolean _isShown) {
        if (PatchProxy.proxy(new Object[]{_cardInfo, new Byte(_isShown ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 20995, new Class[]{CardInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // _isShown picks the event: true logs LIVE_ON_TOPIC_CLICKED and false logs
        // LIVE_PACK_UP_TOPIC_CLICKED, both keyed by lesson_id.
        if (_isShown) {
            StatisticsBase.onNlogStatEvent("LIVE_ON_TOPIC_CLICKED", "lesson_id", _cardInfo.mLessonId + "");
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_PACK_UP_TOPIC_CLICKED", "lesson_id", _cardInfo.mLessonId + "");
    }

    public static void reportQuestionCard(CardInfo _cardInfo, int msgId) {
        if (PatchProxy.proxy(new Object[]{_cardInfo, new Integer(msgId)}, null, changeQuickRedirect, true, 20992, new Class[]{CardInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records the device clock as ctime and DateUtils' approximate server time as stime,
        // alongside the exercise, lesson and message ids.
        LiveStatLogger.logEvent("zhibo", "questioncard", "exerciseid", _cardInfo.getQuestionItem().getQuestionId() + "", "lessonid", _cardInfo.mLessonId + "", "ctime", System.currentTimeMillis() + "", "stime", DateUtils.getApproximateServerTimeMillis() + "", "msgid", msgId + "");
    }

    public static void reportHideQuestion(CardInfo _cardInfo) {
        if (PatchProxy.proxy(new Object[]{_cardInfo}, null, changeQuickRedirect, true, 20993, new Class[]{CardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from reportShowQuestion only in signNo "31007", its sign name and type "hide".
        // Both share the event name LIVE_LCS_RECEIVE_SHOW_OR_HIDE, so the type value tells them
        // apart.
        StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE_SHOW_OR_HIDE", "exerciseId", _cardInfo.getQuestionItem().getQuestionId() + "", "signNo", "31007", "sign", "SIGN_NO_NOTIFY_CLOSE_QUESTION", "type", "hide", "lesson", _cardInfo.mLessonId + "", "clienttimems", System.currentTimeMillis() + "", "servertimems", DateUtils.getApproximateServerTimeMillis() + "");
    }

    public static void reportShowQuestion(CardInfo _cardInfo) {
        if (PatchProxy.proxy(new Object[]{_cardInfo}, null, changeQuickRedirect, true, 20991, new Class[]{CardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE_SHOW_OR_HIDE", "exerciseId", _cardInfo.getQuestionItem().getQuestionId() + "", "signNo", "31006", "sign", "SIGN_NO_NOTIFY_START_QUESTION", "type", "show", "lesson", _cardInfo.mLessonId + "", "clienttimems", System.currentTimeMillis() + "", "servertimems", DateUtils.getApproximateServerTimeMillis() + "");
    }
}
