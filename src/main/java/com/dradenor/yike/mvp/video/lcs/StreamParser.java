/*
 * Handles incoming live-lesson signals and turns each registered signal id into an update on the
 * shared UserStatusManager or into a call on a plugin service. The framework takes the ids from
 * getRegisterCode and then calls consumeMessage with an id and its parsed JSON. Each case reads
 * its fields either from that JSONObject or by Gson-parsing the raw data string of the current
 * message model. Status cases write lesson, user, score, interaction result, title, audio, video
 * and camera state into the manager. The branch and jianglian cases look up a service through
 * ControllerProvider and place arrive and consume-end trace calls around that work.
 */
package com.dradenor.yike.mvp.video.lcs;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.net.model.v1.LabelBean;
import com.baidu.homework.common.net.model.v1.UserMuteAudioBean;
import com.baidu.homework.common.net.model.v1.UserMuteVideoBean;
import com.baidu.homework.common.net.model.v1.UserScoreLcsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.aijianglian.IAiJiangLianService;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.meeting.MeetingLcsData;
import com.dradenor.yike.mvp.schoolspeak.bean.ForbidStuLcsBean;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import org.json.JSONObject;

public class StreamParser extends AbstractSignalConsumer {
    private static final String TAG = "StreamParser";
    /**
     * Hot-patch redirect handed to the PatchProxy check at the top of consumeMessage.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared state sink for every status case; it is set once in the constructor, and most cases
     * skip their update when it is null.
     */
    private UserStatusManager statusManager;
    /**
     * Signal-parsing logger under the "lcs_parse" tag, used by most cases to log the signal and
     * its raw payload.
     */
    public static TaggedLogger L = new TaggedLogger("lcs_parse", true);

    public StreamParser(UserStatusManager statusManager) {
        this.statusManager = statusManager;
    }

    @Override
    public boolean shouldDelay(int code) {return false;}

    @Override
    public int[] getRegisterCode() {
        // Each id here has a matching case in consumeMessage, fifteen in all, so adding an id
        // without a case means it is delivered and then ignored by the switch.
        return new int[]{
                31009,
                37001,
                37003,
                37006,
                37004,
                52001,
                31027,
                37007,
                37008,
                36211,
                36212,
                31060,
                37021,
                36134,
                36135
        };
    }

    @Override
    public void consumeMessage(int id, JSONObject jsonPacket) {
        // If an installed patch reports that it supports this method, the patch has handled the
        // signal and the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{id, jsonPacket}, this, changeQuickRedirect, false, 78759, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raw payload string of the current message; the Gson cases parse this, while the
        // opt-based cases read the already parsed jsonPacket instead.
        String data = getMessageModel().data;
        UserMuteVideoBean uData;
        switch (id) {
            case 31009:
                if (jsonPacket != null) {
                    // A missing or non-numeric curLessonStatus yields -1 rather than optInt's
                    // usual 0, so the manager receives -1 instead of a real status.
                    int status = jsonPacket.optInt("curLessonStatus", -1);
                    long timeStamp = jsonPacket.optLong("timeStamp");
                    MvpController.Status_Log.e(TAG, "id:"+id+", live 收到长连接信令 -- 课程状态 ... "+status);
                    if(statusManager!=null){
                        statusManager.updateLessonStatus(status);
                    }
                }
                break;
            case 37001:
                if (jsonPacket != null){
                    // The opt getters fall back to 0 for absent ints and "" for an absent
                    // streamId, so a sparse packet still produces an update with those defaults.
                    int onlineStatus = jsonPacket.optInt("onlineStatus");
                    int streamStatus = jsonPacket.optInt("streamStatus");
                    String streamId = jsonPacket.optString("streamId");
                    int videoStatus = jsonPacket.optInt("videoStatus");
                    int mute = jsonPacket.optInt("score");
                    int role = jsonPacket.optInt("role");
                    L.e(TAG, "live 收到"+id+"长连接信令 --data: " + data);
                    MvpMessageDispather.L.e(TAG, "id:37001");
                    MvpMessageDispather.L.e(TAG, "streamId = "+streamId+", onlineStatus = "+onlineStatus+", streamStatus = "+streamStatus);
                    //过滤掉自己的流
                    if(statusManager.getOwnUserInfo().streamId.equals(streamId)) {
                        MvpMessageDispather.L.e(TAG, "message: 37001\t自己的流跳过！");
                        // Returning here ends handling; since nothing follows the switch, this has
                        // the same effect as a break.
                        return;
                    }
                    if(statusManager!=null){
                        statusManager.updateUserInfo(streamId, onlineStatus, streamStatus, videoStatus, mute);
                    }
                }
                break;
            case 31027:
                L.e(TAG, "live 收到31027长连接信令: " + data);
                // The null check that follows skips the update when Gson yields no object, for
                // example when data is null.
                UserScoreLcsBean scoreLcsBean = GsonHolder.getGson().fromJson(data, UserScoreLcsBean.class);
                if(statusManager!=null && null != scoreLcsBean){
                    statusManager.updateUserScore(scoreLcsBean.uid, scoreLcsBean.totalScore);
                }
                break;
            case 37003:
                L.e(TAG, "live 收到37003长连接信令 --data: " + data);
                InteractResultLcsBean obtainScore = GsonHolder.getGson().fromJson(data, InteractResultLcsBean.class);
                if(statusManager!=null){
                    // The parsed result is passed with RESULT_FINISH_VIEW and true, so every 37003
                    // signal drives the finish-result animation path.
                    statusManager.updateInteractResultStaus(obtainScore, LottieAnimationType.RESULT_FINISH_VIEW, true);
                }
                break;
            case 37006:
                if (jsonPacket != null){
                    L.e(TAG, "live 收到"+id+"长连接信令");
                    L.e(TAG, data);
                    // Builds a fresh UserItem field by field from the packet; the packet key "pos"
                    // fills position, and missing keys leave 0 or "".
                    UserStatusManager.UserItem userItem = new UserStatusManager.UserItem();
                    userItem.uid = jsonPacket.optLong("uid");
                    userItem.nickName = jsonPacket.optString("nickName");
                    userItem.avatar = jsonPacket.optString("avatar");
                    userItem.streamId = jsonPacket.optString("streamId");
                    userItem.onlineStatus = jsonPacket.optInt("onlineStatus");
                    userItem.position = jsonPacket.optInt("pos");
                    if(statusManager!=null){
                        statusManager.addUser(userItem);
                    }
                }
                break;
            case 37004:
                // The has check matters because optInt defaults to 0, so without it a packet
                // lacking cameraStatus would be reported as camera off.
                if (jsonPacket != null && jsonPacket.has("cameraStatus")){
                    int cameraStatus = jsonPacket.optInt("cameraStatus");
                    if(statusManager!=null){
                        // Only a value of exactly 1 counts as on: cameraStatus 1 gives true, while
                        // 0, 2 or any other number gives false.
                        statusManager.updateTeacherCameraStat(1 == cameraStatus);
                    }
                }
                break;
            case 52001:
                L.e(TAG, "live 收到52001长连接信令");
                LabelBean labelBean = GsonHolder.getGson().fromJson(data, LabelBean.class);
                if(statusManager!=null && null != labelBean){
                    statusManager.updateUserTitle(labelBean);
                }
                break;
            case 37021:
                L.e(TAG, "speech 收到被禁信令");
                ForbidStuLcsBean forbidStuLcsBean = GsonHolder.getGson().fromJson(data, ForbidStuLcsBean.class);
                if(statusManager!=null && null != forbidStuLcsBean){
                    statusManager.forbidUpdateUserStatus(forbidStuLcsBean);
                }
                break;
            case 37007:
                UserMuteAudioBean audioBean = GsonHolder.getGson().fromJson(data, UserMuteAudioBean.class);
                if(statusManager!=null && null != audioBean){
                    // The parsed audio bean is always passed with true as the second argument.
                    statusManager.updateAudioState(audioBean,true);
                }
                break;
            case 37008:
                L.e(TAG, "live 收到 37008 长连接信令, 开始处理视频");
                uData = GsonHolder.getGson().fromJson(data, UserMuteVideoBean.class);
                if(statusManager!=null && null != uData){
                    statusManager.updateVideoState(uData);
                }
                break;
            case 36211:
                L.e(TAG, "live 收到 36211 长连接信令, 开始处理开始口播");
                try {
                    SignalModel signalModel = getMessageModel();
                    if (signalModel != null) {
                        // The arrive trace runs before the branch work and the consume-end trace
                        // after it, bracketing the business handling for this signal.
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(signalModel);
                    }
                    BranchData open = GsonHolder.getGson().fromJson(data, BranchData.class);
                    if (null != open) {
                        // The service is looked up on each signal rather than cached, so a service
                        // registered later is still found; if none is registered, the branch view
                        // is not opened.
                        IBranchStatusSyncService statusSyncService = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
                        if (statusSyncService != null) {
                            // The configured radius from the service itself is narrowed to int by
                            // the cast before it is passed along with the parsed data.
                            statusSyncService.openBranchView(open, (int)statusSyncService.onConfigRadiusDp());
                        }
                    }
                    if (signalModel != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
                    }
                } catch (Exception e) {
                    L.e(TAG, "live 收到 36211 长连接信令, 异常");
                }
                break;
            case 36212:
                L.e(TAG, "live 收到 36212 长连接信令, 开始处理结束口播");
                try {
                    SignalModel m = getMessageModel();
                    if (m != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(m);
                    }
                    BranchData data2 = GsonHolder.getGson().fromJson(data, BranchData.class);
                    if (null != data2) {
                        IBranchStatusSyncService statusSyncService = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
                        if (statusSyncService != null) {
                            // Closing takes only the parsed data, unlike opening, which also
                            // passes a radius.
                            statusSyncService.closeBranchView(data2);
                        }
                    }
                    if (m != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(m);
                    }
                } catch (Exception e) {
                    L.e(TAG, "live 收到 36212 长连接信令, 异常");
                }
                break;
            case 31060:
                // The parsed meeting data goes to the manager as a whole; a null result from Gson
                // skips the update.
                MeetingLcsData meetingLcsData = GsonHolder.getGson().fromJson(data, MeetingLcsData.class);
                if(statusManager!=null && null != meetingLcsData){
                    statusManager.meetingUpdateUserStatus(meetingLcsData);
                }
                break;
            case 36134:
                L.e(TAG, "jianglian start");
                try {
                    SignalModel model = this.getMessageModel();
                    if (model != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model);
                    }

                    IAiJiangLianService service = ControllerProvider.getInstance().getManager(IAiJiangLianService.class);
                    if (service != null) {
                        // Both the message model and the raw packet are forwarded, so the service
                        // receives the signal even when model is null.
                        service.onJiangLianStart(model, jsonPacket);
                    }

                    if (model != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
                    }
                } catch (Exception e) {
                    L.e(TAG, "jianglian 发题 长连接信令, 异常");
                }
                break;
            case 36135:
                L.e(TAG, "讲练 结束信令收到");
                try {
                    SignalModel model = this.getMessageModel();
                    if (model != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model);
                    }

                    IAiJiangLianService service = ControllerProvider.getInstance().getManager(IAiJiangLianService.class);
                    if (service != null) {
                        // The end call takes no payload; only the arrival of the signal matters
                        // here.
                        service.onJiangLianEnd();
                    }

                    if (model != null) {
                        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
                    }
                } catch (Exception e) {
                    L.e(TAG, "jianglian 收题 长连接信令, 异常");
                }
                break;
        }
    }
}
