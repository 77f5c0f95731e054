package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;

import org.json.JSONObject;

/**
 * Handler of the Falcon ARC_LOG event on the critical channel: writes the Flutter page's arc log
 * line (ArcLogHandler).
 */
public class ArcLogActionWorker implements JsonCommandHandler {
    @Override
    public String getType() {
        return FalconUtils.FalconEventType.ARC_LOG.getValue();
    }

    @Override
    public void handle(String action, @NonNull JSONObject params, @NonNull ActionCallback4 callback) {
        new ArcLogHandler().handle(BaseAppManager.getTopActivity3(), params, callback);
    }
}
