/*
 * Turns download-task lifecycle callbacks from TaskStateListener into Android Messages and sends
 * them to a handler built on the main looper. Each message carries a numeric what code plus the
 * task's OffLineTaskInfo or a small wrapper. The handler callback decodes the code and calls the
 * matching ListenerCallback method, so producers reach the consumer only through the message
 * queue. onComplete and notifyStop skip the queue and call the listener directly on the caller's
 * thread. Progress and pause events also start the speed monitor, and release drops both the
 * handler and the monitor.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DownloadEventDispatcher implements TaskStateListener {
    /**
     * Used by the Robust patching library. Every method first asks PatchProxy.proxy whether a
     * replacement is registered for it; when isSupported is true, it returns that result and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read when each message is handled, not when it is sent, so replacing or clearing it through
     * setListener also affects messages already queued.
     */
    private ListenerCallback listener;
    private DownloadSpeedMonitor speedMonitor;
    /**
     * Holds the long last passed to onProgress; nothing else writes it.
     */
    private long startTime;
    /**
     * Codes handled: 2 pause, 3 progress, 4 all finished, 5 failure, 6 waiting, 8 start, 9 error,
     * 16 success, 17 resume, 19 speed. Any other code is consumed without a listener call.
     */
    private SafeHandler2 handler = new SafeHandler2(Looper.getMainLooper(), new Handler.Callback() { // from class: com.baidu.media.DownloadEventDispatcher.1
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10739, new Class[]{Message.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // With no listener the message is still reported as handled (true), so it is dropped
            // rather than passed on.
            if (DownloadEventDispatcher.this.listener == null) {
                return true;
            }
            Object obj = msg.obj;
            int i = msg.what;
            // If obj is not the type expected for its code, the listener is still called, but with
            // nulls (and progress 0 for code 3), so every callback must accept null arguments.
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                if (i != 8) {
                                    if (i != 9) {
                                        if (i != 16) {
                                            if (i != 17) {
                                                if (i == 19) {
                                                    // arg1 carries the narrowed byte count and obj the
                                                    // text that formatSpeed built from it.
                                                    int i2 = msg.arg1;
                                                    String str = (String) obj;
                                                    DownloadEventDispatcher.this.listener.onDownSpeed(i2, str);
                                                }
                                            } else if (obj instanceof OffLineTaskInfo) {
                                                DownloadEventDispatcher.this.listener.onTaskResume((OffLineTaskInfo) obj);
                                            } else {
                                                DownloadEventDispatcher.this.listener.onTaskResume(null);
                                            }
                                        } else if (obj instanceof OffLineTaskInfo) {
                                            DownloadEventDispatcher.this.listener.onTaskSuccess((OffLineTaskInfo) obj);
                                        } else {
                                            DownloadEventDispatcher.this.listener.onTaskSuccess(null);
                                        }
                                    } else if (obj instanceof ErrorInfo) {
                                        ErrorInfo errorInfo = (ErrorInfo) obj;
                                        DownloadEventDispatcher.this.listener.onTaskError(errorInfo.info, errorInfo.error);
                                    } else {
                                        DownloadEventDispatcher.this.listener.onTaskError(null, null);
                                    }
                                } else if (obj instanceof OffLineTaskInfo) {
                                    DownloadEventDispatcher.this.listener.onTaskStart((OffLineTaskInfo) obj);
                                } else {
                                    DownloadEventDispatcher.this.listener.onTaskStart(null);
                                }
                            } else if (obj instanceof OffLineTaskInfo) {
                                DownloadEventDispatcher.this.listener.onTaskWaiting((OffLineTaskInfo) obj);
                            } else {
                                DownloadEventDispatcher.this.listener.onTaskWaiting(null);
                            }
                        } else if (obj instanceof ErrorInfo) {
                            ErrorInfo errorInfo2 = (ErrorInfo) obj;
                            DownloadEventDispatcher.this.listener.onTaskFailure(errorInfo2.info, errorInfo2.error);
                        } else {
                            DownloadEventDispatcher.this.listener.onTaskFailure(null, null);
                        }
                    } else {
                        // Code 4 is sent with sendEmptyMessage, so there is no payload to check.
                        DownloadEventDispatcher.this.listener.onAllTasksFinished();
                    }
                } else if (obj instanceof ProgressInfo) {
                    ProgressInfo progressInfo = (ProgressInfo) obj;
                    // Example: onProgress(task, 1234L, 40) arrives here as ProgressInfo(info, 40)
                    // and results in onTaskProgress(info, 40).
                    DownloadEventDispatcher.this.listener.onTaskProgress(progressInfo.info, progressInfo.progress);
                } else {
                    DownloadEventDispatcher.this.listener.onTaskProgress(null, 0);
                }
            } else if (obj instanceof OffLineTaskInfo) {
                DownloadEventDispatcher.this.listener.onTaskPause((OffLineTaskInfo) obj);
            } else {
                DownloadEventDispatcher.this.listener.onTaskPause(null);
            }
            return true;
        }
    });

    public DownloadEventDispatcher(ListenerCallback listenerCallback) {
        this.listener = listenerCallback;
        // The monitor is given this dispatcher. It is started by onProgress and onPause and
        // stopped by release.
        this.speedMonitor = new DownloadSpeedMonitor(this);
    }

    @Override // com.baidu.media.TaskStateListener
    public void onWaiting(DownloadTaskRunnable downloadTaskRunnable) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 10732, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message.obtain takes a pooled message; after sendMessage hands it off, this method does
        // not touch it again.
        Message obtain = Message.obtain();
        obtain.what = 6;
        // Unlike onError, onResume or onSuccess, no placeholder is built here, so the runnable
        // passed in must be non-null.
        obtain.obj = downloadTaskRunnable.getTaskInfo();
        this.handler.sendMessage(obtain);
    }

    @Override // com.baidu.media.TaskStateListener
    public void onComplete(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 10737, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls onCdnSwitch directly on the calling thread instead of through the handler, so this
        // call is not ordered with events still in the queue.
        ListenerCallback listenerCallback = this.listener;
        if (listenerCallback != null) {
            listenerCallback.onCdnSwitch(str, str2);
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    @Override // com.baidu.media.TaskStateListener
    public void onError(DownloadTaskRunnable downloadTaskRunnable, Exception exc) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable, exc}, this, changeQuickRedirect, false, 10734, new Class[]{DownloadTaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null runnable is replaced by an OffLineTaskInfo made of three empty strings, so the
        // listener still receives a non-null info.
        OffLineTaskInfo offLineTaskInfo = downloadTaskRunnable != null ? downloadTaskRunnable.getTaskInfo() : new OffLineTaskInfo("", "", "");
        Message obtain = Message.obtain();
        ErrorInfo errorInfo = new ErrorInfo(offLineTaskInfo, exc);
        // Code 9 leads to onTaskError. onFailure builds the same ErrorInfo but uses code 5 and
        // leads to onTaskFailure.
        obtain.what = 9;
        obtain.obj = errorInfo;
        this.handler.sendMessage(obtain);
    }

    @Override // com.baidu.media.TaskStateListener
    public void onStart(DownloadTaskRunnable downloadTaskRunnable) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 10733, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Message obtain = Message.obtain();
        obtain.what = 8;
        obtain.obj = downloadTaskRunnable.getTaskInfo();
        this.handler.sendMessage(obtain);
    }

    @Override // com.baidu.media.TaskStateListener
    public void onAllFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler.sendEmptyMessage(4);
    }

    @Override // com.baidu.media.TaskStateListener
    public void onProgress(DownloadTaskRunnable downloadTaskRunnable, long j, int i) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable, Long.valueOf(j), Integer.valueOf(i)}, this, changeQuickRedirect, false, 10727, new Class[]{DownloadTaskRunnable.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OffLineTaskInfo offLineTaskInfo = downloadTaskRunnable != null ? downloadTaskRunnable.getTaskInfo() : new OffLineTaskInfo("", "", "");
        // The long argument is stored before the message is sent, so getStartTime returns the
        // value from the most recent progress call.
        this.startTime = j;
        Message obtain = Message.obtain();
        ProgressInfo progressInfo = new ProgressInfo(offLineTaskInfo, i);
        obtain.what = 3;
        obtain.obj = progressInfo;
        this.handler.sendMessage(obtain);
        // start is invoked on every progress event, not only on the first.
        this.speedMonitor.start();
    }

    @Override // com.baidu.media.TaskStateListener
    public void onPause(DownloadTaskRunnable downloadTaskRunnable) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 10726, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Message obtain = Message.obtain();
        obtain.what = 2;
        obtain.obj = downloadTaskRunnable.getTaskInfo();
        this.handler.sendMessage(obtain);
        OfflineDownloadConfig.OFFLINE_DOWN.e("speed", "onStart 333");
        // Pausing also starts the speed monitor, the same as onProgress does.
        this.speedMonitor.start();
    }

    public void setListener(ListenerCallback listenerCallback) {
        this.listener = listenerCallback;
    }

    @Override // com.baidu.media.TaskStateListener
    public void onResume(DownloadTaskRunnable downloadTaskRunnable) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 10729, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        OffLineTaskInfo offLineTaskInfo = downloadTaskRunnable != null ? downloadTaskRunnable.getTaskInfo() : new OffLineTaskInfo("", "", "");
        Message obtain = Message.obtain();
        obtain.what = 17;
        obtain.obj = offLineTaskInfo;
        this.handler.sendMessage(obtain);
    }

    public String formatSpeed(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 10735, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the formatted text to the caller and also queues it under code 19, so the
        // listener receives onDownSpeed on the handler's looper.
        String formatFileSize = FileUtils5.formatFileSize(j);
        Message obtain = Message.obtain();
        obtain.what = 19;
        // arg1 is an int, so the long value is narrowed by this cast.
        obtain.arg1 = (int) j;
        obtain.obj = formatFileSize;
        this.handler.sendMessage(obtain);
        return formatFileSize;
    }

    @Override // com.baidu.media.TaskStateListener
    public void onSuccess(DownloadTaskRunnable downloadTaskRunnable) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 10728, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        OffLineTaskInfo offLineTaskInfo = downloadTaskRunnable != null ? downloadTaskRunnable.getTaskInfo() : new OffLineTaskInfo("", "", "");
        Message obtain = Message.obtain();
        obtain.what = 16;
        obtain.obj = offLineTaskInfo;
        this.handler.sendMessage(obtain);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls removeCallbacks(null) on the handler, then drops the handler and monitor
        // references. Each step is guarded by a null check, so a second release call does nothing.
        SafeHandler2 safeHandler2 = this.handler;
        if (safeHandler2 != null) {
            safeHandler2.removeCallbacks(null);
            this.handler = null;
        }
        DownloadSpeedMonitor speedMonitor = this.speedMonitor;
        if (speedMonitor != null) {
            speedMonitor.stop();
            this.speedMonitor = null;
        }
    }

    @Override // com.baidu.media.TaskStateListener
    public void onFailure(DownloadTaskRunnable downloadTaskRunnable, Exception exc) {
        if (PatchProxy.proxy(new Object[]{downloadTaskRunnable, exc}, this, changeQuickRedirect, false, 10730, new Class[]{DownloadTaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        OffLineTaskInfo offLineTaskInfo = downloadTaskRunnable != null ? downloadTaskRunnable.getTaskInfo() : new OffLineTaskInfo("", "", "");
        Message obtain = Message.obtain();
        ErrorInfo errorInfo = new ErrorInfo(offLineTaskInfo, exc);
        obtain.what = 5;
        obtain.obj = errorInfo;
        this.handler.sendMessage(obtain);
    }

    public void notifyStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like onComplete, this bypasses the handler and calls onTaskStop on the caller's thread;
        // with a null listener it does nothing.
        ListenerCallback listenerCallback = this.listener;
        if (listenerCallback != null) {
            listenerCallback.onTaskStop();
        }
    }

    /**
     * Payload for code 3 that pairs the task info with the int progress given to onProgress.
     */
    public class ProgressInfo {
        public OffLineTaskInfo info;
        public int progress;

        public ProgressInfo(OffLineTaskInfo offLineTaskInfo, int i) {
            this.info = offLineTaskInfo;
            this.progress = i;
        }
    }

    /**
     * Payload for codes 5 and 9. The exception is passed as-is to onTaskFailure or onTaskError.
     */
    public class ErrorInfo {
        public OffLineTaskInfo info;
        public Exception error;

        public ErrorInfo(OffLineTaskInfo offLineTaskInfo, Exception exc) {
            this.info = offLineTaskInfo;
            this.error = exc;
        }
    }
}
