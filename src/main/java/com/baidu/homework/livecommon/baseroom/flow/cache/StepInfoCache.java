/*
 * Holds the StepInfo for each course and lesson in one shared cache, and getValue, getStepInfo and
 * getTypedValue all read that same entry through getValueForce and cast it to StepInfo.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

import java.io.Serializable;

public class StepInfoCache extends BaseCache<StepInfo> {
    private static StepInfoCache instance = new StepInfoCache();

    private StepInfoCache() {
    }

    public static StepInfoCache getInstance() {
        return instance;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // Course 12 and lesson 34 map to saas_step_12_34, and the other caches use other prefixes,
        // so the same pair gives a different key in each.
        return "saas_step_" + courseId + "_" + lessonId;
    }

    @Override
    public StepInfo getValue(long courseId, long lessonId) {
        return getTypedValue(courseId, lessonId);
    }

    /** The step info stored for the course and lesson (same entry as getTypedValue). */
    public StepInfo getStepInfo(long courseId, long lessonId) {
        return getTypedValue(courseId, lessonId);
    }

    public StepInfo getTypedValue(long courseId, long lessonId) {
        Serializable value = super.getValueForce(courseId, lessonId);
        return (StepInfo) value;
    }
}
