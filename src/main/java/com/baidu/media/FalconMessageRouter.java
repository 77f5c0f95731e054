/*
 * Dispatches incoming FACBase messages to handlers registered by name and replies over a Flutter
 * BasicMessageChannel. For a known name the message text is parsed as a JSON object and passed to
 * the handler along with a callback; the callback builds a reply FACBase that copies the request's
 * id, hit timestamp, name and type, and carries the JSON-encoded result and an action result of 0.
 * An unknown name, or an exception thrown while parsing or calling the handler, produces a null
 * reply instead.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.proto_gens.falcon_action_center.FacBase;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 消息路由器，负责分发Falcon消息到相应的处理类
public class FalconMessageRouter {

    private Map<String, JsonCommandHandler> handlers = new HashMap<>();

    // 消息处理方法
    public void handleFalconMessage(FacBase.FACBase method, BasicMessageChannel.Reply reply) {
        JsonCommandHandler handler = handlers.get(method.getName());
        if (handler != null) {
            try {
                String requestMessage = method.getMessage();
                JSONObject jsonObject = new JSONObject();
                // Empty text or the literal string null falls back to an empty object, so handlers
                // always receive a non-null JSONObject.
                if (!TextUtils.isEmpty(requestMessage) && !"null".equals(requestMessage)) {
                    jsonObject = new JSONObject(requestMessage);
                }
                handler.handle(
                        method.getName(),
                        jsonObject,
                        result -> {
                            FacBase.FACBase message =
                                    FacBase.FACBase.newBuilder()
                                            .setId(method.getId())
                                            .setHitTimestamp(method.getHitTimestamp())
                                            .setName(method.getName())
                                            .setType(method.getType())
                                            .setMessage(FalconUtils.toJsonString(result))
                                            .setActionResult(0)
                                            .build();
                            if (reply != null) {
                                reply.reply(message.toByteArray());
                            }
                        });

            } catch (Exception e) {
                Log.e(
                        "===falcon android ===",
                        "error occur at reply for bizType: " + method.getBizType());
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
     * 注册消息处理器
     */
    public void registerHandler(JsonCommandHandler handler, String type) {
        // A second registration for the same type replaces the earlier handler.
        handlers.put(type, handler);
    }
}
