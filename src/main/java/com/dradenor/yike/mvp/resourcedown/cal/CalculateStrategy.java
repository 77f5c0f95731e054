/*
 * Times resource operations by recording a start and an end timestamp per resource id, then
 * summing the elapsed spans. addStart and addEnd each fill one side of a CalculateHelper stored in
 * a concurrent map, and they can be called in either order for an id. calculate adds end minus
 * start over every complete pair, and clear empties the map for the next round.
 */
package com.dradenor.yike.mvp.resourcedown.cal;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CalculateStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaggedLogger logger;
    /**
     * Keyed by resource id. ConcurrentHashMap rejects null keys, so ids passed to addStart or
     * addEnd must be non-null.
     */
    private Map<String, CalculateHelper> map;

    /**
     * Holds the two timestamps for one resource. A value of 0 means that side was never recorded,
     * and calculate treats such a pair as incomplete.
     */
    public static class CalculateHelper {
        public long end;
        public long start;

        public CalculateHelper() {
            this.start = 0L;
            this.end = 0L;
        }
    }

    public CalculateStrategy() {
        this.logger = new TaggedLogger("CalculateStrategy", true);
        this.map = new ConcurrentHashMap();
    }

    public void addEnd(String resourceId, long time) {
        // When the changeQuickRedirect dispatch reports isSupported, the redirected call has
        // already run and the local body is skipped.
        if (PatchProxy.proxy(new Object[]{resourceId, new Long(time)}, this, changeQuickRedirect, false, 76731, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CalculateHelper helper;
        // Reuses the stored pair so that an earlier addStart for the same id is kept. Otherwise a
        // new pair is created with start 0.
        if (this.map.containsKey(resourceId)) {
            helper = this.map.get(resourceId);
            if (helper == null) {
                helper = new CalculateHelper();
            }
        } else {
            helper = new CalculateHelper();
        }
        helper.end = time;
        // The put is needed to store a new pair. For an existing pair it rewrites the same object.
        this.map.put(resourceId, helper);
    }

    public void addStart(String resourceId, long time) {
        if (PatchProxy.proxy(new Object[]{resourceId, new Long(time)}, this, changeQuickRedirect, false, 76730, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CalculateHelper helper;
        if (this.map.containsKey(resourceId)) {
            helper = this.map.get(resourceId);
            if (helper == null) {
                helper = new CalculateHelper();
            }
        } else {
            helper = new CalculateHelper();
        }
        // Calling addStart twice for one id overwrites the earlier start.
        helper.start = time;
        this.map.put(resourceId, helper);
    }

    /**
     * Example: a {start 100, end 250} and b {start 300, end 0} give 150, because b is incomplete
     * and is skipped. A pair whose end is before its start is logged and left out of the total.
     */
    public long calculate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76732, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long tot = 0;
        for (Map.Entry<String, CalculateHelper> item : this.map.entrySet()) {
            CalculateHelper value = item.getValue();
            if (value != null && value.start != 0 && value.end != 0) {
                if (value.end < value.start) {
                    this.logger.e("error", "计算解压有问题：：" + " value.start=" + value.start + " value.end=" + value.end);
                } else {
                    tot += value.end - value.start;
                }
            }
        }
        // The total is logged at error level on every call, even when it is 0.
        this.logger.e("error", "计算解压总时长：tot = " + tot);
        return tot;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, calculate returns 0 until new pairs are recorded.
        this.map.clear();
    }
}
