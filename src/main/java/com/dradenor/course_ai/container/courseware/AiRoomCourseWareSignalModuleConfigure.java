/*
 * Narrows course-ware signal handling for the AI room. The signal map is read from the container
 * manager on each call, and only entries whose value is 1, 2, 3 or 4 are kept. Page parsing and
 * recovery are switched off for every signal. Each override replaces a hook of
 * CourseWareSignalModuleConfigure.
 */
package com.dradenor.course_ai.container.courseware;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalModuleConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AiRoomCourseWareSignalModuleConfigure extends CourseWareSignalModuleConfigure {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String pageTagId = "firstPageId_[fake]_[forRecordPlus]";

    public AiRoomCourseWareSignalModuleConfigure(ContainerManager containerManager, long roomId, long planId) {
        super(containerManager, roomId, planId);
    }

    /**
     * Builds a fresh map rather than editing the container's map. For example, {10→1, 11→7, 12→4}
     * gives {10→1, 12→4}. A null or empty source gives an empty map, never null.
     */
    @Override
    public Map<Integer, Integer> configSigNoForLatestIgnore() {
        // When a Robust patch is registered for this method, its result is returned and the code
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46654, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map)proxy.result;
        } else {
            Map<Integer, Integer> sigNoMap = this.containerManager.collectSignalMapper();
            Map<Integer, Integer> tempMap = new HashMap();
            if (sigNoMap != null && !sigNoMap.isEmpty()) {
                // These are the accepted values. Order does not matter, because contains() scans
                // all four.
                List<Integer> includesIds = new ArrayList<Integer>() {
                    {
                        this.add(3);
                        this.add(1);
                        this.add(2);
                        this.add(4);
                    }
                };
                Iterator<Entry<Integer, Integer>> iterator = sigNoMap.entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry<Integer, Integer> entry = iterator.next();
                    // The filter tests the entry's value, not its key, and the key is copied
                    // unchanged.
                    if (includesIds.contains(entry.getValue())) {
                        tempMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            return tempMap;
        }
    }

    /**
     * Returns null for every task, so no page is derived from signals here.
     */
    @Override
    public String parsePage(SignalModel task) {
        return null;
    }

    /**
     * No signal is ever marked for recovery.
     */
    @Override
    public boolean isNeedRecover(SignalModel task) {
        return false;
    }
}
