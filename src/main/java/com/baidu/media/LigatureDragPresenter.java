/*
 * Runs one matching question in a lesson round. onMessage parses the exercise into the host, shows
 * the drag view and starts timing. recordResult stores the match result as JSON, and submitAnswer
 * either posts it through the network model or, for non-live lesson types, reveals the answer
 * locally. Submission outcomes return through onSuccess and onFailure, which update the view and
 * send lesson reports. Each method first consults the PatchProxy redirect and returns early when
 * it reports the call as supported.
 */
package com.baidu.media;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Exercise_submitenglishexercise;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.dialog.LiveBaseDialog;
import com.baidu.homework.livecommon.model.CourseExerciseResultModel;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.ligutre.view.LigatureDragView;

import org.json.JSONException;
import org.json.JSONObject;

public class LigatureDragPresenter extends LiveTestRoundBase<LiveContext, LigatureModel> implements
        DragNetModel.SubmitCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * JSON array of the latest match result, written by recordResult and sent by submitAnswer; it
     * stays empty until a result is recorded and becomes null after onResume.
     */
    private String resultJson = "";

    private LigatureDragView dragView;
    private DragNetModel dragNetModel;
    /**
     * Elapsed-realtime value taken when the question is shown in onMessage; submitAnswer subtracts
     * it to log how long answering took.
     */
    private long startTime2 = 0;
    private String topicId = "";

    public LigatureDragPresenter(@NonNull LiveContext host, @NonNull LigatureModel model) {
        super(host, model);
        dragView = new LigatureDragView();
        dragView.setCallback(this);
        // The network model reports each submission outcome back to onSuccess or onFailure of this
        // presenter.
        dragNetModel = new DragNetModel(host, this);
    }

    @Override
    public void onEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onEnter();

        try {

            // Entering the round dismisses any shown question view; a missing view is reported as
            // a flag instead of failing.
            if (dragView != null) {
                dragView.dismiss();
                LiveLessonRouter.sendLiveStatWithOffset(host, index, startTime, state, "LigatureDragPresenter-hide");
            } else {
                LiveLessonRouter.sendLiveFlag(host, index, startTime, "关闭匹配题的时候出现错误(dragView=null)", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger11.logError(e.getMessage(), e);
            LiveLessonRouter.sendLiveTag(host, index, startTime, "关闭匹配题的时候出现错误，原因：\n" + e.getMessage());
        }
    }

    public void submitAnswer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the two live lesson types submit to the server; other types reveal the answer in
        // the view and log a playback submit click.
        if (host.mType == LessonType.LIVE_LESSON || host.mType == LessonType.MATH_LIVE) {
            if (dragNetModel != null) {
                long stopTime = SystemClock.elapsedRealtime();
                long teamId = 0;
                // teamId stays 0 unless the node data marks the host as a node with isNode == 1,
                // in which case the node id is logged.
                if (host.nodeData != null && host.nodeData.isNode == 1) {
                    teamId = host.nodeData.nodeId;
                }
                // Duration is stopTime minus startTime2, so a question shown at 10000 and
                // submitted at 25000 logs 15000.
                StatisticsBase.onNlogStatEvent("",
                        "lessonID", host.mLessonId + "",
                        "courseID", host.mCourseId + "",
                        "topic_id", topicId,
                        "classId", host.nodeId + "",
                        "teamID", teamId + "",
                        "problemID", host.getExerciseModel().exerciseId + "",
                        "duration", stopTime - startTime2 + "",
                        "pageId", "",
                        "",
                        "" + host.getExerciseModel().getStatisticType()
                );
                // Sends whatever recordResult stored last, or the initial empty string if nothing
                // was recorded.
                dragNetModel.submitAnswer(resultJson);
            } else {
                LiveLessonRouter.sendLiveFlag(host, index, startTime, "提交的时候出现错误,没有拿到提交数据（dragNetModel=null）", true);
            }
        } else {
            dragView.showAnswerResult();
            LessonNavigator.logPlaybackSubmitClicked(host);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        try {

            // Drops the view, network model and result after dismissing, so a later live
            // submitAnswer takes the missing-network-model branch instead of submitting.
            if (dragView != null) {
                dragView.dismiss();
                dragView = null;
            }
            if (dragNetModel != null) {
                dragNetModel = null;
            }
            if (resultJson != null) {
                resultJson = null;
            }
        } catch (Exception e) {
            Logger11.logException(e);
        }
    }

    @Override
    public void onMessage(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20456, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            LiveLessonRouter.sendLiveStat(host, index, startTime, "");
            return;
        }
        super.onMessage(data);

        // The exercise must be parsed into the host first, because setQuestion and the stat event
        // below read it from the host.
        host.parseExercise(data);
        if (dragView != null) {
            dragView.lessonId = index;
            dragView.mNodeTaskId = startTime;
            dragView.setQuestion(host);
        }
        LiveBaseDialog.showFragment(host.mActivity.getSupportFragmentManager(), dragView);

        try {
            // If the key is missing, the JSONException is printed and topicId keeps its previous
            // value.
            topicId = data.getString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTime2 = SystemClock.elapsedRealtime();
        long teamId = 0;
        if (host.nodeData != null && host.nodeData.isNode == 1) {
            teamId = host.nodeData.nodeId;
        }
        StatisticsBase.onNlogStatEvent("",
                "courseID", host.mCourseId + "",
                "lessonID", host.mLessonId + "",
                "topic_id", topicId,
                "classId", host.nodeId + "",
                "teamID", teamId + "",
                "problemID", host.getExerciseModel().exerciseId + "",
                "pageId", "",
                "",
                "" + host.getExerciseModel().getStatisticType()
        );
        model.closeLowestLevel();
        LiveLessonRouter.sendLiveTick(host, index, startTime);
    }

    @Override
    public void onSuccess(Exercise_submitenglishexercise data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20461, new Class[]{Exercise_submitenglishexercise.class}, Void.TYPE).isSupported) {
            return;
        }
        dragView.showAnswerResult();
        LiveLessonRouter.sendLiveAck(host, index, startTime);
        // A score of 0 shows no tip, while the answer reveal and ack happen on every success.
        if (data.scoreInfo.score != 0) {
            dragView.showTip(data.scoreInfo.score);
        }
    }

    @Override
    public void onFailure(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20462, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to a fixed message when either the error or its error code is null; otherwise
        // the note carries the code's error info.
        LiveLessonRouter.sendLiveNote(host, index, startTime, error == null ? "没有获取到提交失败原因的信息" : error.getErrorCode() == null ? "没有获取到提交失败原因的信息" : error.getErrorCode().getErrorInfo());
        ToastUtils.showShortToast("");
    }

    /**
     * 记录匹配的结果
     *
     * @param result 匹配的结果
     */
    public void recordResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20460, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the result with the current exercise id and serializes only the items list, so
        // each call replaces resultJson with a one-element JSON array.
        Gson gson = new Gson();
        CourseExerciseResultModel courseResultModel = new CourseExerciseResultModel();
        CourseExerciseResultModel.ResultItem item = new CourseExerciseResultModel.ResultItem();
        item.exerciseId = host.getExerciseModel().exerciseId;
        item.result = result;
        courseResultModel.items.add(item);
        resultJson = gson.toJson(courseResultModel.items);
    }

}
