/*
 * Flutter plugin that links Dart and native code over three kinds of channel. An init method
 * channel takes action registrations and status queries. A notification method channel sends Dart
 * calls to native DartEventListeners that are kept per method name. Message channels, created on
 * demand during registration, decode FACBase bytes and pass them to ActionDispatcher2.
 * onAttachedToEngine must run first, because it creates the messenger and both method channels
 * that every other method uses. onDetachedFromEngine unhooks the handlers and clears the shared
 * maps.
 */
package com.baidu.media;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto_gens.falcon_action_center.FacBase;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FlutterActionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Maps a Dart method name to its listeners. The map is created only when addListener is first
     * called, so notifications that arrive earlier are dropped.
     */
    private Map<String, List<DartEventListener>> listeners;
    private BasicMessageChannel normalChannel;
    /**
     * Holds one message channel per critical action name, so detaching can remove each handler.
     */
    private Map<String, BasicMessageChannel<FacBase.FACBase>> criticalChannels = new HashMap<>();
    private BinaryMessenger messenger;
    private MethodChannel nativeChannel;
    private MethodChannel initChannel;

    /**
     * Any exception during the engine lookup is logged and yields null.
     */
    public static FlutterActionPlugin getInstance(FlutterEngine flutterEngine) {
        try {
            return (FlutterActionPlugin) flutterEngine.getPlugins().get(FlutterActionPlugin.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        Log.i("===falcon android ===", "onAttachedToEngine: ");

        messenger = binding.getBinaryMessenger();
        // This channel is handled by this class's onMethodCall. The notification channel below
        // gets its own anonymous handler for Dart-to-native events.
        initChannel = new MethodChannel(messenger, FalconUtils.FalconChannel.INIT.getValue());
        nativeChannel = new MethodChannel(messenger, FalconUtils.FalconChannel.NATIVE_NOTIFICATION.getValue());
        nativeChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                String methodName = call.method;
                // These early returns never call result, so the Dart call gets no answer.
                if (methodName == null || methodName.isEmpty() || listeners == null) {
                    return;
                }
                JSONObject jsonObject = null;
                Map<String, Object> needJsonObject = (Map<String, Object>) call.arguments;
                // Null or empty arguments become an empty JSONObject, so listeners always receive
                // a non-null object.
                if (needJsonObject == null || needJsonObject.isEmpty()) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(needJsonObject);
                }
                String nativeMethod = call.method;
                // Each listener gets the same JSONObject, in the order it was added, and
                // success(null) is sent only after all of them return. A name that is missing, or
                // whose list is empty, gets the error "-1".
                if (listeners.containsKey(nativeMethod)) {
                    final List<DartEventListener> lsnrs = listeners.get(nativeMethod);
                    if (lsnrs == null || lsnrs.isEmpty()) {
                        result.error("-1", "No Native Notify Impl", new HashMap<>());
                        return;
                    }
                    for (DartEventListener lsnr : lsnrs) {
                        lsnr.receivedDartEvent(jsonObject);
                    }
                    result.success(null);
                } else {
                    result.error("-1", "No Native Notify Impl", new HashMap<>());
                }
            }
        });
        initChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Setting normalChannel to null lets a later registration create it again. The listeners
        // map is cleared but kept, so addListener keeps working.
        initChannel.setMethodCallHandler(null);
        nativeChannel.setMethodCallHandler(null);
        if (normalChannel != null) {
            normalChannel.setMessageHandler(null);
            normalChannel = null;
        }
        for (BasicMessageChannel<FacBase.FACBase> critical : criticalChannels.values()) {
            critical.setMessageHandler(null);
        }
        criticalChannels.clear();
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String methodName = call.method;
        // Calls with null arguments, including the status query, and method names other than the
        // two below return with no reply.
        if (methodName == null || methodName.isEmpty() || call.arguments == null) {
            return;
        }
        if (call.method.equals(FalconUtils.FalconMethodName.REGISTER_ACTIONS.getValue())) {
            // 注册action
            registerActions(call.arguments, result);
        } else if (call.method.equals(FalconUtils.FalconMethodName.INIT_STATUS.getValue())) {
            // 获取init状态
            result.success(FalconResults.getInitStatus());
        }
    }

    // 注册action
    private void registerActions(Object arguments, MethodChannel.Result result) {
        // A non-list argument rejects the whole batch with error code "1" and registers nothing.
        if (!(arguments instanceof List)) {
            Map<String, String> errorDetail = new HashMap<>();
            errorDetail.put("error_desc", "no_arguments");
            result.error("1", "register_args_wrong", errorDetail);
            Log.e("===falcon android ===", "registerActionsWithArguments, arguments type error");
            return;
        }

        List registerActions = (List) arguments;
        List results = new ArrayList<>();
        // Every entry adds exactly one result map, so results keep the length and order of the
        // input list. Codes: 2 for an entry that is not a map, 3 for a bad type, 4 for a missing
        // name or channel, and also 4 with register_result after registration.
        for (Object registerAction : registerActions) {
            if (!(registerAction instanceof Map)) {
                results.add(FalconResults.buildResult(2, new HashMap<String, Object>() {{
                    put("action_name", "unknown");
                    put("error_detail", "action desc error");
                }}));
                continue;
            }
            Map<String, Object> actions = (Map<String, Object>) registerAction;

            // 参数解析与校验
            String name = (String) actions.get("action_name");
            String channel = (String) actions.get("channel_name");
            String type = (String) actions.get("type");
            // The type is checked before name and channel. So an entry with type "x" and no
            // action_name gets code 3, with a null action_name.
            FalconUtils.FieldPriority priority = FalconUtils.FieldPriority.fromString(type);
            if (priority == FalconUtils.FieldPriority.INVALID) {
                Log.e("===falcon android ===", "registerActionsWithArguments, parse type error");
                results.add(FalconResults.buildResult(3, new HashMap<String, Object>() {{
                    put("action_name", name);
                    put("error_detail", "action parse type error");
                }}));
                continue;
            }
            if (name == null || name.isEmpty() || channel == null || channel.isEmpty()) {
                results.add(FalconResults.buildResult(4, new HashMap<String, Object>() {{
                    put("action_name", name == null ? "unknown" : name);
                    put("error_detail", "action args error");
                }}));
                continue;
            }

            // 注册channel
            int registerResult = registerChannel(priority, channel, name);
            // register_result is the value from registerChannel, which is 0 on every path.
            results.add(FalconResults.buildResult(4, new HashMap<String, Object>() {{
                put("action_name", name);
                put("register_result", registerResult);
            }}));
        }
        result.success(results);
    }

    // channel注册
    private int registerChannel(FalconUtils.FieldPriority priority, String channelName, String actionName) {
        // 按逻辑channel注册
        switch (priority) {
            // BUSINESS and NORMAL share one channel whose name comes from FalconChannel.NORMAL, so
            // channel_name is not used here. Only the first such registration creates it; later
            // ones return 0 without changes.
            case BUSINESS:
            case NORMAL:
                if (normalChannel != null) {
                    return 0;
                }
                normalChannel = new BasicMessageChannel<>(messenger, FalconUtils.FalconChannel.NORMAL.getValue(), StandardMessageCodec.INSTANCE);
                // Incoming objects are raw protobuf bytes, handed on with the reply so
                // ActionDispatcher2 can answer. A null message, or bytes that fail to parse, is
                // only logged and gets no reply.
                normalChannel.setMessageHandler((o, reply) -> {
                    if (o != null) {
                        byte[] bytes = (byte[]) o;
                        try {
                            FacBase.FACBase facBase = FacBase.FACBase.parseFrom(bytes);
                            ActionDispatcher2.getInstance().dispatchNormal(facBase, reply);
                        } catch (InvalidProtocolBufferException e) {
                            Log.e("===falcon android ===", "channelNormal deal msg error: " + e);
                        }
                    }
                });
                break;
            case CRITICAL:
                // Each critical action gets its own channel named by channel_name and keyed by
                // action name. Registering the same action name again keeps the first channel,
                // even if channel_name differs.
                if (criticalChannels.containsKey(actionName)) {
                    return 0;
                }
                BasicMessageChannel<Object> criticalChannel = new BasicMessageChannel<>(messenger, channelName, StandardMessageCodec.INSTANCE);
                criticalChannel.setMessageHandler((o, reply) -> {
                    if (o != null) {
                        byte[] bytes = (byte[]) o;
                        try {
                            FacBase.FACBase facBase = FacBase.FACBase.parseFrom(bytes);
                            ActionDispatcher2.getInstance().dispatchCritical(facBase, reply);
                        } catch (InvalidProtocolBufferException e) {
                            Log.e("===falcon android ===", "channelCritical deal msg error: " + e);
                        }
                    }
                });
                // The raw cast stores an Object-typed channel in the FACBase-typed map. Only
                // setMessageHandler is called on the stored values.
                criticalChannels.put(actionName, (BasicMessageChannel) criticalChannel);
                break;
        }
        return 0;
    }

    /**
     * nativeChannel is assigned in onAttachedToEngine, so these notify calls require the plugin to
     * be attached.
     */
    public void notifyLoginStatus(boolean status) {
        nativeChannel.invokeMethod("login_status", status);
    }

    public void notifyUserInfoStatus(boolean needUser) {
        nativeChannel.invokeMethod("falcon_user_info_status", needUser);
    }

    // 供dart调native监听
    public void addListener(@NonNull String name, @NonNull DartEventListener lsnr) {
        // A listener is added at most once per name, as List.contains decides, so a repeated add
        // does not cause duplicate callbacks.
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        List<DartEventListener> lsnrs = listeners.get(name);
        if (lsnrs == null) {
            lsnrs = new ArrayList<>();
            lsnrs.add(lsnr);
            listeners.put(name, lsnrs);
        } else {
            if (!lsnrs.contains(lsnr)) {
                lsnrs.add(lsnr);
            }
        }
    }

    public void removeListener(@NonNull String name, @NonNull DartEventListener lsnr) {
        if (listeners != null && listeners.containsKey(name)) {
            List<DartEventListener> lsnrs = listeners.get(name);
            if (lsnrs != null) {
                // An emptied list stays in the map. The notification handler answers it with the
                // same "-1" error as an unknown name.
                lsnrs.remove(lsnr);
            }
        }
    }

    // 接收Dart发来的事件
    public interface DartEventListener {
        /**
         * The argument is never null, because the notification handler replaces missing arguments
         * with an empty object.
         */
        void receivedDartEvent(@NonNull JSONObject jsonObject);
    }

}
