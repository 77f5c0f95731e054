package com.baidu.media;

import com.syronix.airclass.live.plugin.ad.ADPlugin;

import org.json.JSONObject;

/**
 * Keeps the live room's pre-class / post-class ad in step with the lesson: the lesson status signal (31009, its
 * curLessonStatus, as the video player's parser reads it) hands the new status to the ad plugin, which shows the ad of
 * that status or closes it.
 */
public class AdLessonStatusHandler extends AbstractSignalConsumer {
    // 31009: 课程状态信令
    private static final int[] REGISTER_CODES = {31009};
    private final ADPlugin plugin;

    public AdLessonStatusHandler(ADPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (plugin == null || data == null || code != 31009) {
            return;
        }
        int lessonStatus = data.optInt("curLessonStatus", -1);
        if (lessonStatus >= 0) {
            plugin.updateLessonStatus(lessonStatus);
        }
    }

    @Override
    public int[] getRegisterCode() {
        return REGISTER_CODES;
    }
}
