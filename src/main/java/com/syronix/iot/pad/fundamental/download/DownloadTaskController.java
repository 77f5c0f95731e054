/*
 * Tracks downloads run by the system DownloadManager under a caller-chosen string key, and reacts
 * when one of them ends. Five concurrent maps share that key: download id, icon id, target file,
 * callback and notify flag. When a completion broadcast comes in, handleDownloadComplete finds the
 * key whose id matches and asks the manager for the download's status. On success or failure it
 * may swap the progress notification for its own, calls back, and then removeTask drops the key
 * from every map.
 */
package com.syronix.iot.pad.fundamental.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.baidu.media.PackageIcons;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.iot.tools.AppContext;
import com.syronix.iot.union.mod.logclient.LogFacade;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskController {
    /**
     * Passed to every PatchProxy.proxy guard; each method body runs only when that guard reports
     * isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ddddd";
    private Context context;
    private DownloadManager downloadManager;
    /**
     * One query object is reused for every lookup, and its id filter is overwritten before each
     * query.
     */
    private DownloadManager.Query query;
    private ConcurrentHashMap<String, Long> downloadIds;
    private ConcurrentHashMap<String, Integer> iconIds;
    private ConcurrentHashMap<String, File> downloadFiles;
    private ConcurrentHashMap<String, DownloadTaskController.TaskCallback> callbacks;
    private ConcurrentHashMap<String, Boolean> notifyFlags;
    private NotificationManager notificationManager;
    /**
     * Added to a download id to get the notification that is cancelled when the download ends; for
     * example, id 42 with offset 1000 cancels notification 1042.
     */
    private int notificationIdOffset;

    private void notifyFailed(DownloadTaskController.TaskCallback callback) {
        // A null callback is skipped, and nothing is logged for it.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30856, new Class[]{DownloadTaskController.TaskCallback.class}, Void.TYPE).isSupported && callback != null) {
            callback.onFailed();
            LogFacade.logDebugTagged(LOG_TAG, "当前任务失败：" );
        }

    }

    /**
     * NotificationChannel exists only on API level 26 and later, so callers must run there.
     */
    private void createChannel(String channelId, int importance) {
        if (!PatchProxy.proxy(new Object[]{channelId, importance}, this, changeQuickRedirect, false, 30836, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            NotificationChannel channel = new NotificationChannel(channelId, "下载文件", importance);
            this.notificationManager.createNotificationChannel(channel);
        }
    }

    final void openDownloadsFolder() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30848, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent();
            // NEW_TASK is needed because the stored context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.documentsui", "com.android.documentsui.files.FilesActivity");
            this.context.startActivity(intent);
        }
    }

    final void handleDownloadComplete(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 30847, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // If the broadcast carries no id this is -1, which matches a stored id only if -1 was
            // stored.
            long downloadId = intent.getLongExtra("extra_download_id", -1L);
            String key = null;
            DownloadTaskController.TaskCallback callback = null;
            File file = null;
            Integer iconId = -1;
            Boolean notify = false;
            Iterator iterator = this.downloadIds.keySet().iterator();

            // Linear scan where the first key with an equal id wins; with no match, callback stays
            // null and the method does nothing further.
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                // Unboxes the stored Long, so ids are compared by value.
                if (downloadId == this.downloadIds.get(key)) {
                    callback = this.callbacks.get(key);
                    file = this.downloadFiles.get(key);
                    iconId = this.iconIds.get(key);
                    notify = this.notifyFlags.get(key);
                    break;
                }
            }

            if (callback != null) {
                this.query.setFilterById(downloadId);
                Cursor cursor = this.downloadManager.query(this.query);
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    // DownloadManager statuses: 1 pending, 2 running, 4 paused, 8 successful, 16
                    // failed. Only 8 and 16 clear the task; the others keep it, so a later
                    // broadcast for the same id still matches.
                    switch (status) {
                        case 2:
                        default:
                            break;
                        case 1:
                            LogFacade.logDebugTagged(LOG_TAG, "当前任务延迟：" );
                            break;
                        case 4:
                            LogFacade.logDebugTagged(LOG_TAG, "当前任务暂停：");
                            break;
                        case 8:
                            LogFacade.logDebugTagged(LOG_TAG, "当前任务完成：" );
                            if (file != null && file.exists() && notify) {
                                //修改下方通知栏文案
                                this.notificationManager.cancel((int) downloadId + this.notificationIdOffset);
                                this.showCompletionNotification(downloadId, file.getName(), "文件下载完成。", iconId);
                            }

                            // The callback runs before the key is removed, so the task's maps
                            // still hold its data during the callback.
                            this.notifySuccess(callback);
                            this.removeTask(key);
                            break;
                        case 16:
                            LogFacade.logDebugTagged(LOG_TAG, "当前任务失败：" );
                            if (file != null && file.exists() && notify != null && notify) {
                                this.notificationManager.cancel((int) downloadId + this.notificationIdOffset);
                                this.showCompletionNotification(downloadId, file.getName(), "文件下载失败。", iconId);
                            }

                            this.notifyFailed(callback);
                            this.removeTask(key);
                    }
                }
                // The cursor is closed even when it had no rows.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    private void notifySuccess(DownloadTaskController.TaskCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30858, new Class[]{DownloadTaskController.TaskCallback.class}, Void.TYPE).isSupported && callback != null) {
            callback.onSuccess();
            LogFacade.logDebugTagged(LOG_TAG, "当前任务完成：" );
        }

    }

    @SuppressLint({"RemoteViewLayout"})
    private void showCompletionNotification(long downloadId, String title, String text, int iconId) {
        // With icon id 0 or -1 nothing is shown, and -1 is also the default when no key matched.
        if (!PatchProxy.proxy(new Object[]{downloadId, title, text, iconId}, this, changeQuickRedirect, false, 30837, new Class[]{Long.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && iconId != 0 && iconId != -1) {
            // Each download gets its own channel, named after its id, with high importance.
            this.createChannel("" + downloadId, NotificationManager.IMPORTANCE_HIGH);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.documentsui", "com.android.documentsui.files.FilesActivity");
            // Every completion notification uses request code 0 and the same explicit intent, so
            // they all share one PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            //优先使用按包名查到的图标，查不到时用传入的图标
            int icon = PackageIcons.Installed.getIcon(AppContext.getContext().getPackageName());
            if (icon == 0) {
                icon = iconId;
            }

            // The channel id is the same string that was just created, and auto-cancel removes the
            // notification when it is tapped.
            Notification notification = (new androidx.core.app.NotificationCompat.Builder(this.context, "" + downloadId)).setSmallIcon(icon).setContentIntent(contentIntent).setContentTitle(title).setContentText(text).setAutoCancel(true).build();
            // The long id is cast to int, so ids beyond the int range wrap.
            this.notificationManager.notify((int) downloadId, notification);
        }
    }

    public void removeTask(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 30840, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The five removals for a key run together under this instance's lock.
            synchronized (this) {
                this.downloadIds.remove(key);
                this.iconIds.remove(key);
                this.downloadFiles.remove(key);
                this.callbacks.remove(key);
                this.notifyFlags.remove(key);
            }

        }
    }

    /**
     * For each download that ends with status 8 or 16, exactly one of these methods is called;
     * after that the key is removed, so no further calls follow for it.
     */
    public interface TaskCallback {
        void onFailed();

        void onSuccess();
    }
}
