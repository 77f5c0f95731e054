/*
 * Drives a live read-aloud exercise. onMessage turns the JSON into a VoiceTestBean stored on the
 * host and shows it on VoiceRepeatPanel; the microphone permission flow then leads to startRecord2
 * and a countdown, and onCountdownEnd starts RecordTimer. Recording stops at the user's request or
 * automatically after a length limit. submitScore then either sends the result through
 * EngineHelper2, which holds this presenter as its callback, or shows it locally, depending on the
 * lesson type. The flags recording, scoreFailed, waitingForPermission, dataLoaded and released
 * carry state between these callbacks; onEnter hides the page while onResume tears it down.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Exercise_submitenglishexercise;
import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * @Description:直播跟读presenter
 */
public class VoiceRepeatPresenter extends LiveTestRoundBase<PageContext, MuteControl> implements EngineHelper2.EngineCallback2 {
    private EngineHelper2 engineHelper;
    private RecordTimer recordTimer;//计时器控制类
    private boolean scoreFailed = false;//代表打分失败，重试时先去调用打分，再提交结果
    private boolean recording = false;//是否正在录制
    private boolean dataLoaded = false;//数据加载出来
    private boolean waitingForPermission = false;
    private boolean released = false;//是否已经被释放
    private RecordPermissionHelper statsHelper;
    /**
     * Built in the field initializer with this, so it exists before the constructor body assigns
     * engineHelper, recordTimer and statsHelper.
     */
    private VoiceRepeatPanel scoreHelper = new VoiceRepeatPanel(this);//核心打分页面

    public VoiceRepeatPresenter(PageContext host, MuteControl model) {
        super(host, model);
        engineHelper = new EngineHelper2(host, this);
        recordTimer = new RecordTimer(this);
        statsHelper = new RecordPermissionHelper(this);
    }

    /**
     * 麦打开和关闭
     */
    private void setMicMuted(boolean flag) {
        // Mutes only while recording and asked to mute, and every other call unmutes. For that
        // reason startRecord2 sets recording to true first; otherwise setMicMuted(true) would
        // unmute.
        if (recording && flag) {
            getModel().controlMute(true);
        } else {
            getModel().controlMute(false);
        }
    }

    /**
     * Hides the page without releasing its helpers, unlike onResume: the timer is cancelled and
     * the panel dismissed. The inherited state selects the log channel, 1 user, 2 auto, 3 lcs, and
     * any other value logs an empty channel.
     */
    @Override
    public void onEnter() {
        try {
            setMicMuted(false);
            if (recordTimer != null) {
                recordTimer.cancel();
            }
            //跟读页面释放
            if (scoreHelper != null) {
                scoreHelper.dismiss();
            }
            recording = false;
            released = true;
            ChatLog2.log("playBackQuestionHelper  hide  ");
            String channel = "";
            if (state == 1) {
                channel = "user";
            } else if (state == 2) {
                channel = "auto";
            } else if (state == 3) {
                channel = "lcs";
            }
            ExerciseLog.sendLiveStatWithOffset(host, index, startTime, state, "VoiceRepeatPresenter-hide-" + channel);
        } catch (Exception e) {
            ChatLog2.log("playBackQuestionHelper  hide [ error:" + Log.getStackTraceString(e) + " ] ");
            ExerciseLog.sendLiveTag(host, index, startTime, "关闭跟读的时候出现异常，关闭失败, 原因：\n" + e.getMessage());
        }
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * 录音时间回调
     */
    public void onRecordTimeChanged(long time) {
        ChatLog2.log("playBackQuestionHelper 录音时间回调 [isRecord: " + recording + "] [sdk time: " + (System.currentTimeMillis() - recordTimer.getStartTime()) + "] time " + time);
        // Elapsed time is wall clock since recordTimer's start; the time argument is only logged.
        // Word type 1 auto-submits past 16 seconds and type 2 past 36, and other types never
        // auto-stop here. For example, a word started 16.5 s ago calls stopRecord(true).
        if (recording && host.getVoiceTestBean() != null) {
            if (host.getVoiceTestBean().getWordType() == 1) {
                if (System.currentTimeMillis() - recordTimer.getStartTime() > 16000L) {
                    ChatLog2.log("playBackQuestionHelper  当前是单词，自动提交...." + time);
                    stopRecord(true);
                }
            } else if (host.getVoiceTestBean().getWordType() == 2) {
                if (System.currentTimeMillis() - recordTimer.getStartTime() > 36000L) {
                    ChatLog2.log("playBackQuestionHelper  当前是句子，自动提交...." + time);
                    stopRecord(true);
                }
            }
        }
    }

    @Override
    public void onFailure(NetError netError) {
        // Logs the server's error info, or fallback text when none exists. It then clears
        // scoreFailed so the next retrySubmit resubmits instead of rescoring, and puts the panel
        // back in record-ready state.
        ExerciseLog.sendLiveNote(host, index, startTime,
                (netError != null && netError.getErrorCode() != null) ?
                        netError.getErrorCode().getErrorInfo()
                        : "没有获取到评测提交失败的错误原因");
        setScoreFailed(false);
        scoreHelper.showRecordReady();
    }

    /**
     * 停止录音
     *
     * @param isAuto 是否因录音超时自动停止
     */
    public void stopRecord(boolean isAuto) {
        // Only a stop made by the user is reported; automatic stops from onRecordTimeChanged pass
        // true and skip the report.
        if (!isAuto && host.getVoiceTestBean() != null) {
            RepeatReporter.reportStop(host);
        }
        scoreHelper.showUploading();
        recordTimer.stop();
        recording = false;
        setMicMuted(false);
        ChatLog2.log("playBackQuestionHelper  停止录音, 打分  ---录音时间t： " + (System.currentTimeMillis() - recordTimer.getStartTime()));
    }

    public void resumeScoring() {
        scoreHelper.showWaitingState();
    }

    public void startRecord2() {
        ExerciseLog.sendLiveTick(host, index, startTime);
        ChatLog2.log("playBackQuestionHelper  录音权限检查完毕, 开始评测");

        recording = true;
        setMicMuted(true);
        scoreHelper.startRecordCountDown();
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs the permission flow only for request code 11100, and only while the panel is
        // still showing.
        if (requestCode == 11100) {
            if (scoreHelper.isShowing()) {
                requestMicPermissionAndRecord();
            }
        }
    }

    /**
     * 提交分数给服务器
     */
    public void submitScore() {
        ExerciseLog.sendLiveCount(host, index, startTime);
        // Both live lesson types submit through engineHelper and finish in onSuccess or onFailure;
        // any other type reports locally and shows the timer result at once.
        if (host.mType == LessonType.MATH_LIVE || host.mType == LessonType.LIVE_LESSON) {
            if (engineHelper == null) {
                engineHelper = new EngineHelper2(host, this);
            }
            // Without a timer result nothing is submitted, and only a flag log is sent.
            if (recordTimer.getResult() != null) {
                engineHelper.submitResult(recordTimer.getResult().getScore(), recordTimer.getResult().audioUrl);
            } else {
                ExerciseLog.sendLiveFlag(host, index, startTime, "提交评测结果的时候发生错误（engineHelper.getResultModels()=null）", true);
            }
        } else {
            RepeatReporter.reportSubmit(host);
            if (scoreHelper != null) {
                scoreHelper.showResult(recordTimer.getResult());
            }
        }

    }

    @Override
    public void onSuccess(Exercise_submitenglishexercise submitResult) {
        StatisticsBase.onNlogStatEvent("KZ_P1_1_2", "pageId", "KZ_P1", "lessonID",
                "" + host.mLessonId, "problemID", "" + host.getVoiceTestBean().getExerciseId());
        ExerciseLog.sendLiveAck(host, index, startTime);
        // The panel shows the timer's local result; the server score only decides whether
        // openTarget runs, which needs a non-zero score.
        scoreHelper.showResult(recordTimer.getResult());
        if (!TextUtils.isEmpty(submitResult.scoreInfo.score + "")) {
            int wordScore = submitResult.scoreInfo.score;
            if (wordScore != 0 && scoreHelper != null) {
                scoreHelper.openTarget(wordScore);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when the presenter was waiting on permission and the exercise data has
        // arrived. The flag is cleared before re-requesting, so a later pause does not repeat the
        // request on its own.
        if (waitingForPermission) {
            if (dataLoaded) {
                ChatLog2.log("playBackQuestionHelper 申请权限回来....");
                waitingForPermission = false;
                requestMicPermissionAndRecord();
            }
        }
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TipOverlay.getInstance().dismiss();
    }

    /**
     * 通知开始录制音频（录音真实启动是在倒计时后）
     */
    public void notifyCountdownEnd() {
        scoreHelper.showRecordReady();
    }

    /**
     * Starts the real recording timer; notifyCountdownEnd only moves the panel to its ready state.
     */
    public void onCountdownEnd() {
        recordTimer.start();
        ChatLog2.log("playBackQuestionHelper  倒计时结束，开始录音....");
    }

    public void setWaitingForPermission(boolean waitingForPermission) {
        this.waitingForPermission = waitingForPermission;
    }

    public void retrySubmit() {
        ChatLog2.log("rep 点击重试...");
        scoreHelper.showUploading();
        if (host.getVoiceTestBean() != null) {
            RepeatReporter.reportRetry(host);
        }
        // scoreFailed chooses the retry path: true re-runs scoring inside recordTimer, and false
        // resubmits the existing result through submitScore.
        if (scoreFailed) {
            ChatLog2.log("playBackQuestionHelper  先声打分失败重试... ");
            recordTimer.retryScore();
        } else {
            ChatLog2.log("playBackQuestionHelper  提交失败重试... ");
            submitScore();
        }
    }

    /**
     * Tears the page down: the timer is released, the panel dismissed, and both are set to null.
     * No method in this class recreates them, so later uses must null-check, as updateScore and
     * onEnter do.
     */
    @Override
    public void onResume() {
        try {
            setMicMuted(false);
            if (recordTimer != null) {
                recordTimer.release();
                recordTimer = null;
            }
            //跟读页面释放
            if (scoreHelper != null) {
                scoreHelper.dismiss();
                scoreHelper = null;
            }
            recording = false;
            released = true;
            ChatLog2.log("playBackQuestionHelper release ");
        } catch (Exception e) {
            ChatLog2.log("playBackQuestionHelper release  [ error: " + Log.getStackTraceString(e) + " ] ");
        }
    }

    @Override
    public void onMessage(JSONObject data) {
        super.onMessage(data);
        // A null payload, or a null parsed bean, leaves the current state untouched and only logs
        // the problem.
        if (data == null) {
            ChatLog2.log("playBackQuestionHelper 跟读前,数据为空，return....");
            ExerciseLog.sendLiveStat(host, index, startTime, "展示跟读页面出错,数据为空");
            return;
        }
        try {
            VoiceTestBean voiceTestBean = new Gson().fromJson(data.toString(), VoiceTestBean.class);
            if (voiceTestBean == null) {
                ChatLog2.log("playBackQuestionHelper 跟读前, bean为空，不显示....");
                ExerciseLog.sendLiveStat(host, index, startTime, "展示跟读页面出错,数据为空");
                return;
            }
            // Stored on the host, where onRecordTimeChanged, stopRecord, retrySubmit and onSuccess
            // read it back.
            host.setVoiceTestBean(voiceTestBean);
            // A new exercise resets every flag, so a failed score or a pending permission wait
            // from the previous round cannot carry over.
            recording = false;
            released = false;
            scoreFailed = false;
            waitingForPermission = false;
            dataLoaded = true;
            scoreHelper.showWordState(voiceTestBean);
            statsHelper.startRecording();
        } catch (Exception e) {
            ChatLog2.log("playBackQuestionHelper 开始展示跟读 [error: " + Log.getStackTraceString(e) + " ]");
            ExerciseLog.sendLiveStat(host, index, startTime, "展示跟读页面出错,原因：\n" + e.getMessage() + "]");
        }
    }


    /**
     * 请求录音权限
     */
    public void requestMicPermissionAndRecord() {
        // On failure the panel is scheduled to close; on success recording begins through
        // startRecord2 and its countdown.
        ActivityLauncher2.requestPermission(host.mActivity, new ActivityLauncher2.PermissionCallback() {
            @Override
            public void onFail() {
                ToastUtils.showShortToast("开启麦克风权限失败～");
                ChatLog2.log("playBackQuestionHelper  录音权限mic no permission, 关闭页面");
                scoreHelper.scheduleDismiss();
            }

            @Override
            public void onSuccess() {
                ChatLog2.log("playBackQuestionHelper rep  检查有权限,开始跟读...startRecord()");
                ToastUtils.showShortToast("开启麦克风权限成功～");
                startRecord2();
            }
        });
    }

    public void stopScoreHelper() {
        scoreHelper.scheduleDismiss();
    }

    /**
     * Only hides the shared TipOverlay, while onDestroy dismisses it.
     */
    @Override
    public void onExit() {
        TipOverlay.getInstance().hide();
    }

    /**
     * 标记先声打分是否失败，重试时据此决定重新打分还是重新提交
     */
    public void setScoreFailed(boolean isScoreFailed) {
        this.scoreFailed = isScoreFailed;
    }

    /**
     * 更新录音音量
     */
    public void updateScore(int voice_volume) {
        // The panel is null after onResume, so volume updates are dropped from then on.
        if (scoreHelper != null) {
            scoreHelper.setVolume(voice_volume);
        }
    }


    /**
     * 跟读要显示的是单句的分数
     */
    public int getSentenceScore(int index) {
        // The parameter shadows the inherited index field, and its value goes straight to
        // engineHelper.scoreToLevel.
        return engineHelper.scoreToLevel(index);
    }

    public boolean isRecording() {
        return recording;
    }
}
