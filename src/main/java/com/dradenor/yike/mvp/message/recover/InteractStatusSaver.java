/*
 * Records, in per-user key-value storage, that an interaction pack has been answered, using a key
 * built from the lesson id, live room id and packId. The public methods read the current lesson
 * and room from H5MessageManager. A pack counts as answered whenever its key holds any non-empty
 * value. When the Rust service is enabled, saving also reports the packId to the native signal
 * layer.
 */
package com.dradenor.yike.mvp.message.recover;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.RustServiceUtil;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.LivingRoomLogger;
import com.syronix.airclass.api.LcsNativeAPI;
import com.dradenor.yike.mvp.h5.H5MessageManager;

/**
 * 互动作答状态保存类
 */
public class InteractStatusSaver {


    private static final String TAG = "InteractStatusSaver";
    private static final String SAVE_SUFFIX = "_interact_";
    private static final String SAVE_VALUE = "0";
    /**
     * Reserved packId under which the test interaction's answer state is stored.
     */
    private static final int TEST_PACK_ID = -1;


    @NonNull
    private static String getKey(long lessonId, long liveRoomId, long packId) {
        // For lesson 5, room 7 and pack 42, the key is "5_7_interact_42".
        return "" + lessonId + "_" + liveRoomId + SAVE_SUFFIX + packId;
    }

    /**
     * 判断当前直播间lessonid，是否有该packId的作答信息
     *
     * @return
     */
    public static boolean hasAnswerStatus(long packId) {
        return hasAnswerStatus(H5MessageManager.getInstance().getLessonId(), H5MessageManager.getInstance().getLiveRoomId(), packId);
    }


    public static boolean hasTestAnswerStatus() {
        return hasAnswerStatus(TEST_PACK_ID);
    }

    /**
     * 保存当前直播间lessonid，该packId的作答状态
     */
    public static void saveAnswerStatus(long packId) {
        LivingRoomLogger.error(TAG, "InteractStatusSaver, 存储 " + packId);
        // The stored text itself never matters, because lookups only check that it is non-empty.
        LiveKvUtils.putStringForUser(getKey(H5MessageManager.getInstance().getLessonId(), H5MessageManager.getInstance().getLiveRoomId(), packId), SAVE_VALUE);
        if (RustServiceUtil.isRustEnabled()) {
            // The reserved test id is also reported here, because saveTestAnswerStatus goes
            // through this method.
            LcsNativeAPI.lcsConsumedSignalIdWrapper(packId);
        }
    }

    public static void saveTestAnswerStatus() {
        saveAnswerStatus(TEST_PACK_ID);
    }

    /**
     * 判断当前直播间lessonid，liveRoomId，是否有该packId的作答信息
     *
     * @return
     */
    private static boolean hasAnswerStatus(long lessonId, long liveRoomId, long packId) {
        final String key = getKey(lessonId, liveRoomId, packId);
        String value = LiveKvUtils.getStringForUser(key);
        // A missing or empty value means the pack has not been answered.
        boolean res = !TextUtils.isEmpty(value);
        LivingRoomLogger.error(TAG, "InteractStatusSaver, 判断,  lessonId= " + lessonId + " , liveRoomId= " + liveRoomId + " , packId= " + packId + ", res = " + res);
        return res;
    }
}
