/*
 * Decides, from a RequestConfig, which speech evaluators a request gets: at most one online
 * evaluator and at most one on-device evaluator, in that order. Each of the two create methods
 * runs a chain of checks on the config and returns null when a check fails. The reason goes to the
 * optional InitWatcher through recordErrorMsg, and each branch is tagged in the step recorder; the
 * on-device path also reports ExtraDotUtils statistics. createEvaluatorList and
 * preCreateEvaluatorList assemble the same list, but only the former writes back to the config.
 * Each method except setInitWatcher first offers its call to PatchProxy, and a supported result
 * replaces the body.
 */
package com.dradenor.voice.v1.evaluate.news;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.util.InitWatcher;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v2.evaluate.ZybNativeEvaluator;
import com.dradenor.voice.v2.evaluate.ZybOnlineEvaluatorV2;

import java.util.ArrayList;
import java.util.List;

public class EvaluatorFactory {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional sink for rejection reasons; until setInitWatcher supplies one, recordErrorMsg drops
     * its messages.
     */
    @Nullable
    private InitWatcher initWatcher;

    private void recordErrorMsg(@NonNull String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 57801, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.initWatcher != null) {
            this.initWatcher.appendErrMsg(msg);
        }
    }

    @NonNull
    public List<Evaluator> createEvaluatorList(RequestConfig requestConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57803, new Class[]{RequestConfig.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        StepUtils.getStepRecorder().step("6", "EvaluatorFactory.createEvaluatorList start");
        // The cloud evaluator is built first, so when both exist it sits at index 0, ahead of the
        // native one.
        Evaluator createZybClouldEvaluator = createZybClouldEvaluator(requestConfig);
        Evaluator createZybNativeEvaluator = createZybNativeEvaluator(requestConfig);
        List<Evaluator> evaluatorList = new ArrayList<>();
        if (createZybClouldEvaluator != null) {
            evaluatorList.add(createZybClouldEvaluator);
        }
        if (createZybNativeEvaluator != null) {
            evaluatorList.add(createZybNativeEvaluator);
        } else {
            // Writes back to the caller's config, so later stages see native evaluation as off
            // whenever no native evaluator was built, for example for a non-Chinese request or a
            // missing model; preCreateEvaluatorList leaves this flag untouched.
            requestConfig.runZybNativeEvaluator = false;
        }
        StepUtils.getStepRecorder().step("6.1", "EvaluatorFactory.createEvaluatorList end");
        return evaluatorList;
    }

    /**
     * Returns an online evaluator or null. It requires a config with zybRequestConfig set and
     * isEvaluateRecord true. Operation type 1 always gets an online evaluator; otherwise Chinese
     * scoring types 1 and 5 are rejected and runZybEvaluator decides. Example: isChinese true,
     * mScoreType 5 and operation type 2 yield null plus a message naming type 5.
     */
    public Evaluator createZybClouldEvaluator(RequestConfig requestConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57804, new Class[]{RequestConfig.class}, Evaluator.class);
        if (proxyResult.isSupported) {
            return (Evaluator) proxyResult.result;
        }
        StepUtils.getStepRecorder().step("7", "EvaluatorFactory.createZybClouldEvaluator start");
        if (requestConfig != null && requestConfig.zybRequestConfig != null && requestConfig.isEvaluateRecord) {
            int scoreType;
            if (requestConfig.getOperationType() == 1) {
                StepUtils.getStepRecorder().step("7.2", "EvaluatorFactory.createZybClouldEvaluator voice recognize");
                // isSelectV2 chooses ZybOnlineEvaluatorV2 over ZybOnlineEvaluator; the
                // runZybEvaluator branch below repeats the same choice.
                return requestConfig.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2() : new ZybOnlineEvaluator();
            } else if (requestConfig.isChinese && ((scoreType = requestConfig.mScoreType) == 1 || scoreType == 5)) {
                recordErrorMsg("chinese online evaluate do not support type. " + requestConfig.mScoreType);
                StepUtils.getStepRecorder().step("7.3", "EvaluatorFactory.createZybClouldEvaluator unsupported chinese scoring");
                return null;
            } else if (requestConfig.runZybEvaluator) {
                StepUtils.getStepRecorder().step("7.4", "EvaluatorFactory.createZybClouldEvaluator online type");
                return requestConfig.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2() : new ZybOnlineEvaluator();
            } else {
                StepUtils.getStepRecorder().step("7.5", "EvaluatorFactory.createZybClouldEvaluator end");
                return null;
            }
        }
        // Reached when any of the three preconditions fails; the message names them together, so
        // it does not say which one.
        recordErrorMsg("config is null or isEvaluateRecord is false or no network");
        StepUtils.getStepRecorder().step("7.1", "EvaluatorFactory.createZybClouldEvaluator null config");
        return null;
    }

    /**
     * Returns an on-device evaluator or null, trying checks in this order: non-null config,
     * isEvaluateRecord on with operation type not 1, runZybNativeEvaluator and isChinese both
     * true, score type other than 1, 3 and 5, a source other than FILE_DATA, and a ready model.
     * Each failure records a message, a statistic and a step. Example: Chinese,
     * runZybNativeEvaluator true, mScoreType 2, RECORDER source and a model present give a
     * ZybNativeEvaluator.
     */
    public Evaluator createZybNativeEvaluator(RequestConfig requestConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57805, new Class[]{RequestConfig.class}, Evaluator.class);
        if (proxyResult.isSupported) {
            return (Evaluator) proxyResult.result;
        } else if (requestConfig == null) {
            // With no config, the statistic is sent with null in place of the config.
            ExtraDotUtils.onStatistic(null, "6_1_1 (true)");
            StepUtils.getStepRecorder().step("8.1.1");
            return null;
        } else {
            if (requestConfig.isEvaluateRecord && requestConfig.getOperationType() != 1) {
                if (requestConfig.runZybNativeEvaluator && requestConfig.isChinese) {
                    int scoreType;
                    if (requestConfig.isChinese && ((scoreType = requestConfig.mScoreType) == 1 || scoreType == 3 || scoreType == 5)) {
                        recordErrorMsg("[NativeEvaluator]mScoreType wrong! evaluate just support type: 1,3,5, not support type: " + requestConfig.mScoreType);
                        ExtraDotUtils.onStatistic(requestConfig, String.format("6_3 (%b, %b, %b, %b)", Boolean.valueOf(requestConfig.isChinese), Boolean.valueOf(requestConfig.mScoreType == 1), Boolean.valueOf(requestConfig.mScoreType == 3), Boolean.valueOf(requestConfig.mScoreType == 5)));
                        StepUtils.getStepRecorder().step("8.2", "EvaluatorFactory.createZybNativeEvaluator  unsupported chinese scoring");
                        return null;
                    } else if (requestConfig.recordConfig != null && requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA) {
                        recordErrorMsg("[NativeEvaluator]sourceTpe wrong! do not support mp3. only support pcm!");
                        ExtraDotUtils.onStatistic(requestConfig, String.format("6_4 (%b, %b)", Boolean.valueOf(requestConfig.recordConfig != null), Boolean.valueOf(requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA)));
                        StepUtils.getStepRecorder().step("8.3", "EvaluatorFactory.createZybNativeEvaluator unsupported local mp3 file");
                        return null;
                    } else {
                        // The mark comes before the model check, so it is set even when the model
                        // turns out not to be ready.
                        ModelUtils.markNativeEvaluatorUsed();
                        // isChinese is always true on this path, so the Chinese resource is the
                        // one looked up; a null root means no usable model.
                        ModelResRoot checkModel = ModelUtils.checkModel(requestConfig.isChinese ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES);
                        if (checkModel == null) {
                            recordErrorMsg("[NativeEvaluator]evaluate model not ready!");
                            ExtraDotUtils.onStatistic(requestConfig, String.format("6_5 (%b)", Boolean.valueOf(checkModel == null)));
                            StepUtils.getStepRecorder().step("8.4", "EvaluatorFactory.createZybNativeEvaluator null local model");
                            return null;
                        }
                        StepUtils.getStepRecorder().step("8.5", "EvaluatorFactory.createZybNativeEvaluator use ZybNativeEvaluator");
                        return new ZybNativeEvaluator(checkModel);
                    }
                }
                // Fall-through when native running is off or the request is not Chinese; the
                // statistic carries the negation of both flags so the cause can be told apart.
                recordErrorMsg("[NativeEvaluator]runZybNativeEvaluator is false or not chinese evaluate");
                ExtraDotUtils.onStatistic(requestConfig, String.format("6_2 (%b, %b)", Boolean.valueOf(!requestConfig.runZybNativeEvaluator), Boolean.valueOf(!requestConfig.isChinese)));
                StepUtils.getStepRecorder().step("8.1", "EvaluatorFactory.createZybNativeEvaluator !config.runZybNativeEvaluator || !config.isChinese");
                return null;
            }
            // Here isEvaluateRecord is false or operation type is 1; the first statistic flag is
            // fixed to false because the config is known to be non-null.
            recordErrorMsg("[NativeEvaluator]config is null or isEvaluateRecord is false or operationType is not evaluate");
            ExtraDotUtils.onStatistic(requestConfig, String.format("6_1 (%b, %b, %b)", Boolean.valueOf(false), Boolean.valueOf(!requestConfig.isEvaluateRecord), Boolean.valueOf(requestConfig.getOperationType() == 1)));
            StepUtils.getStepRecorder().step("8", "EvaluatorFactory.createZybNativeEvaluator null config");
            return null;
        }
    }

    /**
     * Builds the same list as createEvaluatorList but without step markers and without clearing
     * runZybNativeEvaluator; rejection messages still reach the watcher.
     */
    @NonNull
    public List<Evaluator> preCreateEvaluatorList(@NonNull RequestConfig requestConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57802, new Class[]{RequestConfig.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        Evaluator createZybClouldEvaluator = createZybClouldEvaluator(requestConfig);
        Evaluator createZybNativeEvaluator = createZybNativeEvaluator(requestConfig);
        List<Evaluator> evaluatorList = new ArrayList<>();
        if (createZybClouldEvaluator != null) {
            evaluatorList.add(createZybClouldEvaluator);
        }
        if (createZybNativeEvaluator != null) {
            evaluatorList.add(createZybNativeEvaluator);
        }
        return evaluatorList;
    }

    /**
     * Passing null stops messages from being collected.
     */
    public void setInitWatcher(@Nullable InitWatcher initWatcher) {
        this.initWatcher = initWatcher;
    }
}
