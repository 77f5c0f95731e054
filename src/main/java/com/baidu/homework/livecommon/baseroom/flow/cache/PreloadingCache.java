/*
 * Keeps one shared cache of preloading data per course and lesson, with a typed read and a helper
 * that sets the target state of every courseware item and stores the result back.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;

import java.io.Serializable;

/**
 * 类描述：备课数据缓存
 */
public class PreloadingCache extends BaseCache<TeachingPreloading> {
    private static PreloadingCache instance = new PreloadingCache();

    private PreloadingCache() {
    }

    public static PreloadingCache getInstance() {
        return instance;
    }

    /**
     * 将缓存中所有课件的目标状态设为指定状态
     *
     * @param courseId  课程id
     * @param lessonId  课节id
     * @param destState 要设置的状态
     */
    public static void modifyBecauseChange(long courseId, long lessonId, int destState) {
        TeachingPreloading preloading = getInstance().getValueForce(courseId, lessonId);
        // When no entry exists, nothing is created or stored.
        if (preloading == null) return;
        for (TeachingPreloading.CourseWareItem courseWareItem : preloading.courseWare) {
            courseWareItem.destStatus = destState;
        }
        // Writing the edited object back under the same key is what records the new states in the
        // cache.
        getInstance().storeValue(courseId, lessonId, preloading);
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        // Example: course 12 and lesson 34 give saas_preloading_12_34.
        return "saas_preloading_" + courseId + "_" + lessonId;
    }

    @Override
    public TeachingPreloading getValue(long courseId, long lessonId) {
        return getTypedValue(courseId, lessonId);
    }

    /**
     * A missing entry comes back as null, and an entry of another type makes the cast throw
     * ClassCastException.
     */
    public TeachingPreloading getTypedValue(long courseId, long lessonId) {
        Serializable valueForce = super.getValueForce(courseId, lessonId);
        return (TeachingPreloading) valueForce;
    }
}
