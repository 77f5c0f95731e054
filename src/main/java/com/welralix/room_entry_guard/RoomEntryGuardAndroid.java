package com.welralix.room_entry_guard;

import android.util.Log;

import com.dradenor.yike.mvp.resourcedown.mix.InteractCtx;

/**
 * 房间进入检测 Android 对接
 */
public class RoomEntryGuardAndroid {

    static {
        try {
            // The native methods below bind to symbols in this library, so it must load before any
            // of them is called; otherwise each call throws UnsatisfiedLinkError.
            System.loadLibrary("room_entry_guard_core");
            Log.d("RoomEntryGuardAndroid", "native library loaded successfully");
        } catch (Exception  e) {
            Log.e("RoomEntryGuardAndroid", "static initializer: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A guard service's callback: the guard calls onStart with the item's name and config when the service's turn
     * comes; the service reports its result through onItemLaunchResult.
     */
    public interface RoomEntryGuardListener extends RoomEntryGuardCallbackDefine {
        void onStart(String itemName, String configJson);
    }

    /**
     * The interaction context that a guard service hands to the temporary data update.
     */
    public static InteractCtx createInteractCtx(String traceId, String parentTraceId, double serverTime, String extra,
                                                double startTime, double offset, boolean cacheReady) {
        return new InteractCtx(traceId, parentTraceId, serverTime, extra, startTime, offset, cacheReady);
    }

    /**
     * 生成ItemLaunchResult json
     * @param success 结果
     * @param code 错误码
     * @param msg 错误消息
     * @return ItemLaunchResult json
     */
    public static String createItemLaunchResultJson(boolean success, int code, String msg) {
        return create_item_launch_result_json_android(success, code, msg);
    }

    /**
     * 生成EntryItemConfig json
     * @param id 元素id
     * @param type 元素类型
     * @param level 元素级别
     * @param prior 元素优先级
     * @param schemaVersion EntryItemConfig结构体版本号
     * @param tag 标签内容
     * @return EntryItemConfig json
     */
    public static String createEntryItemConfigJson(String id, int type, int level, int prior, int schemaVersion, String tag) {
        return create_entry_item_config_json_android(id, type, level, prior, schemaVersion, tag);
    }

    /**
     * 注册RoomEntryService，用于接收回调
     * @param serviceName Service名称
     * @param service 实现RoomEntryGuardCallbackDefine的回调对象
     * @return 结果
     */
    public static int registerService(String serviceName, RoomEntryGuardCallbackDefine service) {
        // The callback interface declares no methods, so any object implementing it compiles here;
        // the native layer holds the reference it receives.
        return room_entry_guard_register_service_android(serviceName, service);
    }

    /**
     * 取消注册RoomEntryService
     * @return 结果
     */
    public static int unregisterService() {
        return room_entry_guard_unregister_service_android();
    }

    /**
     * 准备流程
     * @return 结果
     */
    public static int prepareGuard() {
        return room_entry_guard_prepare_android();
    }

    /**
     * 开始流程
     * @return 结果
     */
    public static int startGuard() {
        return room_entry_guard_start_android();
    }

    /**
     * 停止流程
     * @return 结果
     */
    public static int stopGuard() {
        return room_entry_guard_stop_android();
    }

    /**
     * 上报启动结果
     * @param itemId 元素唯一id
     * @param result 上报结果json
     * @return 结果
     */
    public static int onItemLaunchResult(String itemId, String result) {
        // The result string is the JSON built by createItemLaunchResultJson.
        return room_entry_launch_callback_android(itemId, result);
    }

    /**
     * Native methods are looked up by name and signature, so renaming one, changing a parameter
     * type, or moving this class to another package breaks the native binding.
     */
    private static native int room_entry_guard_prepare_android();
    private static native int room_entry_guard_start_android();
    private static native int room_entry_guard_stop_android();
    private static native int room_entry_guard_register_service_android(String serviceName, RoomEntryGuardCallbackDefine service);
    private static native int room_entry_guard_unregister_service_android();
    private static native int room_entry_launch_callback_android(String itemId, String engine);
    private static native String get_entry_item_config_schema_android();
    private static native String create_entry_item_config_json_android(String id, int type, int level, int prior, int schemaVersion, String tag);
    private static native String create_item_launch_result_json_android(boolean isSuccess, int errCode, String errMsg);

}
