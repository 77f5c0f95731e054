/*
 * Consumes signal messages with codes 31027 and 31041 for ScreenMediaControllerPlugin and never
 * asks for them to be delayed. For 31027 it reads score fields from the JSON payload, with missing
 * values defaulting to 0 or empty, and passes the total score to the plugin's rank display. It
 * shows a score toast only for qualifying voice-comment payloads. Code 31041 is registered but has
 * no handling.
 */
package com.dradenor.yike.screen.plugin.bar;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.TimeFormatUtils;
import com.baidu.media.LessonType;

import org.json.JSONObject;

public class ScreenMediaControllerParser extends AbstractSignalConsumer{
    /**
     * getRegisterCode returns this array as-is, so these are exactly the codes this consumer
     * subscribes to.
     */
    private static int[] pipeCodes = {31027, 31041};
    private LessonType mType;
    private ScreenMediaControllerPlugin mediaControllerPlugin;
    public ScreenMediaControllerParser(ScreenMediaControllerPlugin _screenMediaControllerPlugin, LessonType type) {
        mediaControllerPlugin = _screenMediaControllerPlugin;
        mType = type;
    }
    @Override
    public void consumeMessage(int code, JSONObject data) {
        switch (code) {
            case 31027:
                // A null payload is ignored, so the rank display is not touched.
                if (data == null) break;

                //phase 1
                int score = data.optInt("score", 0);
        		int totalScore = data.optInt("totalScore", 0);
        		int rankNo = data.optInt("rankNo", 0);
        		String comment = data.optString("comment", "");
        		mediaControllerPlugin.showRankInfo(totalScore);

                //phase 2
                int vcType = data.optInt("vcType", 0);
                // Example: vcType 1, a non-empty comment and score 5 show the toast. A score of 0,
                // a missing score or an empty comment skips it.
                if(vcType == 1 && !TextUtils.isEmpty(comment) && score > 0) {
                    TimeFormatUtils.showScoreToast(comment, score, R.drawable.small_rocket);
                }
                break;
            case 31041:
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return pipeCodes;
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }

}
