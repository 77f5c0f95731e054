package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.live.plugin.intelligentconcern.IntelligentConcernPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live room's receiver of the interactive question's difficulty signal (31046, "互动题难易程度信息")
 * for the intelligent-concern plugin: the question id and its difficulty go to the plugin as a
 * TextPosition2 (offset: question id, length: difficulty), which refreshes its rules.
 */
public class IntelligentConcernHelper extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int[] codes = {31046};
    private final TaggedLogger logger = new TaggedLogger("IntelligentConcern", true);
    private IntelligentConcernPlugin plugin;

    public IntelligentConcernHelper(IntelligentConcernPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return codes;
    }

    @Override
    public boolean shouldDelay(int code) {
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject message) {
        String entity = getMessageModel().data;
        logger.d("parseMessage", "信令号：" + code + " " + entity);
        if (code != codes[0] || TextUtils.isEmpty(entity) || plugin == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(entity);
            TextPosition2 position = new TextPosition2();
            position.offset = json.optInt("exerciseId");
            position.length = json.optInt("isDifficult");
            plugin.handleRuleRefresh(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
