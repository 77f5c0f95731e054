package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;

import org.json.JSONObject;

/**
 * Handler of the Falcon LOG_EVENT event on the critical channel: sends the Flutter page's stat
 * event (label and params) through StatSender.
 */
public class LogEventActionWorker implements JsonCommandHandler {
    @Override
    public String getType() {
        return FalconUtils.FalconEventType.LOG_EVENT.getValue();
    }

    @Override
    public void handle(String action, @NonNull JSONObject params, @NonNull ActionCallback4 callback) {
        new StatSender().handleAction(BaseAppManager.getTopActivity3(), params, callback);
    }
}
