package com.baidu.media;

import com.google.gson.Gson;
import com.syronix.airclass.live.plugin.lessonrecommend.LessonRecommendPlugin;

import org.json.JSONObject;

/**
 * Handles the lesson recommendation signals of the live room (the codes the room's recommendation parser uses):
 * 51006 shows the recommendation its payload describes, 51007 hides it. A payload that does not parse is dropped.
 */
public class LessonRecommendHandler extends AbstractSignalConsumer {
    private static final int[] REGISTER_CODES = {51006, 51007};
    private final LessonRecommendPlugin plugin;

    public LessonRecommendHandler(LessonRecommendPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (plugin == null) {
            return;
        }
        if (code == 51006) {
            SignalModel model = getMessageModel();
            String payload = model != null ? model.data : null;
            if (payload == null) {
                return;
            }
            Root lessonData;
            try {
                lessonData = new Gson().fromJson(payload, Root.class);
            } catch (RuntimeException e) {
                return;
            }
            if (lessonData == null) {
                return;
            }
            plugin.setLessonData(lessonData);
            plugin.show();
        } else if (code == 51007) {
            plugin.hide();
        }
    }

    @Override
    public boolean shouldDelay(int code) {
        return false;
    }

    @Override
    public int[] getRegisterCode() {
        return REGISTER_CODES;
    }
}
