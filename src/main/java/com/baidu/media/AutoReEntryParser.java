/*
 * Reacts to signal code 31097 by moving the user from the current activity to a re-entry screen.
 * Per-user storage holds a router string for each course and lesson pair, and a single id for the
 * last handled message. storeRouter must have saved a router for the pair, or consumeMessage has
 * nothing to open. consumeMessage drops repeated message ids and messages that arrive once a
 * switch has begun. Otherwise it records the id and schedules a task that finishes the activity
 * and opens AutoReEntryActivity.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.reentry.AutoReEntryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

import org.json.JSONObject;

public class AutoReEntryParser extends AbstractSignalConsumer {
    /**
     * Checked at the start of each method; when the proxy call reports the call as supported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOGGER = new TaggedLogger("autoReEntry", true);
    /**
     * The only code returned by getRegisterCode.
     */
    private static int[] registerCodes = new int[]{31097};
    private LiveBaseActivity activity;
    private long courseId;
    private long lessonId;
    /**
     * Set to true only when the delayed task actually runs, so it blocks messages that arrive
     * after that point.
     */
    private boolean running = false;

    public AutoReEntryParser(LiveBaseActivity activity, long courseId, long lessonId) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * Builds the storage key, for example courseId 12 and lessonId 34 give "12_34_router".
     */
    private static String buildRouterKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 13354, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_router";
    }

    public static String getRouter(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 13351, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String string = KeyValueStore.getStringForUser(buildRouterKey(courseId, lessonId));
        LOGGER.e("AutoReEntryParser", "get: courseId = " + courseId + ", lessonId = " + lessonId + ", router = " + string);
        return string;
    }

    public static void storeRouter(long courseId, long lessonId, String router) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), router}, null, changeQuickRedirect, true, 13350, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("AutoReEntryParser", "store: courseId = " + courseId + ", lessonId = " + lessonId + ", uriString = " + router);
        KeyValueStore.putStringForUser(buildRouterKey(courseId, lessonId), router);
    }

    /**
     * One key for all courses and lessons, so only the most recent handled message id is
     * remembered.
     */
    private static String messageKey() {
        return "mvp_router_msg";
    }

    private static long getMessageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13352, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long id = KeyValueStore.getLongForUser(messageKey());
        LOGGER.e("AutoReEntryParser", "get: messageId = " + id);
        return id;
    }

    private static void storeMessageId(long msgId) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(msgId)}, null, changeQuickRedirect, true, 13353, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("AutoReEntryParser", "store: msgId = " + msgId);
        KeyValueStore.putLongForUser(messageKey(), msgId);
    }

    @Override
    public void consumeMessage(int messageCode, JSONObject message) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(messageCode), message}, this, changeQuickRedirect, false, 13355, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            long msgId = getMessageModel().msgId;
            int randomDelay = message.optInt("randomDelay");
            String toastTips = message.optString("toastTips");
            LOGGER.e("AutoReEntryParser", "parseMessage: randomDelay = " + randomDelay + ", toastTips = " + toastTips + ", msgId = " + msgId);
            // A stored id of zero or less never counts as a duplicate.
            if (getMessageId() > 0 && getMessageId() == msgId) {
                LOGGER.e("AutoReEntryParser", "parseMessage: message duplicate, return");
            } else if (this.running) {
                LOGGER.e("AutoReEntryParser", "parseMessage: isRunning = true, return");
            } else {
                // The id is stored before the router check, so a message that finds no router is
                // still treated as handled.
                storeMessageId(msgId);
                String router = getRouter(courseId, lessonId);
                // Re-entry is skipped if there is no activity, either id is zero, or no router was
                // stored for this pair.
                if (activity != null && courseId != 0 && lessonId != 0 && !TextUtils.isEmpty(router)) {
                    int second = 1000;
                    // randomDelay outside 1 to 60 keeps the 1000 ms default. With randomDelay 10,
                    // nextInt gives 0 to 9, so the delay is 0 to 9000 ms. Results of 1000 or less
                    // fall back to 1000, and randomDelay 1 always gives 1000.
                    if (randomDelay > 0 && randomDelay <= 60) {
                        int delay = new Random().nextInt(randomDelay) * 1000;
                        if (delay > 1000) {
                            second = delay;
                        }
                    }
                    LOGGER.e("AutoReEntryParser", "parseMessage: delay time = " + second);
                    activity.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13356, new Class[0], Void.TYPE).isSupported) {
                                AutoReEntryParser.LOGGER.e("AutoReEntryParser", "parseMessage: execute run");
                                // The activity may have finished during the delay, and then
                                // nothing happens.
                                if (activity != null && !activity.isFinishing()) {
                                    AutoReEntryParser.LOGGER.e("AutoReEntryParser", "parseMessage: execute run valid");
                                    running = true;
                                    activity.finish();
                                    // Passes the stored router and the message's toast tips to the
                                    // re-entry screen.
                                    activity.startActivity(AutoReEntryActivity.createIntent(activity, router, toastTips));
                                }
                            }
                        }
                    }, (long) second);
                }
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }
}
