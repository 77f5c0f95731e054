/*
 * Shared cache of SignalRecover data per course and lesson, with its own key prefix and a getValue
 * that returns the stored entry cast to SignalRecover.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;

import java.io.Serializable;

public class SignalRecoverCache extends BaseCache<SignalRecover> {

    private static final SignalRecoverCache instance = new SignalRecoverCache();

    public static SignalRecoverCache getInstance() {
        return instance;
    }


    @Override
    public String getKey(long courseId, long lessonId) {
        return "signal_recover_" + courseId + "_" + lessonId;
    }

    @Override
    public SignalRecover getValue(long courseId, long lessonId) {
        return getTypedValue(courseId, lessonId);
    }

    /**
     * A missing entry yields null, and an entry of another type makes the cast throw
     * ClassCastException.
     */
    public SignalRecover getTypedValue(long courseId, long lessonId) {
        Serializable value = super.getValueForce(courseId, lessonId);
        return (SignalRecover) value;
    }
}
