/*
 * Compares the in-memory copy of each room cache with a fresh read from the store and, on the
 * first difference, shows a dialog on the top activity describing it. inspectCacheData moves the
 * comparison onto a TaskScheduler2 task, and inspectCache checks each cache in a fixed order. A
 * volatile flag shared between that task and the UI thread stops further comparisons from the
 * moment a dialog is posted until it is dismissed. The comparison reads the store with this
 * instance's courseId and lessonId fields.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;

import com.baidu.media.JsonComparer;
import com.baidu.media.Logger3;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.data.error.ErrorHintDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;

public class BaseCacheInspector {
    /**
     * 60000 ms is one minute.
     */
    private static final long TIME_PERIOD = 60000L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Logger3 L = new Logger3("BaseCacheInspector", true);

    /**
     * Created eagerly when the class loads and returned by getInstance.
     */
    private final static BaseCacheInspector instance = new BaseCacheInspector();

    private long courseId;
    private long lessonId;
    private Timer timer;
    private final boolean allowInspector;

    public static BaseCacheInspector getInstance() {
        return instance;
    }

    public BaseCacheInspector() {
        allowInspector = false;
    }


    /**
     * Called by CacheInspectTask. Checking the flag here avoids scheduling a task at all while a
     * dialog is up.
     */
    final void inspectCacheData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(isDialogShowing) {
            return;
        }
        TaskScheduler2.execute(new Task() {
            @Override
            public void work() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13155, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.d("cache", "开始监测缓存数据:courseId=" + courseId + " lessonId=" + lessonId);
                // Caches whose memory copy is null are skipped inside inspectCache, so only caches
                // that have stored something are compared.
                inspectCache(ForeignCache.getInstance());
                inspectCache(InitCache.getInstance());
                inspectCache(InitRoomCache.getInstance());
                inspectCache(PreloadingCache.getInstance());
                inspectCache(RoomDownCache.getInstance());
                inspectCache(SignalCache.getInstance());
                inspectCache(SignalRecoverCache.getInstance());
                inspectCache(StepInfoCache.getInstance());
            }
        });
    }

    /**
     * Written by the dismiss listener on the UI thread and read on the scheduler's thread, hence
     * volatile.
     */
    private volatile boolean isDialogShowing = false;


    private void inspectCache(BaseCache baseCache) {
        if(PatchProxy.proxy(new Object[]{baseCache}, this, changeQuickRedirect, false, 13149, new Class[]{BaseCache.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked again for each cache, so once one cache raises a dialog the remaining caches in
        // the same pass are not compared.
        if (isDialogShowing) {
            return;
        }
        if (baseCache != null && baseCache.getCacheValue() != null) {
            // getValueForce has a side effect: if the store has no value for these ids, it clears
            // this cache's memory copy. The diff text is fetched from JsonComparer after this
            // comparison, with no argument.
            boolean isSame = JsonComparer.equalsAsJson(baseCache.getCacheValue(), baseCache.getValueForce(courseId, lessonId));
            if (!isSame) {
                showDiffDialog(JsonComparer.getDiffMessage(), baseCache.getClass().getSimpleName());
            }
            L.d(baseCache.TAG, "缓存和本地一致:" + isSame
                    + (isSame ? "" : " 不相同的数据内容：" + JsonComparer.getDiffMessage()));
        }
    }

    private void showDiffDialog(String diffMessage, String fileName) {
        if(PatchProxy.proxy(new Object[]{diffMessage, fileName}, this, changeQuickRedirect, false, 13150, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty diff message shows no dialog and leaves the flag unset, so the next pass
        // compares again.
        if (TextUtils.isEmpty(diffMessage)) {
            return;
        }
        // With no top activity, no dialog is posted and the flag stays false.
        Activity activity = BaseAppManager.getTopActivity();
        if (activity != null) {
            String content = ("当前课程[courseId=" + courseId + " lessonId=" + lessonId + "]\n"
                    + "缓存文件：" + fileName + "\n"
                    + "异常数据信息：\n"
                    + diffMessage);
            // Set before the dialog is posted, so the rest of this pass and later passes are
            // skipped until the dialog is dismissed.
            isDialogShowing = true;
            activity.runOnUiThread(() -> {
                if(PatchProxy.proxy(new Object[]{activity, content}, BaseCacheInspector.this, changeQuickRedirect, false, 13151, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Built inside runOnUiThread because Android dialogs must be created and shown on
                // the main thread.
                Dialog dialog = new ErrorHintDialog(activity)
                        .setTitle("请联系研发老师")
                        .setContent(content)
                        .setContentGravity(Gravity.LEFT)
                        .setSubTitleVisible(false);
                // Dismissing the dialog is the only shown path that clears the flag and lets
                // inspections resume.
                dialog.setOnDismissListener(di -> {
                    isDialogShowing = false;
                });
                dialog.show();
            });
        }
    }

    public void startInspectCache(long courseId, long lessonId) {
    }

    public void stopInspectCache() {
    }
}
