/*
 * Base for one step of a step flow. It swaps the given StepInfo for the cached instance with the
 * same course and lesson, checks each step against a lost Activity or a missing StepInfo, and
 * times the step through debug logs. doStep runs the checks and starts the clock. doNextStep
 * repeats the checks and logs the elapsed time, so it relies on doStep having run first. A failed
 * check goes to onStepError, which logs, dismisses the shared StepLoadingDialog and may close the
 * Activity. Each method first asks PatchProxy whether a redirect in changeQuickRedirect handles
 * the call, and returns early if so.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public abstract class BaseStepFlow {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前需要处理的实体
     */
    protected StepInfo stepInfo;
    /**
     * 当前上下文
     */
    protected WeakReference<Activity> activityRef;
    /**
     * 各个步骤起始耗时
     */
    private long start;

    /**
     * The passed StepInfo must be non-null and is used only for its course and lesson ids. The
     * field gets the cached instance for those ids, so flows for the same lesson share one object.
     * If the cache yields null, doStep and doNextStep end the flow through onStepError.
     */
    public BaseStepFlow(StepInfo stepInfo, WeakReference<Activity> activityRef) {
        this.stepInfo = loadStepInfo(stepInfo.getCourseId(), stepInfo.getLessonId());
        this.activityRef = activityRef;
    }

    /**
     * Static, so it needs no flow instance. It closes ac only when the StepInfo is marked finished
     * and ActivityUtils2 does not report the Activity as finished. An exception from finish is
     * logged rather than thrown.
     */
    public static void finishActivityIfNeeded(Activity ac, StepInfo stepInfo) {

        if (PatchProxy.proxy(new Object[]{ac, stepInfo}, null, changeQuickRedirect, true, 13090, new Class[]{Activity.class, StepInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (stepInfo == null) {
            return;
        }

        if (stepInfo.isFinish() && !ActivityUtils2.isActivityFinished(ac)) {
            try {
                FlowLogger.debug("finishActivityIfNeed 执行:" + ac.getClass().getSimpleName() + "调用finish关闭");
                ac.finish();
            } catch (Exception e) {
                FlowLogger.debug("finishActivityIfNeed 执行异常：" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * 各个Step流程部分调用
     */
    private void startTiming() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Kept in the instance so endTiming can subtract it. If endTiming runs before this, start
        // is still 0 and the logged time is the full currentTimeMillis value.
        start = System.currentTimeMillis();
        FlowLogger.debug(getLogTag() + "开始");
    }

    private void endTiming() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long end = System.currentTimeMillis();
        FlowLogger.debug(getLogTag() + "结束,耗时" + (end - start) + "毫秒");
    }

    /**
     * 取缓存里同一个实体
     *
     * @param course_id 课程id
     * @param lesson_id 课id
     * @return StepInfo
     */
    private StepInfo loadStepInfo(long course_id, long lesson_id) {

        Class[] clzArray = {Long.TYPE, Long.TYPE};
        PatchProxyResult patchRedirect =
                PatchProxy.proxy(new Object[]{new Long(course_id), new Long(lesson_id)}, this, changeQuickRedirect,
                        false, 13084, clzArray, StepInfo.class);
        if (patchRedirect.isSupported) return (StepInfo) patchRedirect.result;

        return StepInfoCache.getInstance().getValue_2(course_id, lesson_id);
    }

    /**
     * 取对应流程的tag
     *
     * @return 对应步骤的tag
     */
    public abstract String getLogTag();

    /**
     * 异常中断处理，并非是正常的流程结束
     */
    public void onStepError(String message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13089, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        FlowLogger.error(getLogTag() + "异常结束:" + message);
        // The loading dialog is a shared singleton, so it is dismissed here whichever step failed.
        StepLoadingDialog.get().dismiss();
        // A cleared or absent reference passes null as the Activity.
        finishActivityIfNeeded(activityRef != null ? activityRef.get() : null, stepInfo);
    }

    /**
     * 当前Step的结束流程，校验context和stepInfo
     */
    public void doNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cleared Activity reference is reported before a null StepInfo. Either one stops the
        // step before the elapsed time is logged.
        if (this.activityRef == null || this.activityRef.get() == null) {
            onStepError("[doNextStep]上下文异常导致结束流程");
            return;
        }

        // 当前实体NULL，结束流程
        if (stepInfo == null) {
            onStepError("[doStep]StepInfo NULL 导致结束流程");
            return;
        }

        endTiming();
    }

    public void doStep() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13085, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.activityRef == null || this.activityRef.get() == null) {
            onStepError("[doStep]上下文异常导致结束流程");
            return;
        }

        // 当前实体NULL，结束流程
        if (stepInfo == null) {
            onStepError("[doStep]StepInfo NULL 导致结束流程");
            return;
        }
        // Timing starts only after both checks pass, so a step that fails here never logs a start.
        startTiming();
    }

}
