/*
 * Implements every IRecordCallback event as an empty method, so a listener can extend this class
 * and override only the events it needs, such as onRecordStop, while every other notification is
 * ignored.
 */
package com.dradenor.yike.mvp.util.record.record;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 录音回调适配
 */
public class RecordAdapter implements IRecordCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRecordError(RecordError recordError) {
    }

    @Override
    public void onRecordPause(long localRecordId, String path) {
    }

    @Override
    public void onRecordResume(long localRecordId, String path) {
    }

    @Override
    public void onRecordStart(long localRecordId, String path) {
    }

    @Override
    public void onRecordStop(long localRecordId, String path) {
    }

    @Override
    public void onRecordTime(int recordSecond) {
    }

    @Override
    public void onRecordVolume(int volume) {
    }
}
