/*
 * Coordinates page-data recovery through one shared instance. init stores the activity and ids,
 * replaces the RecoverRunner, creates a FrontRecoverTask and asks it for recovery info at once.
 * The other calls forward to the current task and drop it once it is stopped or reports
 * completion. After release, every task and runner method returns early until init is called
 * again.
 */
package com.dradenor.yike.mvp.plugin.ppt.recover;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * @描述 页面数据恢复
 */
public class RecoverManager {
    public final static String TAG = "PageRecover_M";
    private long courseId;
    private long lessonId;
    /**
     * Reset to false by init; it is not read in this class.
     */
    public boolean isSendPageInfo;
    private FrontRecoverTask frontRecoverTask;
    private RecoverRunner recoverRunner;
    private TaggedLogger logger = new TaggedLogger(TAG, true);
    /**
     * Set by release and cleared by init; while it is true, the task and runner methods return
     * without doing anything.
     */
    private boolean isRelease;
    private LiveBaseActivity activity;

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static RecoverManager instance = new RecoverManager();

    private RecoverManager() {
    }

    public static RecoverManager getInstance() {
        return instance;
    }

    /**
     * 获取运行器
     */
    public RecoverRunner getRecoverRunner() {
        return recoverRunner;
    }

    /**
     * 初始化
     */
    public void init(LiveBaseActivity activity, long courseId, long lessonId) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // A runner that has had stopRun called refuses startRun and runTask from then on, so each
        // init builds a new one.
        if (recoverRunner != null) {
            recoverRunner.stopRun();
        }
        recoverRunner = new RecoverRunner();
        isRelease = false;
        isSendPageInfo = false;
        logger.error(TAG, "调用，init");
        initRecover();
        // Passes an empty recovery id; this returns early if initRecover left no task in place.
        requestRecoverInfo("");
    }

    public void initRecover() {
        if (isRelease) return;
        logger.error(TAG, "调用，初始化恢复");
        // 任务状态为 1 时保持当前任务
        if (frontRecoverTask != null && frontRecoverTask.getStatus() == 1) return;
        // Any other held task is stopped, but the field still refers to it, so no new task is made
        // on this call.
        if (frontRecoverTask != null) {
            logger.error(TAG, "调用，initRecover，异常");
            frontRecoverTask.stopTask();
            return;
        }
        frontRecoverTask = new FrontRecoverTask(activity, courseId, lessonId);
        frontRecoverTask.initRecover();
    }

    /**
     * 请求恢复信息
     */
    public void requestRecoverInfo(String recoveryId) {
        if (isRelease) return;
        logger.error(TAG, "调用，requestRecoverInfo");
        if (frontRecoverTask == null) {
            logger.error(TAG, "调用，requestRecoverInfo，异常");
            return;
        }
        frontRecoverTask.requestRecoverInfo(recoveryId);
    }

    /**
     * 交给页面运行器
     */
    public void runRunner() {
        if (isRelease) return;
        // Starts the runner's background thread on the first call; later calls leave the running
        // thread alone.
        if (recoverRunner != null) recoverRunner.startRun();
    }

    /**
     * 结束任务
     */
    public void stopTask() {
        if (isRelease) return;
        logger.error(TAG, "调用，stopTask");
        if (frontRecoverTask == null) {
            logger.error(TAG, "调用，stopTask，异常");
            return;
        }
        // Clearing the field after stopping lets the next initRecover build a fresh task.
        frontRecoverTask.stopTask();
        frontRecoverTask = null;
    }

    /**
     * 完成本轮恢复
     */
    public void completeRecover() {
        if (isRelease) return;
        logger.error(TAG, "调用，completeRecover");
        if (frontRecoverTask == null) {
            logger.error(TAG, "调用，completeRecover，异常");
            return;
        }
        // The task is dropped only when its completeRecover returns true; otherwise it stays
        // current for later calls.
        if (frontRecoverTask.completeRecover()) {
            frontRecoverTask = null;
        }
    }

    /**
     * 任务是否存在
     */
    public boolean hasTask() {
        return frontRecoverTask != null;
    }

    public void autoComplete() {
        if (isRelease) return;
        logger.error(TAG, "调用，autoComplete");
        if (frontRecoverTask == null) {
            logger.error(TAG, "调用，autoComplete，异常");
            return;
        }
        frontRecoverTask.autoComplete();
    }

    /**
     * 销毁管理库
     */
    public void release() {
        // Runs even after an earlier release: it stops the runner's thread, clears the ids and the
        // activity reference, and blocks other calls until init.
        logger.error(TAG, "调用，release");
        if (recoverRunner != null) {
            recoverRunner.stopRun();
            recoverRunner = null;
        }
        courseId = 0;
        lessonId = 0;
        if (frontRecoverTask != null) {
            frontRecoverTask.stopTask();
        }
        frontRecoverTask = null;
        isRelease = true;
        activity = null;
    }
}
