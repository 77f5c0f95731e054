/*
 * Fans download events out to the registered DownloadCallback6 listeners through one shared
 * instance. Callers add listeners with addListener or addListenerFirst and drop them all with
 * removeAllListeners. Each notify method walks the listener list in order and calls one callback
 * method on each listener with the same arguments. Every method except getInstance first offers
 * its arguments to PatchProxy under its own numeric id, and runs its own body only when the result
 * is not marked supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.down.control.task.TaskRunnable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Iterator;

public class DownloadListenerHub {
    /**
     * Passed with each method's id to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callbacks are notified in list order, so addListenerFirst puts a callback ahead of all
     * earlier ones. The list never holds null because both add methods skip a null callback.
     * Duplicates are not checked, so a callback added twice receives every event twice.
     */
    private CopyOnWriteArrayList<DownloadCallback6> listeners;

    /**
     * The instance is built when this holder class is first initialized, and class initialization
     * runs once, so getInstance always returns the same object.
     */
    public static class InstanceHolder {
        static DownloadListenerHub INSTANCE = new DownloadListenerHub();
    }

    public static DownloadListenerHub getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DownloadListenerHub() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Passes url and msg unchanged to each listener's onStatusUpdate. It returns at once when a
     * patch handled the call or the list is null or empty.
     */
    public void notifyDownloadInfo(String url, String msg) {
        if (!(PatchProxy.proxy(new Object[]{url, msg}, this, changeQuickRedirect, false, 25394, new Class[]{String.class, String.class}, Void.TYPE).isSupported || this.listeners == null || this.listeners.size() == 0)) {
            // The download threads notify while the main thread registers or clears listeners: each
            // loop walks a snapshot of the list, so neither ends the other's walk.
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onStatusUpdate(url, msg);
            }
        }
    }

    /**
     * Forwards the runnable to each listener's onTaskCancel. If a listener throws, the loop stops,
     * the listeners after it are skipped, and the exception reaches the caller. The same holds for
     * every notify loop here.
     */
    public void notifyTaskAdded(TaskRunnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 25384, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskCancel(runnable);
            }
        }
    }

    /**
     * Recreates the list if it is null, then appends the callback so it is notified after all
     * current listeners. A null callback is ignored.
     */
    public synchronized void addListener(DownloadCallback6 callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 25381, new Class[]{DownloadCallback6.class}, Void.TYPE).isSupported) {
            if (this.listeners == null) {
                this.listeners = new CopyOnWriteArrayList<>();
            }
            if (callback != null) {
                this.listeners.add(callback);
            }
        }
    }

    /**
     * Forwards the runnable to each listener's onTaskRetry. Unlike most notify methods it holds
     * the instance lock while notifying, so addListener, addListenerFirst and removeAllListeners
     * wait until every onTaskRetry call returns.
     */
    public synchronized void notifyTaskRemoved(TaskRunnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 25386, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported) {
            if (this.listeners != null && this.listeners.size() != 0) {
                Iterator<DownloadCallback6> it = this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onTaskRetry(runnable);
                }
            }
        }
    }

    /**
     * Empties the existing list in place rather than replacing it. The size check only skips clear
     * on a list that is already empty.
     */
    public synchronized void removeAllListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25395, new Class[0], Void.TYPE).isSupported && this.listeners != null && this.listeners.size() > 0) {
            this.listeners.clear();
        }
    }

    /**
     * Forwards the runnable to each listener's onTaskPaused.
     */
    public void notifyTaskPaused(TaskRunnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 25387, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskPaused(runnable);
            }
        }
    }

    /**
     * Inserts at index 0, so the callback is notified before every listener already present. Two
     * calls in a row leave the later callback first.
     */
    public synchronized void addListenerFirst(DownloadCallback6 callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 25382, new Class[]{DownloadCallback6.class}, Void.TYPE).isSupported) {
            if (this.listeners == null) {
                this.listeners = new CopyOnWriteArrayList<>();
            }
            if (callback != null) {
                this.listeners.add(0, callback);
            }
        }
    }

    /**
     * Forwards the runnable and exception to each listener's onTaskError.
     */
    public void notifyTaskFailed(TaskRunnable runnable, Exception msg) {
        if (!PatchProxy.proxy(new Object[]{runnable, msg}, this, changeQuickRedirect, false, 25390, new Class[]{TaskRunnable.class, Exception.class}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskError(runnable, msg);
            }
        }
    }

    /**
     * PatchProxy receives the flag boxed as a Byte, 1 for true and 0 for false, while the declared
     * parameter type stays Boolean.TYPE. Listeners get the original boolean through
     * onNetworkChanged.
     */
    public void notifyNetworkChanged(boolean isConnected) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isConnected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25389, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onNetworkChanged(isConnected);
            }
        }
    }

    /**
     * Forwards the runnable to each listener's onTaskComplete.
     */
    public void notifyTaskResumed(TaskRunnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 25392, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskComplete(runnable);
            }
        }
    }

    /**
     * Passes progress as a long and totalSize as an int, unchanged, to each listener's
     * onTaskProgress. Nothing here converts them to a ratio.
     */
    public void notifyTaskProgress(TaskRunnable runnable, long progress, int totalSize) {
        if (!PatchProxy.proxy(new Object[]{runnable, new Long(progress), new Integer(totalSize)}, this, changeQuickRedirect, false, 25385, new Class[]{TaskRunnable.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskProgress(runnable, progress, totalSize);
            }
        }
    }

    /**
     * Forwards the runnable to each listener's onTaskStart.
     */
    public void notifyTaskCompleted(TaskRunnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 25391, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskStart(runnable);
            }
        }
    }

    /**
     * Takes no arguments, so PatchProxy gets empty arrays. Each listener's onDownComplete is
     * called once.
     */
    public void notifyDownloadComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25388, new Class[0], Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onDownComplete();
            }
        }
    }

    /**
     * Forwards the runnable and exception to each listener's onTaskFailed.
     */
    public void notifyTaskError(TaskRunnable tr, Exception e) {
        if (!PatchProxy.proxy(new Object[]{tr, e}, this, changeQuickRedirect, false, 25393, new Class[]{TaskRunnable.class, Exception.class}, Void.TYPE).isSupported && this.listeners != null && this.listeners.size() != 0) {
            Iterator<DownloadCallback6> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTaskFailed(tr, e);
            }
        }
    }
}
