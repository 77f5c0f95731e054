/*
 * Receives download and unzip task callbacks from whichever thread calls them and replays them on
 * the main thread to one DownloadCallback5. Each callback packs a TaskInfo, or an ErrorInfo or
 * ProgressInfo wrapper, into a Message with a numeric code. It sends the Message to a handler
 * bound to the main looper, whose callback switches on the code and calls the matching listener
 * method. A SpeedMonitor built around this dispatcher is started on progress and cancel events.
 * reportSpeed turns a byte count into a formatted speed message through the same handler. release
 * empties the handler queue and drops the handler and monitor.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.task.TaskRunnable;

public class DownloadDispatcher implements DownloadCallback6 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on the main thread when a message is dispatched, not when it is sent, so setListener
     * also redirects messages already queued.
     */
    private DownloadCallback5 listener;
    /**
     * Last byte count passed to onTaskProgress, read back through getDownloadedBytes.
     */
    private long downloadedBytes;
    /**
     * Bound to the main looper, so every listener call made from this callback runs on the main
     * thread whichever thread sent the message.
     */
    private SafeHandler3 messageHandler = new SafeHandler3(Looper.getMainLooper(), new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 25380, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // With no listener the message is consumed and ignored.
            if (listener == null) {
                return true;
            }
            Object o = message.obj;
            // Codes map to listener methods as follows: 2 onDownStart, 3 onDownProgress, 4
            // onComplete, 5 onDownError, 6 unZipStart, 8 unZipSuccess, 9 unZipFail, 16
            // onDownSuccess, 17 onDownCancel, 19 onDownSpeed, 20 onDownComplete; other codes are
            // ignored. A payload of the wrong type becomes null arguments (progress 0 for code 3).
            // Code 4 is the exception: it calls nothing unless the payload is a Boolean.
            switch (message.what) {
                case 2:
                    if (o instanceof TaskInfo) {
                        listener.onDownStart((TaskInfo) o);
                    } else {
                        listener.onDownStart(null);
                    }
                    break;
                case 4:
                    if (o instanceof Boolean) {
                        listener.onComplete((boolean) o);
                    }
                    break;
                case 3:
                    if (o instanceof ProgressInfo) {
                        ProgressInfo progressInfo = (ProgressInfo) o;
                        listener.onDownProgress(progressInfo.task, progressInfo.progress);
                    } else {
                        listener.onDownProgress(null, 0);
                    }
                    break;
                case 5:
                    if (o instanceof ErrorInfo) {
                        ErrorInfo errorInfo = (ErrorInfo) o;
                        listener.onDownError(errorInfo.task, errorInfo.exception);
                    }else {
                        listener.onDownError(null, null);
                    }
                    break;
                case 6:
                    if (o instanceof TaskInfo) {
                        listener.unZipStart((TaskInfo) o);
                    } else {
                        listener.unZipStart(null);
                    }
                    break;
                case 8:
                    if (o instanceof TaskInfo) {
                        listener.unZipSuccess((TaskInfo) o);
                    } else {
                        listener.unZipSuccess(null);
                    }
                    break;

                case 9:
                    if (o instanceof ErrorInfo) {
                        ErrorInfo errorInfo = (ErrorInfo) o;
                        listener.unZipFail(errorInfo.task, errorInfo.exception);
                    }else {
                        listener.unZipFail(null, null);
                    }
                    break;
                case 17:
                    if (o instanceof TaskInfo) {
                        listener.onDownCancel((TaskInfo) o);
                    } else {
                        listener.onDownCancel(null);
                    }
                    break;
                case 16:
                    if (o instanceof TaskInfo) {
                        listener.onDownSuccess((TaskInfo) o);
                    } else {
                        listener.onDownSuccess(null);
                    }
                    break;
                case 19:
                    // arg1 holds the byte count cut to int by reportSpeed, and obj holds the
                    // formatted string, cast without a type check.
                    int countCompleted = message.arg1;
                    listener.onDownSpeed(countCompleted, (String) o);
                    break;
                case 20:
                    listener.onDownComplete();
                    break;
            }
            return true;
        }
    });

    private SpeedMonitor speedMonitor;

    public DownloadDispatcher(DownloadCallback5 listener) {
        this.listener = listener;
        this.speedMonitor = new SpeedMonitor(this);
    }

    /**
     * Forwards the flag as code 4, which reaches the listener's onComplete. The boolean is
     * autoboxed into obj, so the handler's Boolean check passes.
     */
    @Override
    public void onNetworkChanged(boolean hasNetRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasNetRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25371, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TaskDownloadService.logger.e("onComplete", "hasNetRequest: " + hasNetRequest);
        Message message = Message.obtain();
        message.what = 4;
        message.obj = hasNetRequest;
        messageHandler.sendMessage(message);
    }

    /**
     * Sent as code 6, so the listener sees it through unZipStart. task must be non-null, as its
     * TaskInfo is read without a check.
     */
    @Override
    public void onTaskStart(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 25373, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = Message.obtain();
        message.what = 6;
        message.obj = task.getTaskInfo();
        messageHandler.sendMessage(message);
    }

    /**
     * Sent as code 16, which reaches onDownSuccess. A null task is replaced by a placeholder
     * TaskInfo built from empty strings.
     */
    @Override
    public void onTaskPaused(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 25368, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskInfo taskInfo = task != null ? task.getTaskInfo() : new TaskInfo("", "", "");
        Message message = Message.obtain();
        message.what = 16;
        message.obj = taskInfo;
        messageHandler.sendMessage(message);
    }

    /**
     * Records downloadedBytes and posts the progress value as code 3 inside a ProgressInfo. It
     * then calls start on the speed monitor for every progress event.
     */
    @Override
    public void onTaskProgress(TaskRunnable task, long downloadedBytes, int progress) {
        if (PatchProxy.proxy(new Object[]{task, new Long(downloadedBytes), new Integer(progress)}, this, changeQuickRedirect, false, 25367, new Class[]{TaskRunnable.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TaskInfo taskInfo = task != null ? task.getTaskInfo() : new TaskInfo("", "", "");
        this.downloadedBytes = downloadedBytes;
        Message message = Message.obtain();
        ProgressInfo progressInfo = new ProgressInfo(taskInfo, progress);
        message.what = 3;
        message.obj = progressInfo;
        messageHandler.sendMessage(message);
        speedMonitor.start();
    }

    /**
     * Wraps the TaskInfo and exception in an ErrorInfo sent as code 5, which reaches onDownError.
     */
    @Override
    public void onTaskError(TaskRunnable task, Exception e) {
        if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 25370, new Class[]{TaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskInfo taskInfo = task != null ? task.getTaskInfo() : new TaskInfo("", "", "");
        Message message = Message.obtain();
        ErrorInfo errorInfo = new ErrorInfo(taskInfo, e);
        message.what = 5;
        message.obj = errorInfo;
        messageHandler.sendMessage(message);
    }

    /**
     * Sent as code 8, which reaches unZipSuccess; task is read without a null check.
     */
    @Override
    public void onTaskComplete(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 25374, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = Message.obtain();
        message.what = 8;
        message.obj = task.getTaskInfo();
        messageHandler.sendMessage(message);
    }

    /**
     * Sent as code 2, which reaches onDownStart, and also starts the speed monitor.
     */
    @Override
    public void onTaskCancel(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 25366, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = Message.obtain();
        message.what = 2;
        message.obj = task.getTaskInfo();
        messageHandler.sendMessage(message);
        TaskDownloadService.logger.e("speed", "onStart 333");
        speedMonitor.start();
    }

    /**
     * Sent as code 9 with an ErrorInfo, which reaches unZipFail with the task and exception.
     */
    @Override
    public void onTaskFailed(TaskRunnable task, Exception e) {
        if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 25375, new Class[]{TaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskInfo taskInfo = task != null ? task.getTaskInfo() : new TaskInfo("", "", "");
        Message message = Message.obtain();
        ErrorInfo errorInfo = new ErrorInfo(taskInfo, e);
        message.what = 9;
        message.obj = errorInfo;
        messageHandler.sendMessage(message);
    }

    /**
     * Sent as code 17, which reaches onDownCancel.
     */
    @Override
    public void onTaskRetry(TaskRunnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 25369, new Class[]{TaskRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskInfo taskInfo = task != null ? task.getTaskInfo() : new TaskInfo("", "", "");
        Message message = Message.obtain();
        message.what = 17;
        message.obj = taskInfo;
        messageHandler.sendMessage(message);
    }

    /**
     * Unlike the task callbacks, this calls the listener directly on the calling thread and skips
     * the main-thread handler.
     */
    @Override
    public void onStatusUpdate(String url, String reason) {
        if (PatchProxy.proxy(new Object[]{url, reason}, this, changeQuickRedirect, false, 25378, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onCdnSwitch(url, reason);
        }
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /**
     * Formats the count with FileDeleter.formatSpeed, posts it as code 19 and also returns the
     * string. arg1 keeps only the low 32 bits of the count: 5,000,000 passes unchanged, but
     * 4,294,967,301 (2^32 + 5) arrives as 5.
     */
    public String reportSpeed(long countCompleted) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(countCompleted)}, this, changeQuickRedirect, false, 25376, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String speed = FileDeleter.formatSpeed(countCompleted);
        Message message = Message.obtain();
        message.what = 19;
        message.arg1 = (int) countCompleted;
        message.obj = speed;
        messageHandler.sendMessage(message);
        return speed;
    }

    /**
     * Sends an empty message with code 20; the handler calls onDownComplete with no payload.
     */
    @Override
    public void onDownComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        messageHandler.sendEmptyMessage(20);
    }

    /**
     * Calls the listener directly on the calling thread, not through the handler.
     */
    public void stopTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onTaskStop();
        }
    }

    /**
     * A null token makes removeCallbacksAndMessages drop every pending dispatch; the handler and
     * monitor are then set to null.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (speedMonitor != null) {
            speedMonitor.release();
            speedMonitor = null;
        }
    }

    public void setListener(DownloadCallback5 listener) {
        this.listener = listener;
    }

    /**
     * Payload for codes 5 and 9, pairing a task with its exception. As a non-static inner class,
     * each instance also references its dispatcher.
     */
    public class ErrorInfo {
        public TaskInfo task;
        public Exception exception;

        public ErrorInfo(TaskInfo taskInfo, Exception e) {
            this.task = taskInfo;
            this.exception = e;
        }
    }

    /**
     * Payload for code 3, carrying the task and the progress value from onTaskProgress.
     */
    public class ProgressInfo {
        public TaskInfo task;
        public int progress;

        public ProgressInfo(TaskInfo taskInfo, int progress) {
            this.task = taskInfo;
            this.progress = progress;
        }
    }

}
