package com.baidu.media;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the share service's events (valueCallback, a ShareListener) into the JSON result a web
 * page expects: {"result": 1 on success / 0 on failure or cancel, "shareType": channel code}, the
 * code being 1 WeChat friend, 2 WeChat moments, 3 QQ friend, 4 QQ zone, 0 any other. A channel
 * click alone reports nothing.
 */
public class ShareResultCallback {
    public final ShareListener valueCallback;
    private final ResultCallback16<JSONObject> callback;

    public ShareResultCallback(ResultCallback16<JSONObject> callback) {
        this.callback = callback;
        this.valueCallback = new ShareListener() {
            @Override
            public void onShareCancel(ShareChannel shareChannel) {
                report(0, shareChannel);
            }

            @Override
            public void onShareChannelClick(ShareChannel shareChannel) {
            }

            @Override
            public void onShareFail(ShareChannel shareChannel, int errorCode, String errorMessage) {
                report(0, shareChannel);
            }

            @Override
            public void onShareSuccess(ShareChannel shareChannel) {
                report(1, shareChannel);
            }
        };
    }

    private void report(int result, ShareListener.ShareChannel channel) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("shareType", channelCode(channel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.callback(json);
    }

    private static int channelCode(ShareListener.ShareChannel channel) {
        if (channel == null) {
            return 0;
        }
        switch (channel) {
            case WEIXIN_FRIEND:
                return 1;
            case WEIXIN_CIRCLE:
                return 2;
            case QQ_FRIEND:
                return 3;
            case QQ_CIRCLE:
                return 4;
            default:
                return 0;
        }
    }
}
