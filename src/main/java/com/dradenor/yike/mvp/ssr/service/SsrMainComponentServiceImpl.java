/*
 * Main study-room service. On construction it installs the SsrLianMainComponentServiceImpl and
 * SsrAnswerComponentServiceImpl sub-services, then passes itself to an SsrSignalConsumer that it
 * registers as a receiver. Rank list events rebuild the whole user list in UserStatusManager after
 * checking the room id. Answer-rank events only notify a SsrViewModel LiveData. Stream-mode
 * switches are delegated to SwitchStreamHelper. onDestroy unregisters the consumer, so the
 * consumer lives for exactly this service's lifetime.
 */
package com.dradenor.yike.mvp.ssr.service;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.ssr.answerq.service.SsrAnswerComponentServiceImpl;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.consumer.SsrSignalConsumer;
import com.dradenor.yike.mvp.ssr.lianmai.service.SsrLianMainComponentServiceImpl;
import com.dradenor.yike.mvp.ssr.model.SsrViewModel;
import com.dradenor.yike.mvp.ssr.service.helper.SwitchStreamHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 自习室主服务
 */
@ServiceName(name = "自习室主服务")
public class SsrMainComponentServiceImpl extends AbsComponentServiceV2 implements ISsrMainComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "cs-ssrMain";

    private MvpVideoPlayerPresenter videoPresenter;

    private UserStatusManager userStatusManager;
    private ViewGroup container;
    private long courseId;
    private long lessonId;
    /**
     * Created in init and unregistered in onDestroy; stays null if a patch takes over init.
     */
    private SsrSignalConsumer consumer;

    public SsrMainComponentServiceImpl(ComponentHost controllerProvider, MvpVideoPlayerPresenter videoPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider);
        // The fields are set first because the sub-services and init below read them.
        this.videoPresenter = videoPresenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        this.courseId = courseId;
        // The sub-services below are built with ControllerProvider.getInstance() rather than the
        // controllerProvider argument, and each is installed right after construction.
        this.lessonId = lessonId;

        // 自习室连麦服务
        new SsrLianMainComponentServiceImpl(
                ControllerProvider.getInstance(),
                this.videoPresenter,
                this.container,
                this.userStatusManager,
                this.courseId,
                this.lessonId
        ).install();

        // 自习室答题服务
        new SsrAnswerComponentServiceImpl(
                ControllerProvider.getInstance(),
                this.videoPresenter,
                this.container,
                this.userStatusManager,
                this.courseId,
                this.lessonId
        ).install();

        // Called last, so both sub-services are installed before the signal consumer is
        // registered.
        this.init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The consumer is given this service and the lesson id, then registered with the base
        // service.
        consumer = new SsrSignalConsumer(this, lessonId);
        registerReceiver(consumer);
    }

    @Override
    public void onRankListChangedEvent(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 77743, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a UserStatusManager there is nowhere to write the list, so the signal is dropped
        // before it is even logged.
        if (userStatusManager == null) {
            return;
        }
        SsrLog.d(TAG, "榜样列表发生变化 " + (data == null ? "null" : data.toString()));
        if (data == null) {
            return;
        }
        JSONArray jsonArray = data.optJSONArray("list");
        // A signal without liveRoomId reads as 0, so it passes only when the local room id is also
        // 0.
        long signalLiveRoomId = data.optLong("liveRoomId", 0);  //信令中的房间ID
        long originLiveRoomId = RoomData.getLiveRoomId(courseId, lessonId);  //来源房间ID
        // The room check runs before the list check, so a signal for another room is logged as an
        // error and ignored even when it carries a list.
        if (originLiveRoomId != signalLiveRoomId) {
            SsrLog.e(TAG, "liveRoomId verify fail. " + signalLiveRoomId + " , " + originLiveRoomId);
            return;
        }
        if (jsonArray == null) {
            return;
        }
        // Example: a three-entry list whose second entry is not a JSON object throws JSONException
        // at getJSONObject; that entry is skipped, leaving two users. An empty array yields an
        // empty list.
        List<UserStatusManager.UserItem> userItems = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject item = jsonArray.getJSONObject(i);
                UserStatusManager.UserItem userItem = new UserStatusManager.UserItem();
                // Missing string keys become null and missing numeric keys become 0.
                userItem.nickName = item.optString("studentName", null);
                userItem.avatar = item.optString("studentAvatar", null);
                // The pull address is stored as the user's streamId.
                userItem.streamId = item.optString("pullAddress", null);
                userItem.onlineStatus = item.optInt("onlineStatus", 0);
                userItem.streamStatus = item.optInt("streamStatus", 0);
                userItem.audioStatus = item.optInt("audioStatus", 0);
                userItem.videoStatus = item.optInt("videoStatus", 0);
                userItem.uid = item.optLong("studentUid", 0);
                userItems.add(userItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Replaces the manager's whole user set with the parsed list instead of merging into it.
        userStatusManager.resetUsers(userItems);
    }

    /**
     * 答题排名发生变化
     */
    @Override
    public void onAnswerRankOrderChangedEvent(long answerCorrectCount, long answerCorrectLimits) {
        if (PatchProxy.proxy(new Object[]{new Long(answerCorrectCount), new Long(answerCorrectLimits)}, this, changeQuickRedirect, false, 77744, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SsrLog.d(TAG, "接收到排名变化信令，触发拉取排队人数");
        // Both counts are ignored; the event only triggers a refresh. The host context must be a
        // FragmentActivity, or the cast throws ClassCastException.
        SsrViewModel mSsrLianmaiManager = SsrViewModel.get((FragmentActivity) controllerProvider.getContext());
        // The null value serves purely as a signal, and LiveData.setValue must run on the main
        // thread.
        mSsrLianmaiManager.answerRankOrderChangedLiveData.setValue(null);  //通知拉取排队人数
    }

    /**
     * 切换推流模式
     */
    @Override
    public void onSwitchPushStreamModeEvent(JSONObject event, boolean isFull) {
        // Unless a patch takes the call, SwitchStreamHelper receives the host context, ids, event,
        // full flag and video presenter; this service keeps no stream state of its own.
        if (PatchProxy.proxy(new Object[]{event, new Byte(isFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77742, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 切换推流模式
        SwitchStreamHelper.onSwitchPushStreamModeEvent(controllerProvider.getContext(), courseId, lessonId, event, isFull, videoPresenter);

    }

    @Override
    public void decreaseRankListForDebug() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copying first means the last user is removed without touching the manager's own list;
        // five users become four. An empty list makes remove(-1) throw IndexOutOfBoundsException,
        // and a null userStatusManager throws NullPointerException.
        List<UserStatusManager.UserItem> users = new ArrayList<>(userStatusManager.getUserList());
        users.remove(users.size() - 1);
        userStatusManager.resetUsers(users);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 77746, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base teardown runs first, then the consumer is unregistered if init created it.
        super.onDestroy(owner);
        if (consumer != null) unRegisterReceiver(consumer);
    }
}
