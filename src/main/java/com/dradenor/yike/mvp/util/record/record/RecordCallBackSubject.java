/*
 * Keeps an ordered list of IRecordCallback listeners and forwards each recording event to all of
 * them. Listeners join through attach, leave through detach, or replace the whole list through
 * setCallBack. Error and stop are final events: after dispatch they call release(), which empties
 * the list, so listeners must attach again before the next recording. Each method first offers the
 * call to PatchProxy and returns early when a redirect handles it, and each notify method returns
 * quietly when no listener is registered.
 */
package com.dradenor.yike.mvp.util.record.record;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 录音回调 观察者
 *
 */

public class RecordCallBackSubject {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No code in this class sets it to null. release() only clears it, so the same list is reused
     * after a session ends.
     */
    private ArrayList<IRecordCallback> observers = new ArrayList<>();

    /**
     * 增加观察者
     *
     * @param recordCallback
     */
    public void attach(IRecordCallback recordCallback) {
        if (PatchProxy.proxy(new Object[]{recordCallback}, this, changeQuickRedirect, false, 78450, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported)
            return;
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // Duplicates are kept, so a listener attached twice is notified twice per event.
        observers.add(recordCallback);
    }

    /**
     * 删除观察者
     *
     * @param recordCallback
     */
    public void detach(IRecordCallback recordCallback) {
        if (PatchProxy.proxy(new Object[]{recordCallback}, this, changeQuickRedirect, false, 78452, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported)
            return;
        if (observers != null && observers.size() > 0) {
            // ArrayList.remove(Object) drops only the first equal entry and ignores a listener
            // that is not present.
            observers.remove(recordCallback);
        }
    }

    /**
     * 通知录音失败
     *
     * @param recordError
     */
    public void notifyOnRecordError(RecordError recordError) {
        if (PatchProxy.proxy(new Object[]{recordError}, this, changeQuickRedirect, false, 78459, new Class[]{RecordError.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        // A copy is iterated: the page actions' callbacks detach themselves when notified.
        for (IRecordCallback recordCallback : new ArrayList<>(observers)) {
            recordCallback.onRecordError(recordError);
        }
        // Clearing here ends the session, so no listener receives further events until it is
        // attached again.
        release();
    }

    /**
     * 通知录音暂停
     */
    public void notifyOnRecordPause(long localRecordId, String path) {
        if (PatchProxy.proxy(new Object[]{localRecordId, path}, this, changeQuickRedirect, false, 78454, new Class[]{long.class, String.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        // The live list is iterated here, so a listener must not attach or detach from inside this
        // callback, or the loop throws ConcurrentModificationException.
        for (IRecordCallback recordCallback : observers) {
            recordCallback.onRecordPause(localRecordId, path);
        }
    }

    /**
     * 通知录音恢复
     */
    public void notifyOnRecordResume(long localRecordId, String path) {
        if (PatchProxy.proxy(new Object[]{localRecordId, path}, this, changeQuickRedirect, false, 78455, new Class[]{long.class, String.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        for (IRecordCallback recordCallback : observers) {
            recordCallback.onRecordResume(localRecordId, path);
        }
    }

    /**
     * 通知录音开始
     */
    public void notifyOnRecordStart(long localRecordId, String path) {
        if (PatchProxy.proxy(new Object[]{localRecordId, path}, this, changeQuickRedirect, false, 78453, new Class[]{long.class, String.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        // A snapshot is iterated, so a listener may detach itself from onRecordStart without
        // breaking the loop.
        for (IRecordCallback recordCallback : new ArrayList<>(observers)) {
            recordCallback.onRecordStart(localRecordId, path);
        }
    }

    /**
     * 通知录音结束
     */
    public void notifyOnRecordStop(long localRecordId, String path) {
        if (PatchProxy.proxy(new Object[]{localRecordId, path}, this, changeQuickRedirect, false, 78456, new Class[]{long.class, String.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        for (IRecordCallback recordCallback : new ArrayList<>(observers)) {
            recordCallback.onRecordStop(localRecordId, path);
        }
        // As on the error path, all listeners are cleared, but only after every one has been told
        // of the stop.
        release();
    }

    /**
     * 通知录音时间
     */
    public void notifyOnRecordTime(int recordSecond) {
        if (PatchProxy.proxy(new Object[]{recordSecond}, this, changeQuickRedirect, false, 78458, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        // This event is delivered over the live list too, so the same no-attach, no-detach rule as
        // pause applies.
        for (IRecordCallback recordCallback : observers) {
            recordCallback.onRecordTime(recordSecond);
        }
    }

    /**
     * 通知录音音量
     */
    public void notifyOnRecordVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 78457, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        if (observers == null || observers.size() == 0)
            return;
        for (IRecordCallback recordCallback : observers) {
            recordCallback.onRecordVolume(volume);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78460, new Class[0], Void.TYPE).isSupported)
            return;
        // clear() keeps the list object, so attach can follow at once on the same instance.
        if (observers != null && observers.size() > 0) {
            observers.clear();
        }
    }

    /**
     * 设置observer
     */
    public void setCallBack(IRecordCallback recordCallback) {
        if (PatchProxy.proxy(new Object[]{recordCallback}, this, changeQuickRedirect, false, 78451, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported)
            return;
        // Every existing listener is dropped before the new one is added. After this call exactly
        // one entry is registered, even if it is null.
        if (observers != null) {
            observers.clear();
        }
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(recordCallback);
    }

}
