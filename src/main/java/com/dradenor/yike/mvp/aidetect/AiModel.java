/*
 * Builds AI detection reports and sends them to the backend: concern status, free-form user status
 * and recognised hand gestures. The two status submitters are static and skip sending while
 * offline local mix mode is on. Gesture submission is per instance and reads its ids from the
 * plugin's AiInfo. Concern reports are deduplicated through the shared static lastFace, which
 * resetStatus returns to -2, and responses are only logged.
 */
package com.dradenor.yike.mvp.aidetect;

import com.baidu.media.GsonHolder;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.common.net.model.v1.AiHandSubmit;

import java.util.ArrayList;
import java.util.List;

public class AiModel {
    private final AiInfo inputer;
    /**
     * Holds the last concern status sent and is shared by all instances; -2 is the start value, so
     * the first status other than -2 is submitted.
     */
    private static int lastFace = -2;

    AiPlugin mPlugin;

    public AiModel(AiPlugin plugin) {
        mPlugin = plugin;
        // The AiInfo is taken from the plugin once and kept for every gesture submission.
        inputer = plugin.inputer;
    }

    /**
     * 将非空动作序列化为 JSON
     */
    public static String generateSubmitContent(AiConcernSubmit.Action... actions) {
        String actionsJson = null;
        // With no actions the method returns null; if every action is null, the result is an empty
        // JSON array.
        if (actions.length <= 0) {
            return null;
        }
        List<AiConcernSubmit.Action> content = new ArrayList<>();
        for (AiConcernSubmit.Action action : actions) {
            if (action != null) {
                content.add(action);
            }
        }
        actionsJson = GsonHolder.getGson().toJson(content);
        AiPlugin.L.e("generateActions", "actions: " + actionsJson);
        return actionsJson;
    }

    /**
     * 课上检测到用户状态（专注度），状态变化时提交给后台
     */
    public static void submitConcernResult(int status, long liveRoomId, long courseId, long lessonId) {
        // Repeated statuses are dropped: sending 1, 1, 0 issues two requests, one for 1 and then
        // one for 0.
        if (lastFace == status) {
            return;
        }
        // In offline local mode the method returns before lastFace is updated, so the same status
        // is still sent once that mode is off.
        if (OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
            AiPlugin.L.e("提交专注力", "融合离线本地，不提交");
            return;
        }
        AiConcernSubmit.Input input = AiConcernSubmit.Input.buildInput(LiveCommonHelper.getInstance().getUid3() + "", liveRoomId + "", courseId + "", lessonId + "",
                generateSubmitContent(new AiConcernSubmit.Action(3, status + "")));
        NetRequestSender.sendRequest(LiveCommonHelper.getApplication(), input, new Net.SuccessListener<AiConcernSubmit>() {
            @Override
            public void onResponse(AiConcernSubmit response) {
                AiPlugin.L.e("提交专注力结果", "成功");
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                AiPlugin.L.e("提交专注力结果", "失败" + error.toString());
            }
        });
        // lastFace changes when the request is issued, not when it succeeds, so a failed send is
        // not retried for the same status.
        lastFace = status;
    }

    /**
     * 提交用户状态
     */
    public static void submitUserStatus(long liveRoomId, long courseId, long lessonId, String content) {
        if (OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
            AiPlugin.L.e("提交用户状态", "融合离线本地，不提交");
            return;
        }
        // content is passed through as is, with no deduplication, so identical calls each send a
        // request.
        AiConcernSubmit.Input input = AiConcernSubmit.Input.buildInput(LiveCommonHelper.getInstance().getUid3() + "", liveRoomId + "", courseId + "", lessonId + "", content);
        NetRequestSender.sendRequest(LiveCommonHelper.getApplication(), input, new Net.SuccessListener<AiConcernSubmit>() {
            @Override
            public void onResponse(AiConcernSubmit response) {
                AiPlugin.L.e("提交用户状态", "成功");
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                AiPlugin.L.e("提交用户状态", "失败" + error.toString());
            }
        });
    }

    /**
     * AI识别到手势，需要把该手势提交给后台
     *
     * @param type 手势
     */
    public void submitHandResult(AnimType type, int gestureId, long surfaceNow) {
        // The gesture type is sent as its ordinal plus one, so the first AnimType constant goes
        // out as "1"; every id is sent as a decimal string.
        AiHandSubmit.Input input = AiHandSubmit.Input.buildInput(inputer.classId + "", inputer.mCourseId + "", inputer.groupId + "",
                inputer.mLessonId + "", surfaceNow + "", inputer.mLiveRoomId + "", gestureId + "", type.ordinal() + 1 + "");

        NetRequestSender.sendRequest(inputer.mActivity, input, new Net.SuccessListener<AiHandSubmit>() {
            @Override
            public void onResponse(AiHandSubmit response) {
                AiPlugin.L.e("提交手势结果", "成功" + response.status);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                AiPlugin.L.e("提交手势结果", "失败" + error.toString());
            }
        });
    }

    public static void resetStatus() {
        lastFace = -2;
    }
}
