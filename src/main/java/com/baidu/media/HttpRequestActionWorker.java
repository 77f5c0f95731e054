package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.syronix.airclass.flutter.action.common.FalconCommonHttpRequestAction;
import org.json.JSONObject;

/**
 * Handler of the Falcon HTTP_REQUEST event on the critical channel: sends the request the Flutter
 * page describes (FalconCommonHttpRequestAction) and answers with its result.
 */
public class HttpRequestActionWorker implements JsonCommandHandler {
    @Override
    public String getType() {
        return FalconUtils.FalconEventType.HTTP_REQUEST.getValue();
    }

    @Override
    public void handle(String action, @NonNull JSONObject params, @NonNull ActionCallback4 callback) {
        new FalconCommonHttpRequestAction().sendRequest(BaseAppManager.getTopActivity3(), params, callback);
    }
}
