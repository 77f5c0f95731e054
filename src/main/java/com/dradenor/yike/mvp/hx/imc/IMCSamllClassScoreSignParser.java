/*
 * Listens for two score-update signal codes and turns each received message into a score update on
 * the small-class score plugin. consumeMessage reads the current SignalModel and stops when there
 * is no model, no plugin, or when the plugin's activity is gone or finishing. It then parses the
 * JSON payload into HxStuCommonEncourage with the shared Gson and calls updateUserScore. The flag
 * passed with it records which of the two codes arrived.
 */
package com.dradenor.yike.mvp.hx.imc;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.media.SignalModel;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;

import org.json.JSONObject;

public class IMCSamllClassScoreSignParser extends AbstractSignalConsumer {
    IMCSmallClassScorePlugin mPlugin;

    public IMCSamllClassScoreSignParser(IMCSmallClassScorePlugin plugin) {
        this.mPlugin = plugin;
    }

    // 学分更新信号
    public static int codeArray[] = new int[]{
            83204,
            83214,
    };

    @Override
    public int[] getRegisterCode() {
        // Returns the shared static array itself, so the codes registered are whatever codeArray
        // holds at the moment of registration.
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int sigNo) {
        return false;
    }

    @Override
    public void consumeMessage(int sigConsume, JSONObject connData) {
        // The signal number and payload come from the model returned by getMessageModel, not from
        // the method's own parameters.
        SignalModel messageModel = getMessageModel();
        if (messageModel != null) {

            //防崩溃保护
            if (mPlugin == null) {
                return;
            }

            // 防止NPE
            Activity activity = mPlugin.inputer.mActivity;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int signalType = messageModel.sigNo;
            String jsonData = messageModel.data;
            if (!TextUtils.isEmpty(jsonData)) {

                HxStuCommonEncourage updateScoreData = GsonHolder.getGson().fromJson(jsonData, HxStuCommonEncourage.class);
                // A payload that Gson maps to null ends handling without any update.
                if (updateScoreData == null) {
                    return;
                }

                // Signal numbers other than the two listed cases match no branch and are dropped
                // silently.
                switch (signalType) {
                    // 接收学分
                    case 83204: {
                        // false makes the plugin check group, room and lesson ids.
                        mPlugin.updateUserScore(updateScoreData, false);
                        break;
                    }
                    // 接收学分
                    case 83214: {
                        // true makes the plugin check only room and lesson ids, skipping the group
                        // id.
                        mPlugin.updateUserScore(updateScoreData, true);
                        break;
                    }
                }
            }
        }
    }
}
