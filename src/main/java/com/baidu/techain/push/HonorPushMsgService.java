/*
 * Receives Honor push callbacks: data messages are repackaged as JSON and sent through
 * SecurityHelper.sendPushEvent, and new tokens are reported as registration events in the same
 * type 5 shape as the success path of HONORPushProxy.
 */
package com.baidu.techain.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.media.DebugLogger;
import com.baidu.media.SecurityHelper;
import com.baidu.media.StackTraceUtil;
import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONObject;

public class HonorPushMsgService extends HonorMessageService {

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        super.onMessageReceived(msg);
        try {
            // The message's data, type, version and msgId become one JSON string under msg; any
            // failure while building or sending is swallowed.
            JSONObject jsonObj = new JSONObject();
            String data = msg.getData();
            int type = msg.getType();
            int version = msg.getVersion();
            long msgId = msg.getMsgId();
            jsonObj.put("data", data);
            jsonObj.put("type", type);
            jsonObj.put("version", version);
            jsonObj.put("msgId", msgId);
            Bundle args = new Bundle();
            // Data messages go out as event_type 12 in a Bundle, not as an Intent through
            // handleNotification like token and click events.
            args.putInt("event_type", 12);
            args.putString("msg", jsonObj.toString());
            SecurityHelper.sendPushEvent(this, args);
        } catch (Throwable e) {
            int unused = StackTraceUtil.NONE;
        }
    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        if (TH.sDebug)
            DebugLogger.log("HonorPushMsgService onNewToken");
        if (!TextUtils.isEmpty(token)) {
            if (TH.sDebug)
                DebugLogger.log("HonorPushMsgService onNewToken success");
            Intent msgIntent = new Intent();
            msgIntent.putExtra("type", 5);
            msgIntent.putExtra("sdkVersion", SecurityHelper.getSdkVersion(this, 5));
            msgIntent.putExtra("token", token);
            msgIntent.putExtra("extra", "");
            msgIntent.putExtra("errCode", 0);
            SecurityHelper.handleNotification(this, "onReceiveRegister", msgIntent);
        } else {
            // An empty token is only logged; unlike HONORPushProxy.onFailure, nothing is reported.
            if (TH.sDebug)
                DebugLogger.log("HonorPushMsgService onNewToken is null");
        }
    }

}
