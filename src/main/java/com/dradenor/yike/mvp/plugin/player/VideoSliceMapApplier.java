/*
 * Turns a JSON object with numeric-string keys and numeric values into a Long-to-Long map and
 * hands it to the play controller's updateAiPositionMap. apply runs parse and then applyMap;
 * applyMap can also be called directly with a map built elsewhere. Null or empty input, or a
 * missing play controller, ends without any call to the player.
 */
package com.dradenor.yike.mvp.plugin.player;

import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 {@code JSONObject} 里解析 {@code key -> val} 的时间映射，再推给播放器组件。<br>
 * <br>
 * 特殊语义：
 * <ul>
 *   <li>key / val 必须 {@code >= 0}</li>
 *   <li>key 解析失败或值负数 → 跳过该项，不中断整体解析</li>
 * </ul>
 */
public final class VideoSliceMapApplier {

    private static final String TAG = "VideoSliceMapApplier";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger LOG = new TaggedLogger(TAG, true);

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private VideoSliceMapApplier() {}

    /**
     * 主入口：解析并下发给播放器。<br>
     * 解析失败的项只打日志并跳过。
     */
    public static void apply(JSONObject videoSliceMap) {
        if (PatchProxy.proxy(new Object[]{videoSliceMap}, null, changeQuickRedirect, true, 73496,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // parse returns null for null or empty JSON, which applyMap treats as nothing to send.
        Map<Long, Long> map = parse(videoSliceMap);
        applyMap(map);
    }

    /**
     * 已经解析好的 map 直接下发。
     */
    public static void applyMap(Map<Long, Long> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 73497,
                new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty map, e.g. from JSON where every entry was skipped, is not sent, so
        // updateAiPositionMap is never called with an empty map.
        if (map == null || map.isEmpty()) {
            return;
        }
        IPlayControllerComponentService service = ControllerProvider.getInstance()
                .getManager(IPlayControllerComponentService.class);
        // The map is dropped, not kept for later, when the service is not registered.
        if (service == null) {
            LOG.e(TAG, "IPlayControllerComponentService 不可用，videoSliceMap 丢弃");
            return;
        }
        service.updateAiPositionMap(map);
    }

    /**
     * Package-private, so the parsing can run without reaching the player; returns null for null
     * or empty input but an empty map when every entry was skipped.
     */
    static HashMap<Long, Long> parse(JSONObject videoSliceMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoSliceMap}, null, changeQuickRedirect, true, 73498,
                new Class[]{JSONObject.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (videoSliceMap == null || videoSliceMap.length() == 0) {
            return null;
        }
        HashMap<Long, Long> map = new HashMap<>();
        Iterator<String> it = videoSliceMap.keys();
        while (it.hasNext()) {
            String k = it.next();
            try {
                // Keys must be plain base-10 integers: "12" gives 12, while "1.5" or "abc" throws
                // NumberFormatException and that entry is skipped.
                long key = Long.parseLong(k);
                long val = videoSliceMap.getLong(k);
                // Zero is allowed on either side; only negative values are dropped.
                if (key < 0 || val < 0) {
                    LOG.e(TAG, "非法项已跳过 from=" + key + " to=" + val);
                    continue;
                }
                // Different key strings can give the same number, e.g. "01" and "1" both give 1;
                // the one iterated last overwrites the other.
                map.put(key, val);
            } catch (NumberFormatException | JSONException e) {
                LOG.e(TAG, "解析 videoSliceMap 项失败 key=" + k);
            }
        }
        return map;
    }
}
