/*
 * Consumes score signals with code 31027 and hands each parsed UserScoreLcsBean to
 * RcdScorePlugin.updateUserScore. A message is handled only when the plugin and its activity
 * exist, the activity isn't finishing, the payload text is non-empty and the code matches.
 */
package com.dradenor.yike.mvp.plugin.record.score;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.homework.common.net.model.v1.UserScoreLcsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RcdScoreParser extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only code registered for; consumeMessage checks it again.
     */
    public static int[] codeArray = {31027};
    RcdScorePlugin mPlugin;

    public RcdScoreParser(RcdScorePlugin mPlugin) {
        this.mPlugin = mPlugin;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int i, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), jSONObject}, this, changeQuickRedirect, false, 75521, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The score comes from the current message model's data string, not from the JSONObject
        // argument.
        String payload = getMessageModel().data;

        if (mPlugin != null && mPlugin.inputer.mActivity != null && !mPlugin.inputer.mActivity.isFinishing() && !TextUtils.isEmpty(payload) && i == 31027) {
            UserScoreLcsBean userScoreLcsBean = GsonHolder.getGson().fromJson(payload, UserScoreLcsBean.class);
            if (mPlugin != null) mPlugin.updateUserScore(userScoreLcsBean.uid, userScoreLcsBean.score, userScoreLcsBean.totalScore);
        }
    }

    @Override
    public boolean shouldDelay(int i) {
        // Score messages are consumed at once and never delayed.
        return false;
    }
}
