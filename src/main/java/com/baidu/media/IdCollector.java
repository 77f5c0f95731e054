/*
 * Process-wide collector of long ids held in one eagerly created instance, alongside two
 * independent flags, tracking and visible, that callers set and read. Ids go into a HashSet, so
 * duplicates collapse and iteration order is unspecified; getIdsString joins them into a
 * comma-separated string.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public class IdCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IdCollector instance = new IdCollector();
    private Set<Long> ids = new HashSet<>();
    private boolean tracking = false;
    private boolean visible = true;

    private IdCollector() {
    }

    private String joinIds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Every id is followed by a comma, so {5, 9} becomes "5,9," or "9,5,"; an empty set gives
        // "".
        for (Long l : this.ids) {
            sb.append(l);
            sb.append(",");
        }
        return sb.toString();
    }

    public static IdCollector getInstance() {
        return instance;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addId(long id) {
        if (!PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1818, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.ids.add(Long.valueOf(id));
        }
    }

    public boolean isTracking() {
        return this.tracking;
    }

    public String getIdsString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1817, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String joinedIds = joinIds();
        // Only the single trailing comma left by joinIds is dropped: "5,9," becomes "5,9", and an
        // empty string stays empty.
        return joinedIds.endsWith(",") ? joinedIds.substring(0, joinedIds.length() - 1) : joinedIds;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }
}
