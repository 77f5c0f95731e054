/*
 * Implements each ListenerCallback method shown with an empty body, so a subclass overrides only
 * the offline task callbacks it needs and ignores the rest.
 */
package com.baidu.media;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class OfflineTaskAdapter implements ListenerCallback {

    /**
     * Static hook handed to PatchProxy elsewhere; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTaskCreated(OffLineTaskInfo offLineTaskInfo) {

    }

    @Override
    public void onTaskStart(OffLineTaskInfo offLineTaskInfo) {

    }

    @Override
    public void onTaskQueued(OffLineTaskInfo offLineTaskInfo) {

    }

    @Override
    public void onTaskResumed() {

    }

    /**
     * synchronized locks this adapter instance. The modifier is not inherited, so an override of
     * onTaskError, onTaskSuccess or onProgress runs unsynchronized unless it declares synchronized
     * again.
     */
    @Override
    public synchronized void onTaskError(OffLineTaskInfo offLineTaskInfo, Exception e) {

    }

    @Override
    public void onCdnSwitch(String oldCDN, String newCDN) {

    }

    @Override
    public void onDownSpeed(long speed, String cdnDomain) {

    }

    @Override
    public void onTaskStop() {

    }

    @Override
    public void onTaskPaused(OffLineTaskInfo offLineTaskInfo) {

    }

    @Override
    public synchronized void onTaskSuccess(OffLineTaskInfo offLineTaskInfo) {

    }

    @Override
    public void onTaskFailed(OffLineTaskInfo offLineTaskInfo, Exception e) {

    }

    @Override
    public synchronized void onProgress(OffLineTaskInfo offLineTaskInfo, int progress) {

    }
}
