/*
 * Hosts the live-room chat: it builds a chat presenter from the ChatRoomInfo in its arguments,
 * shows that presenter's container view and routes incoming chat signals to it. newInstance stores
 * the info under input_data; getFragmentContentView reads it back, creates a presenter for
 * supported lesson types and hands it to a ChatRoomStrategy helper whose loop is started once per
 * fragment. onReceive dispatches by signal number: mute and unmute signals go to the presenter
 * and, in playback, to the status listener, while single and batched messages go to the helper.
 * Lifecycle callbacks and update methods forward to the presenter when one exists, and onDestroy
 * tears down the presenter and helper.
 */
package com.syronix.airclass.live.plugin.chatroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.media.ChatRoomCallback;
import com.baidu.media.ChatRoomInfo;
import com.baidu.media.ChatRoomPresenter;
import com.baidu.media.ChatRoomStrategy;
import com.baidu.media.InteractListener;
import com.baidu.media.LessonType;
import com.baidu.media.LiveLogger;
import com.baidu.media.RoomPresenter;
import com.baidu.media.SignalModel;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天室 fragment
 */

public class ChatRoomFragment extends LiveBaseFragment implements InteractListener {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Signal numbers that onReceive handles; getMessageTypes returns this shared static array
     * itself, not a copy.
     */
    private static final int[] messageTypes = new int[]{
            /** 禁言 */
            33002,
            /** 解禁  */
            33003,
            /** 发消息 */
            33001,
            /** 多条消息 */
            33999,
            /** 小班到课提醒 **/
            31041
    };
    // 房间信息
    private ChatRoomInfo inputData;
    /**
     * 聊天室Presenter
     */
    private RoomPresenter chatRoom;

    /**
     * Receives chat messages from onReceive, and its loop is stopped and it is released in
     * onDestroy.
     */
    private ChatRoomStrategy helper;
    /**
     * 状态Listener
     */
    private ChatRoomCallback statusListener;

    private void loadInputData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getArguments() is null unless arguments were set, as newInstance does, so this throws
        // then; a bundle without input_data leaves inputData null.
        inputData = (ChatRoomInfo) getArguments().get("input_data");
    }


    /**
     * 回放时通知禁言状态改变了
     */
    private void notifyShutStatusChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only playback rooms report mute changes, and statusListener is called without a null
        // check, so it must be set by then.
        if (inputData != null && inputData.mType == LessonType.PLAY_BACK) {
            statusListener.onShutStatusChange(inputData.liveRoomId, getChatPresenter().getShutUpMode());
        }
    }

    public static ChatRoomFragment newInstance(ChatRoomInfo inputData) {
        // A supported PatchProxy result is returned in place of a new fragment, as in the other
        // proxied methods that return values.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputData}, null, changeQuickRedirect, true, 19672, new Class[]{ChatRoomInfo.class}, ChatRoomFragment.class);
        if (result.isSupported) {
            return (ChatRoomFragment) result.result;
        }
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("input_data", inputData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RoomPresenter createChatPresenter(ChatRoomInfo inputData, ChatRoomCallback listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputData, listener}, this, changeQuickRedirect, false, 19675, new Class[]{ChatRoomInfo.class, ChatRoomCallback.class}, RoomPresenter.class);
        if (result.isSupported) {
            return (RoomPresenter) result.result;
        }
        // PLAY_BACK, MATH_LIVE and LIVE_LESSON all get a ChatRoomPresenter; any other type yields
        // null, which the forwarding methods check for.
        switch (inputData.mType) {
            case PLAY_BACK:
            case MATH_LIVE:
            case LIVE_LESSON:
                return new ChatRoomPresenter(inputData, listener);
            default:
                return null;
        }
    }

    public void setStatusListener(ChatRoomCallback listener) {
        statusListener = listener;
    }

    @Override
    public View getFragmentContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19673, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        loadInputData();
        // A presenter from an earlier call is destroyed before it is replaced, so at most one
        // presenter is live at a time.
        if (chatRoom != null) {
            chatRoom.onDestroy();
        }
        // The listener is passed by reference here, so calling setStatusListener after this does
        // not change what the existing presenter holds.
        chatRoom = createChatPresenter(inputData, statusListener);
        // helper is built once per fragment. If this runs again, helper is handed the new
        // presenter.
        if (helper == null) {
            helper = new ChatRoomStrategy();
            helper.init(chatRoom, inputData);
            helper.startLoop();
        } else {
            helper.init(chatRoom, inputData);
        }

        // With no presenter, an empty RelativeLayout is returned so the fragment still has a view.
        return chatRoom != null ? chatRoom.getContainerView() : new RelativeLayout(getActivity());
    }


    @Override
    public int getFragmentLayoutId() {
        return 0;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }
    /**
     * 更新禁言状态
     *
     */
    public void updateMuteStatus(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 19682, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLogger.log("ChatRoom 更新禁言状态: " + index);
        // The index is logged in every case but passed on only when a presenter exists.
        if (chatRoom != null) {
            chatRoom.onIndexChanged(index);
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is destroyed and nulled so later signals and forwarding calls see no
        // presenter; the helper's loop is stopped before the helper is released.
        super.onDestroy();
        if (chatRoom != null) {
            chatRoom.onDestroy();
            chatRoom = null;
        }
        if (helper != null) {
            helper.stopLoop();
            helper.release();
        }
        inputData = null;
        statusListener = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (chatRoom != null) {
            chatRoom.onPause();
        }
    }

    @Override
    public void onReceive(SignalModel signalModel, int statue) {
        if (PatchProxy.proxy(new Object[]{signalModel, new Integer(statue)}, this, changeQuickRedirect, false, 19681, new Class[]{SignalModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LiveLogger.log("test  聊天: " + signalModel + " data " + ((JSONObject) null));
            JSONObject data;
            // Each number in messageTypes has a case here; any other sigNo falls to default and is
            // ignored.
            switch (signalModel.sigNo) {
                case 33002://禁言
                    // A malformed data string throws JSONException, caught below and printed, so
                    // the signal is dropped and notifyShutStatusChange does not run.
                    data = new JSONObject(signalModel.data);
                    LiveLogger.log("被禁言... " + data);
                    if (chatRoom != null) {
                        chatRoom.onSignalReceived(data);
                    }
                    notifyShutStatusChange();
                    break;
                case 33003://解禁
                    data = new JSONObject(signalModel.data);
                    LiveLogger.log("解禁..." + data);
                    if (chatRoom != null) {
                        chatRoom.onCommandReceived(data);
                    }
                    notifyShutStatusChange();
                    break;
                // Single (33001) and batched (33999) messages take the same path: the raw
                // SignalModel goes to the helper without being parsed here.
                case 33001:
                    LiveLogger.log("来了一条message..." + signalModel);
                    if (helper != null) {
                        helper.addMessage(signalModel);
                    }
                    break;
                case 33999:
                    LiveLogger.log("来了多条message..." + signalModel);
                    if (helper != null) {
                        helper.addMessage(signalModel);
                    }
                    break;
                // After the room event this block falls through to default, which only breaks.
                case 31041: {
                    data = new JSONObject(signalModel.data);
                    LiveLogger.log("小班到课提醒..." + data);
                    if (chatRoom != null) {
                        chatRoom.onRoomEvent(data);
                    }
                }
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (chatRoom != null) {
            chatRoom.onResume();
        }
    }
    /**
     * Null when there is no presenter or when it is another RoomPresenter type.
     */
    public ChatRoomPresenter getChatPresenter() {
        return chatRoom instanceof ChatRoomPresenter ? (ChatRoomPresenter) chatRoom : null;
    }

    /**
     * chat is logged and passed on unchanged; nothing else happens without a presenter.
     */
    public void updateChatStatus(Signalrestore.FeatureStatus.Chat chat ) {
        if (PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 19683, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLogger.log("ChatRoom 更新禁言状态: " + chat);
        if (chatRoom != null) {
            chatRoom.onFeatureStatus(chat);
        }
    }

    public int[] getMessageTypes() {
        return messageTypes;
    }

    /**
     * Asks the presenter to refresh; does nothing before getFragmentContentView has built one or
     * after onDestroy has nulled it.
     */
    public void onChatReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatRoom != null) {
            chatRoom.onRefresh();
        }
    }


}
