/*
 * Routes a decoded FACBase message to the JsonCommandHandler registered for its biz type and
 * answers through the Flutter channel reply. Handlers must be added with register before dispatch
 * can find them, and both methods share the one handler map. The message text becomes a JSONObject
 * for the handler. The handler's callback builds a response that echoes id, name and type with
 * actionResult 0. An unknown biz type, or an exception thrown while parsing or handling, is
 * answered with null instead.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.proto_gens.falcon_action_center.FacBase;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActionDispatcher {

    private Map<String, JsonCommandHandler> handlers = new HashMap<>();

    public void dispatch(FacBase.FACBase message, BasicMessageChannel.Reply reply) {
        String bizType = message.getBizType();
        JsonCommandHandler handler = handlers.get(bizType);
        if (handler != null) {
            try {
                String msg = message.getMessage();
                JSONObject jsonObject = new JSONObject();
                // Empty text or the literal "null" leaves an empty JSONObject, so handlers never
                // get null. Any other text that is not valid JSON throws and reaches the null
                // reply in the catch block.
                if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                    jsonObject = new JSONObject(msg);
                }
                // The callback may run after handle returns, and its result object is turned into
                // a string by FalconUtils.toJsonString. The catch below only covers exceptions
                // thrown before handle returns.
                handler.handle(message.getName(), jsonObject, jsonObject1 -> {
                    FacBase.FACBase facbase = FacBase.FACBase.newBuilder()
                            .setId(message.getId())
                            .setName(message.getName())
                            .setType(message.getType())
                            .setMessage(FalconUtils.toJsonString(jsonObject1))
                            .setActionResult(0)
                            .build();
                    if (reply != null) {
                        reply.reply(facbase.toByteArray());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("===falcon android ===", "error occur at reply for bizType: " + bizType);
                if (reply != null) {
                    reply.reply(null);
                }
            }
        } else {
            if (reply != null) {
                reply.reply(null);
            }
        }
    }

    /**
     * Registering the same action again replaces the earlier handler, since HashMap.put overwrites
     * the key.
     */
    public void register(JsonCommandHandler handler, String action) {
        handlers.put(action, handler);
    }
}
