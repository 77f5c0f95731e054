/*
 * Checks free storage before a lesson resource download and, when space is short, asks the user
 * through a dialog either to leave the live room or to clear cached lesson files.
 * checkSpaceAndClean is the entry point and answers through a callback with NEED_CLEAN,
 * NO_NEED_CLEAN or NO_NEED_CLEAN_NEED_BACK. Choosing to clean runs startClean, which places a
 * 1.5-second delay before and after cleanFileTask. cleanFileTask scans the PPT download and unzip
 * parent directories and deletes either the current lesson's entries or every other lesson's,
 * matched by isLessonEntry. The activity, download manager and dialog are shared instance state
 * that release clears, and each method first asks PatchProxy whether a patch replaces it,
 * returning early if so.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

import android.text.TextUtils;

import com.baidu.media.DialogActions;
import com.baidu.media.FileDeleter;
import com.baidu.media.FlowLogger;
import com.baidu.media.NamedValue;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.util.StatUtil;

import java.io.File;

/**
 * 清理资源
 * 清理策略：
 * 1. 当前课程：删除所有zip文件，解压文件夹
 * 2. 其他所有课程文件，包括已解压文件
 */
public class SpaceCheckStrategy {


    /**
     * Sent by startClean only after both delays and the file deletion have finished.
     */
    public static final int NEED_CLEAN = 1;//需要清理
    /**
     * Sent at once when spaceIsEnoughByte reports enough room, so no dialog is shown.
     */
    public static final int NO_NEED_CLEAN = 2;//不需要清理
    /**
     * Sent just before the activity is finished, by any dialog button that leaves the live room.
     */
    public static final int NO_NEED_CLEAN_NEED_BACK = 3;//不需要清理 需要直接返回
    /**
     * Static so that the static cleaning methods can log too.
     */
    public static final TaggedLogger L = new TaggedLogger("ERLog_down_space_strategy", true);
    private static final String TAG = "checker ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by buryPoint to fill the whether_playback stat field; callers set it directly.
     */
    public boolean isplayBack = false;
    private long courseId;
    private long lessonId;
    /**
     * Only one dialog is kept: showDialog dismisses a showing one before replacing it, and release
     * dismisses and drops it.
     */
    private SpaceInsufficientDialog dialog;
    private LiveDownManger liveDownManger;
    private LiveBaseActivity activity;

    public SpaceCheckStrategy(LiveBaseActivity activity, LiveDownManger liveDownManger, long courseId, long lessonId) {
        this.activity = activity;
        this.liveDownManger = liveDownManger;
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    private void buryPoint(NamedValue statEvent, String physicalMemory, String availablePhysicalMemory) {
        if (PatchProxy.proxy(new Object[]{statEvent, physicalMemory, availablePhysicalMemory}, this, changeQuickRedirect, false, 76997, new Class[]{NamedValue.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache may have no step info for this course and lesson; a null entry then counts as
        // not a mixed room.
        final StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        int whetherPlayBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(isplayBack, stepInfo != null && stepInfo.isMixRoom());
        // With null memory strings the statEvent argument is ignored, and YK_N298_8_2 is logged
        // without memory fields; the exit button relies on this.
        if (physicalMemory == null) {
            StatLogger.log(MvpStat.YK_N298_8_2, "courseID", "" + courseId, "lessonID", "" + lessonId, "whether_playback", String.valueOf(whetherPlayBackValue));
            return;
        }
        StatLogger.log(statEvent, "courseID", "" + courseId, "lessonID", "" + lessonId, "whether_playback", String.valueOf(whetherPlayBackValue), "physicalMemory", physicalMemory, "availablePhysicalMemory", availablePhysicalMemory);

    }

    /**
     * Static, so it can run when the class ends without a strategy instance; it only ever deletes
     * the given lesson's own files.
     */
    public static void outClassCleanPath(final long lessonId) {
        if (PatchProxy.proxy(new Object[]{lessonId}, null, changeQuickRedirect, true, 77000, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        //下课清理：空间不足时清理当前课程文件
        if (!StorageSpaceChecker.spaceIsEnoughByte(500)) {
            // Passes false, so only entries that match lessonId are removed; the callback just
            // logs.
            cleanFileTask(new ResultCallback16() {
                @Override
                public void callback(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77019, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "下课：资源清除成功");
                }
            }, lessonId, false);
        } else {
            L.e(TAG, "下课：空间足够,不处理");
        }
    }

    /**
     * Deletes entries in both the download and the unzip parent directories, so zips and extracted
     * folders are removed together. The callback always receives null, and it is skipped when
     * null.
     */
    public static void cleanFileTask(final ResultCallback16<Object> callback, final long lessonId, final boolean isCleanOtherLesson) {
        if (PatchProxy.proxy(new Object[]{callback, new Long(lessonId), new Byte(isCleanOtherLesson ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 77001, new Class[]{ResultCallback16.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // work() does the deletion and returns its result to post(), which forwards it to the
        // callback, so the callback fires only after both directories have been scanned.
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Object>() {
            @Override
            public Object work() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77020, new Class[0], Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }

                String pptPathDir = LecturePathManager.getParentPPTDownPath();
                String pptUnzipPathDir = LecturePathManager.getParentPPTUnzipPath();
                // true keeps the current lesson and removes every other entry; false removes only
                // the current lesson's entries.
                if (isCleanOtherLesson) {
                    cleanOtherLessonFile(pptPathDir, lessonId);
                    cleanOtherLessonFile(pptUnzipPathDir, lessonId);
                } else {
                    cleanCurrLessonFile(pptPathDir, lessonId);
                    cleanCurrLessonFile(pptUnzipPathDir, lessonId);
                }
                return null;
            }

            @Override
            public void post(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77021, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.callback(result);
                }
            }
        });
    }

    /**
     * 只删除当前页面的lessonid文件夹
     */
    private static void cleanCurrLessonFile(String path, long lessonId) {
        if (PatchProxy.proxy(new Object[]{path, new Long(lessonId)}, null, changeQuickRedirect, true, 77003, new Class[]{String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty parent path, for example when no download root is set, skips the scan
        // without touching any files.
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }

        L.e(TAG, "cleanFile path [ " + path + " ] ");

        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so
            // nothing is deleted in that case.
            if (files == null) {
                return;
            }
            for (File child : files) {

                String name = child.getName();
                String absolutePath = child.getAbsolutePath();

                //仅仅删除当前页面的zip和解压缩文件
                if (isLessonEntry(name, lessonId)) {
                    L.e(TAG, "当前课程，清除 path [ " + absolutePath + " ] ");

                    // A failed delete is simply not logged as a success; the loop still goes on to
                    // the remaining children.
                    if (FileDeleter.delete(child)) {
                        L.e(TAG, "清除成功 path [ " + absolutePath + " ] ");
                    }
                } else {
                    L.e(TAG, "其他课程，不清除 path [ " + absolutePath + " ] ");
                }
            }

        }
    }

    /** Whether an entry's name holds lessonId as a whole number, so lesson 12 does not match "ppt_123". */
    private static boolean isLessonEntry(String name, long lessonId) {
        // The lookarounds forbid a digit on either side of the id: for lesson 12, "12_ppt" and
        // "a12.zip" match, while "112" and "ppt_123" do not.
        return name.matches(".*(?<!\\d)" + lessonId + "(?!\\d).*");
    }

    /**
     * 只删除其他页面的lessonid文件夹
     */
    private static void cleanOtherLessonFile(String path, long lessonId) {
        if (PatchProxy.proxy(new Object[]{path, new Long(lessonId)}, null, changeQuickRedirect, true, 77002, new Class[]{String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }

        L.e(TAG, "cleanFile path [ " + path + " ] ");

        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            // An empty directory returns early too; the loop would do nothing anyway.
            if (files == null || files.length == 0) {
                return;
            }
            for (File child : files) {

                String name = child.getName();
                String absolutePath = child.getAbsolutePath();
                //不删除 当前页面的zip和解压缩文件
                if (isLessonEntry(name, lessonId)) {
                    L.e(TAG, "当前课程，不清除 path [ " + absolutePath + " ] ");

                } else {
                    //删除其他页面
                    L.e(TAG, "不是当前课程，清除 path [ " + absolutePath + " ] ");
                    if (FileDeleter.delete(child)) {
                        L.e(TAG, "清除成功 path [ " + absolutePath + " ] ");
                    }
                }
            }

        }
    }


    /**
     * Runs the callback with null after 1500 ms on the activity. Once release has nulled the
     * activity, neither scheduling nor running happens, so any cleaning chain built from these
     * calls stops silently.
     */
    private void postDelay(final ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 76999, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77018, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Checked again at run time, because release may have been called during the
                // delay.
                if (callback != null && activity != null) {
                    callback.callback(null);
                }
            }
        }, 1500);
    }

    /**
     * 不足弹窗
     *
     * @param title
     * @param msg
     * @param cancelTip       退出直播间
     * @param confirmTip      清理
     * @param availableSize   可用空间
     * @param needSize        需要空间
     * @param clickListener   按钮点击回调
     */
    private void showDialog(String title, String msg, String cancelTip, String confirmTip, String availableSize, String needSize, OnDialogBtnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{title, msg, cancelTip, confirmTip, availableSize, needSize, clickListener}, this, changeQuickRedirect, false, 76995, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissing first avoids stacking two space dialogs when the check runs again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SpaceInsufficientDialog();
        dialog.init(activity);
        dialog.updateAttrs(title, msg, cancelTip, confirmTip, availableSize, needSize);
        // Wraps the caller's listener so that a null clickListener turns cancel and confirm into
        // no-ops; the close button goes to DialogActions instead.
        dialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77009, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.onCloseBtnClick(this);
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77010, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onConfirmClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * 开始清理
     *
     * @param callback
     */
    private void startClean(final ResultCallback16<Integer> callback) {
        // Shows the cleaning view, waits 1.5 s, deletes every other lesson's files, shows the
        // success view, waits another 1.5 s, and then reports NEED_CLEAN. The total is therefore
        // at least 3 s plus the deletion time.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 76998, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }

        //展示清理视图
        if (liveDownManger != null) {
            liveDownManger.showCleaningView();
        }

        postDelay(new ResultCallback16() {
            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77015, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                //清理资源,每次都把之前的资源清理
                cleanFileTask(new ResultCallback16<Object>() {
                    @Override
                    public void callback(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77016, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (liveDownManger != null) {
                            liveDownManger.showCleanSuccessView();
                        }
                        postDelay(new ResultCallback16() {
                            @Override
                            public void callback(Object result) {
                                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77017, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    // The result is reported only after the success view has
                                    // stayed visible for the second delay.
                                    callback.callback(NEED_CLEAN);
                                }
                            }
                        });
                    }
                }, lessonId, true);
            }
        });
    }

    /**
     * needSize is the package size, logged in megabytes. It picks one of three outcomes: enough
     * space reports NO_NEED_CLEAN at once; space short even after cleaning gives a dialog that can
     * only exit; otherwise a dialog offers exit or cleaning, and the callback waits for the user's
     * tap.
     */
    public void checkSpaceAndClean(final float needSize, final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{new Float(needSize), callback}, this, changeQuickRedirect, false, 76996, new Class[]{Float.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the package size, the space required and the space available before any decision,
        // so every check leaves a trace.
        FlowLogger.error("下载包大小：" + needSize + "M, 需要大小为: " + StorageSpaceChecker.getNeedSpaceStr(needSize) + ", 可用空间大小：" + StorageSpaceChecker.getAvailableStr());
        //资源包大小
        if (!StorageSpaceChecker.spaceIsEnoughByte(needSize)) {
            final String availableStr = StorageSpaceChecker.getAvailableStr();
            final String needSpaceStr = StorageSpaceChecker.getNeedSpaceStr(needSize);
            //清理后仍不够下载,提醒用户退出直播间
            if (!StorageSpaceChecker.spaceSubDownLoadIsEnough(needSize)) {
                // The empty cancel tip leaves only the acknowledge button; both buttons exit in
                // the same way.
                showDialog("手机空间不足", "手机空间不足，快去清理一下吧！", "", "我知道了", availableStr, needSpaceStr, new OnDialogBtnClickListener() {
                    @Override
                    public void onCancelClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77013, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // After release the activity is null, so a button tap neither calls back
                        // nor finishes anything.
                        if (activity != null) {
                            if (callback != null) {
                                callback.callback(NO_NEED_CLEAN_NEED_BACK);
                            }
                            activity.finish();
                        }
                    }

                    @Override
                    public void onCloseBtnClick() {
                        DialogActions.onCloseBtnClick(this);
                    }

                    @Override
                    public void onConfirmClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77014, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (activity != null) {
                            if (callback != null) {
                                callback.callback(NO_NEED_CLEAN_NEED_BACK);
                            }
                            activity.finish();
                        }
                    }
                });
                // The need string goes into the physicalMemory field and the available string into
                // availablePhysicalMemory, following buryPoint's parameter order.
                buryPoint(MvpStat.YK_N298_7_1, needSpaceStr, availableStr);
                return;
            }
            //提醒清理
            showDialog("可用空间不足", "小朋友，手机装不下这么多东西啦，\n 快来清理一下吧~", "退出直播间", "清理缓存", availableStr, needSpaceStr, new OnDialogBtnClickListener() {
                @Override
                public void onCancelClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77011, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (activity != null) {
                        if (callback != null) {
                            callback.callback(NO_NEED_CLEAN_NEED_BACK);
                        }
                        activity.finish();
                    }
                    // Null memory values make buryPoint log YK_N298_8_2 without memory fields.
                    buryPoint(MvpStat.YK_N298_8_2, null, null);
                }

                @Override
                public void onCloseBtnClick() {
                    DialogActions.onCloseBtnClick(this);
                }

                @Override
                public void onConfirmClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77012, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FlowLogger.error("可用空间不足，开始尝试清理");
                    // The callback passes to startClean, which answers later with NEED_CLEAN.
                    startClean(callback);
                }
            });
            // Logged when the dialog is shown, not when a button is tapped.
            buryPoint(MvpStat.YK_N298_8_1, needSpaceStr, availableStr);
        } else {
            // Runs synchronously inside this call, unlike the dialog branches.
            if (callback != null) {
                callback.callback(NO_NEED_CLEAN);
            }
        }
    }

    /**
     * Drops the activity, download manager and dialog references so that pending delays and dialog
     * buttons have nothing to act on. It also resets the ids to 0, and buryPoint run after release
     * would report them as 0.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity = null;
        }
        if (liveDownManger != null) {
            liveDownManger = null;
        }
        lessonId = 0;
        courseId = 0;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
