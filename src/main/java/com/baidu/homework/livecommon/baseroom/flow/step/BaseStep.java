/*
 * Base for live-room flow steps bound to one course, lesson and weakly held activity. Subclasses
 * extend doStep and doNextStep, read the cached StepInfo and finish through successEndStep or an
 * errorEndStep overload, each of which passes errorInfo to the shared StepManager via stopStep.
 * Each StepManager access goes through getStepManager, which first sets this step's course and
 * lesson.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.KeyValueBuilder;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;

import java.lang.ref.WeakReference;

/**
 * 直播流程步骤基类，子类实现具体功能
 */
public abstract class BaseStep {
    public static final String CONTEXT_ERROR = "上下文数据异常";
    public static final String DATA_ERROR = "缓存数据异常";

    public static TaggedLogger L = new TaggedLogger("RoomBaseStep", true);
    /**
     * It is built from the runtime class, so a subclass FooStep logs as 【FooStep】.
     */
    protected String   TAG       = "【" + this.getClass().getSimpleName() + "】";
    protected long     courseId;
    protected long     lessonId;
    /**
     * This is the default text that errorEndStep() reports when no other message was set, and
     * successEndStep clears it.
     */
    protected String   errorInfo = "请求失败，请重试";
    protected String   url       = "";
    protected WeakReference<Activity> weakActivity;

    public BaseStep(long courseId, long lessonId, WeakReference<Activity> weakActivity) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.weakActivity = weakActivity;
    }

    public void dismissLoading() {
        if (getStepManager() != null) {
            getStepManager().dismissWaiting();
        }
    }

    /**
     * 执行下一步，基类仅记录日志
     */
    public void doNextStep() {
        // The base version only logs, and the class name is logged as empty text once the activity
        // is gone.
        L.error(TAG, new KeyValueBuilder("执行下一步：").append("courseId", courseId)
                .append("lessonId", lessonId)
                .append("weakActivity", (weakActivity.get() == null) ? "" : weakActivity.get().getLocalClassName())
                .build()
        );
    }

    /**
     * 执行当前步骤：记录日志并保存步骤信息
     */
    public void doStep() {
        L.error(TAG, new KeyValueBuilder("执行当前步骤：").append("courseId", courseId)
                .append("lessonId", lessonId)
                .append("weakActivity", (weakActivity.get() == null) ? "" : weakActivity.get().getLocalClassName())
                .build()
        );
        // storeInfo runs only when a cached context exists, and a missing one is just logged by
        // getStepInfo.
        StepInfo stepInfo = getStepInfo();
        if (stepInfo != null)
            stepInfo.storeInfo();
    }


    /**
     * 配置步骤mgr
     */
    public StepManager getStepManager() {
        // setInfo runs on every call, so the singleton carries this step's course and lesson
        // before it is used.
        StepManager stepManager = StepManager.getInstance();
        stepManager.setInfo(courseId, lessonId);
        return stepManager;
    }

    /**
     * 获取当前进房上下文信息
     */
    public StepInfo getStepInfo() {
        StepInfo stepInfo = StepInfoCache.getInstance().getTypedValue(courseId, lessonId);
        if (stepInfo == null) {
            L.error(TAG, "getStepInfo: null");
        }
        return stepInfo;
    }


    /**
     * 获取当前是否使用本地缓存
     */
    public boolean isUseCache() {
        StepInfo stepInfo = getStepInfo();
        // This is true only when a context exists, it is not out of the live room and its switch
        // bean has a nonzero toLiveRoomId, so a toLiveRoomId of 0 gives false.
        return stepInfo != null && !stepInfo.isOutOfLiveRoom() && stepInfo.getSwitchBean() != null && stepInfo.getSwitchBean().toLiveRoomId != 0;

    }

    /**
     * 正常结束当前step
     */
    public void successEndStep() {
        L.error(TAG, "Step end, success");
        // The text is cleared so stopStep receives no error text, and unlike errorEndStep(), this
        // path does not call endLogRecord.
        errorInfo = "";
        getStepManager().stopStep(errorInfo);
    }

    /**
     * 异常结束当前step
     *
     * @param errorInfo 错误信息
     */
    public void errorEndStep(String errorInfo) {
        this.errorInfo = errorInfo;
        errorEndStep();
    }


    public void errorEndStep() {
        // The log record is closed with the error text before the step is stopped.
        StepManager.endLogRecord(errorInfo);
        L.error(TAG, "Step end, error = " + errorInfo);
        getStepManager().stopStep(errorInfo);
    }

    /**
     * 异常结束当前step
     *
     * @param netError 网络错误
     */
    public void errorEndStep(NetError netError) {
        errorInfo = netError.getErrorCode().getErrorInfo();
        errorEndStep();
    }

}
