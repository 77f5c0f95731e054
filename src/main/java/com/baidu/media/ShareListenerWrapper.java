package com.baidu.media;

import com.baidu.homework.common.utils.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the share dialog's status events into the JSON result a web page expects:
 * {"result": 1 on success / 0 on failure or cancel, "shareType": channel code}. The channel code
 * is 1 WeChat friend, 2 WeChat moments, 3 QQ friend, 4 QQ zone, 0 any other. A channel click
 * alone reports nothing.
 */
public class ShareListenerWrapper {
    public final ShareUtils.ShareStatusListener listener;
    private final ResultCallback16 callback;

    public ShareListenerWrapper(ResultCallback16 callback) {
        this.callback = callback;
        this.listener = new ShareUtils.ShareStatusListenerAdapter() {
            @Override
            public void onShareSuccess(ShareUtils.ShareChannel shareChannel) {
                report(1, shareChannel);
            }

            @Override
            public void onShareFail(ShareUtils.ShareChannel shareChannel, int errorCode, String errorMsg) {
                report(0, shareChannel);
            }

            @Override
            public void onShareCancel(ShareUtils.ShareChannel shareChannel) {
                report(0, shareChannel);
            }
        };
    }

    private void report(int result, ShareUtils.ShareChannel channel) {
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

    private static int channelCode(ShareUtils.ShareChannel channel) {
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
