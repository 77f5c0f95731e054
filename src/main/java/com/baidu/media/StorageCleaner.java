/*
 * Decides what to do when a download of a given size may not fit in free storage. If it fits, the
 * caller's callback gets 2 at once; otherwise a space dialog is shown, and only when
 * StorageSpaceChecker.spaceSubDownLoadIsEnough passes does its confirm button start cleanup: show
 * loading, wait 1.5 s, delete files of other courses through a TaskUtils worker, hide loading,
 * wait 1.5 s more and report 1. Every other button finishes the activity without calling back. The
 * activity, view and course id are shared by these steps, and reset clears them and dismisses the
 * dialog.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceInsufficientDialog;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker;

import java.io.File;

public class StorageCleaner {
    /**
     * Shared by the static deletion helpers, which log each kept and removed entry under the
     * space_strategy tag.
     */
    public static final TaggedLogger logger = new TaggedLogger("space_strategy", true);
    public boolean autoCleanup = false;

    private LiveBaseActivity activity;
    private CleanupView listener;

    /**
     * At most one dialog is held; showCleanupDialog replaces it and reset dismisses it.
     */
    private SpaceInsufficientDialog dialog;

    private long courseId;
    private long lessonId;

    /**
     * Implementations here supply only cancel and confirm; the dialog receives this type through
     * setListener.
     */
    public interface CleanupConfirmListener extends OnDialogBtnClickListener {
        void onCancelClick();
        void onConfirmClick();

        /** The close button gets the default handling, as in the live room's space dialog. */
        @Override
        default void onCloseBtnClick() {
            DialogActions.handleCloseBtnClick(this);
        }
    }

    public StorageCleaner(LiveBaseActivity activity, CleanupView listener, long courseId, long lessonId) {
        this.activity = activity;
        this.listener = listener;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * fileSize goes unchanged to StorageSpaceChecker. The callback fires with 2 only when the
     * space check passes, and with 1 only after a cleanup the user confirmed; when a button
     * finishes the activity instead, it never fires.
     */
    public void checkStorageSpace(float fileSize, ResultCallback16<Integer> callback) {
        boolean enoughSpace = StorageSpaceChecker.spaceIsEnoughByte(fileSize);

        // 回调结果：1 = 清理完成，2 = 空间足够
        if (enoughSpace) {
            if (callback != null) {
                // 空间足够
                callback.callback(2);
            }
            return;
        }

        // Both strings are computed once and shown in whichever dialog is chosen.
        String savePathValue = StorageSpaceChecker.getAvailableStr();
        String formattedRequired = StorageSpaceChecker.getNeedSpaceStr(fileSize);

        // 空间不足，弹出窗口
        if (StorageSpaceChecker.spaceSubDownLoadIsEnough(fileSize)) {
            // 缓存可以释放
            showCleanupDialog(
                    "可用空间不足",
                    "小朋友，手机装不下这么多东西啦，\n 快来清理一下吧~",
                    "退出直播间", "清理缓存",
                    savePathValue, formattedRequired,
                    new CleanupConfirmListener() {
                        @Override
                        public void onCancelClick() {
                            // 退出直播间
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        @Override
                        public void onConfirmClick() {
                            // 清理非当前课程的缓存文件
                            runCleanupFlow(callback);
                        }
                    }
            );
        } else {
            // 缓存不可释放
            showCleanupDialog(
                    "手机空间不足",
                    "小朋友，手机装不下这么多东西啦，\n快去找爸爸妈妈帮忙清理一下吧～",
                    "", "我知道了",
                    savePathValue, formattedRequired,
                    new CleanupConfirmListener() {
                        @Override
                        public void onCancelClick() {
                            // 两个按钮动作一样，都退出页面
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        @Override
                        public void onConfirmClick() {
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Chains five steps through nested callbacks, so the final report comes at least 3 s after
     * confirm plus the deletion time. courseId is read when the first delay ends, and the true
     * flag keeps the current course and deletes every other one. If activity has been cleared,
     * postCallbackDelayed drops the step and the chain stops there without calling back.
     */
    private void runCleanupFlow(final ResultCallback16<Integer> callback) {
        // step1. 显示 loading
        if (listener != null) {
            listener.showLoading();
        }

        // step2. 延迟1.5s
        postCallbackDelayed(new ResultCallback16() {
            @Override
            public void callback(Object o) {
                // step3. 清理非当前课程的文件
                cleanCachesAsync(new ResultCallback16<Object>() {
                    @Override
                    public void callback(Object o) {
                        // step4. 结束 loading
                        if (listener != null) {
                            listener.hideLoading();
                        }

                        // step5. 延迟1.5s 后回调
                        postCallbackDelayed(new ResultCallback16() {
                            @Override
                            public void callback(Object o) {
                                if (callback != null) {
                                    callback.callback(1);
                                }
                            }
                        });
                    }
                }, courseId, true);
            }
        });
    }

    /**
     * The callback always receives null; with no activity nothing is posted, so after reset the
     * next step of a pending chain is not scheduled.
     */
    private void postCallbackDelayed(final ResultCallback16 callback) {
        if (activity == null) {
            return;
        }
        activity.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        }, 1500);
    }

    /**
     * work() picks the deletion by the flag, applies it to both the download and unzip roots and
     * returns null, which post() forwards to the callback.
     */
    private static void cleanCachesAsync(final ResultCallback16<Object> callback,
                                           final long courseId, final boolean autoCleanup) {
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Object>() {
            @Override
            public Object work() {
                String downRootDir = DownloadPathHelper.getDownRootDir();
                String unzipRootDir = DownloadPathHelper.getUnzipRootDir();

                if (autoCleanup) {
                    // 将其他课的都清理掉
                    deleteOtherCourseFiles(downRootDir, courseId);
                    deleteOtherCourseFiles(unzipRootDir, courseId);
                } else {
                    // 将当前课的都清理掉
                    deleteCurrentCourseFiles(downRootDir, courseId);
                    deleteCurrentCourseFiles(unzipRootDir, courseId);
                }

                return null;
            }

            @Override
            public void post(Object o) {
                if (callback != null) {
                    callback.callback(o);
                }
            }
        });
    }

    /**
     * Only direct entries of the directory are examined, and an entry is kept when its name
     * contains the decimal course id anywhere: with courseId 12, both "12_a.zip" and "5120" are
     * kept, while "34" is deleted through FileDeleter. A null or empty path or a missing directory
     * leaves everything in place.
     */
    private static void deleteOtherCourseFiles(String path, long courseId) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }

        logger.e("checker ", "cleanFile path [ " + path + " ] ");

        File targetDir = new File(path);

        if (targetDir.exists()) {
            File[] files = targetDir.listFiles();
            for (File file : files) {
                String name = file.getName();
                String filePath = file.getAbsolutePath();

                if (name.contains("" + courseId)) {
                    logger.e("checker ", "当前课程，不清除 path [ " + filePath + " ] ");
                } else {
                   logger.e("checker ", "不是当前课程，清除 path [ " + filePath + " ] ");
                   boolean success = FileDeleter.delete(file);

                   if (success) {
                       logger.e("checker ", "清除成功 path [ " + filePath + " ] ");
                   }
                }
            }
        }
    }

    /**
     * Mirror of deleteOtherCourseFiles with the same substring match, deleting matching entries
     * and keeping the rest; with courseId 12, "5120" would be deleted too.
     */
    private static void deleteCurrentCourseFiles(String path, long courseId) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }

        logger.e("checker ", "cleanFile path [ " + path + " ] ");

        File targetDir = new File(path);

        if (targetDir.exists()) {
            File[] files = targetDir.listFiles();
            for (File file : files) {
                String name = file.getName();
                String filePath = file.getAbsolutePath();

                if (name.contains("" + courseId)) {
                    logger.e("checker ", "当前课程，清除 path [ " + filePath + " ] ");
                    boolean success = FileDeleter.delete(file);
                    if (success) {
                        logger.e("checker ", "清除成功 path [ " + filePath + " ] ");
                    }
                } else {
                    logger.e("checker ", "其他课程，不清除 path [ " + filePath + " ] ");
                }
            }
        }
    }

    /**
     * Clearing activity and listener makes later steps of a pending cleanup flow skip their UI
     * work and stop scheduling; the open dialog, if any, is dismissed and dropped.
     */
    public void reset() {
        activity = null;
        listener = null;
        courseId = 0;
        lessonId = 0;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A visible old dialog is dismissed first so only one is on screen; each call builds a new one
     * bound to the activity. The wrapper listener given to it null-checks confirmListener and,
     * being a CleanupConfirmListener itself, gives the close button the default handling.
     */
    private void showCleanupDialog(String title, String content,
                              String cancel, String ok,
                              String path, String msg, final CleanupConfirmListener confirmListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new SpaceInsufficientDialog();
        dialog.init(activity);
        dialog.updateAttrs(title, content, cancel, ok, path, msg);
        dialog.setListener(new CleanupConfirmListener() {
            @Override
            public void onCancelClick() {
                if (confirmListener != null) {
                    confirmListener.onCancelClick();
                }
            }

            @Override
            public void onConfirmClick() {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });

        dialog.show();
    }
}
