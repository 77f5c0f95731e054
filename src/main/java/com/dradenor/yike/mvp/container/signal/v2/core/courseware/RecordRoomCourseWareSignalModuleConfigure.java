/*
 * Configures the recorded room, where no signal is recovered by page: isNeedRecover returns false
 * and parsePage returns null. The map of signals exempt from latest-only handling is built from
 * the container's signal mapper instead of a fixed number.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description: 录播间
 **/
public class RecordRoomCourseWareSignalModuleConfigure extends CourseWareSignalModuleConfigure {
    public static final String pageTagId = "firstPageId_[fake]_[forRecordPlus]";

    public RecordRoomCourseWareSignalModuleConfigure(ContainerManager containerManager, long courseId, long lessonId) {
        super(containerManager, courseId, lessonId);
    }

    /**
     * 不参与“仅保留最新”逻辑的 sigNo 配置：
     * 取信令映射中类型为 3、1、2、4 的项
     */
    @Override
    public Map<Integer, Integer> configSigNoForLatestIgnore() {
        // A null or empty mapper yields an empty map, not null.
        Map<Integer, Integer> tmpSM = containerManager.collectSignalMapper();
        Map<Integer, Integer> result = new HashMap<>();
        if (tmpSM != null && !tmpSM.isEmpty()) {
            List<Integer> aimSigTypes = new ArrayList<Integer>() {{
                add(3);
                add(1);
                add(2);
                add(4);
            }};
            Iterator<Map.Entry<Integer, Integer>> itr = tmpSM.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<Integer, Integer> peek = itr.next();
                // Keys and values are copied as they are, e.g. mapper {100→1, 101→5, 102→4} yields
                // {100→1, 102→4}.
                if (aimSigTypes.contains(peek.getValue())) {
                    result.put(peek.getKey(), peek.getValue());
                }
            }
        }
        return result;
    }

    /**
     * 录播间不按页面挽回
     *
     * @param signalModel 信令
     */
    @Override
    public boolean isNeedRecover(SignalModel signalModel) {
        return false;
    }

    @Override
    public String parsePage(SignalModel signalModel) {
        return null;
    }
}
