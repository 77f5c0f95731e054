/*
 * Gives every IRecordCallback method an empty body, so a listener can extend this class and
 * override only the recording events it cares about, such as start, pause, resume, stop, elapsed
 * time, volume or error.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Any method added to IRecordCallback needs an empty override here as well, otherwise this
 * concrete class no longer compiles.
 */
public class RecordAdapter implements IRecordCallback {
    /**
     * Only the PatchProxy hook field; none of these methods consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordError(RecordError recordError) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordInnerStart(@Nullable String str, @Nullable String str2) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordPause(String str, String str2) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordResume(String str, String str2) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordStart(String str, String str2) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordStop(String str, String str2, int i, long j, boolean z, String str3) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordTime(int i) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.record.IRecordCallback
    public void onRecordVolume(int i) {
    }
}
