/*
 * Declares the callbacks a signaling-channel consumer implements: channel open and close,
 * publishers and users joining and leaving, remote SDP and JSEP delivery, streams being added or
 * removed, live-publish and media-relay results, and error reports. Most events name a participant
 * by a BigInteger loginfeed or who value, while the kick-off and shut-up events carry a long, so
 * implementers cannot assume one id type.
 */
package com.baidu.rtc.listener;

import androidx.annotation.Nullable;

import com.baidu.rtc.model.Constants;
import com.baidu.rtc.model.FeedInfo;
import com.baidu.rtc.model.SignalChannelModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface SignalChannelDelegate {
    void onOpened();

    void onLoginParamsError(int what, String msg);

    /**
     * Both a BigInteger loginfeed and a long id are passed, and the signature does not relate
     * them.
     */
    void onPublisherJoined(BigInteger loginfeed, long id);

    void onPublisherLeave(BigInteger loginfeed, long id);

    void onPublisherJoinedWithSdp(BigInteger loginfeed, long id, SignalChannelModel.SdpInfo endpoint);

    void subscriberHandleRemoteJsep(BigInteger loginfeed, JSONObject jsep, boolean bUseAec3);

    void onPublisherRemoteJsep(BigInteger loginfeed, JSONObject jsep);

    void onMessage(BigInteger loginfeed, String msg);

    void onSubscribeUser(BigInteger whologinfeed, BigInteger towhologinfeed);

    void onUserKickOff(long whoKickOff);

    void onClosed();

    void detached(BigInteger loginfeed);

    void onWebrtcUp(BigInteger loginfeed, String label);

    void onSlowLink(boolean uplink, int nacks);

    void onLivePublishSucceed(Constants.RtcLiveTransferMode mode, String taskID);

    void onLivePublishFailed(Constants.RtcLiveTransferMode mode, String taskID);

    void onLivePublishInterrupted(Constants.RtcLiveTransferMode mode, String taskID);

    void onDiscard(int what, String status);

    void onLeaving(BigInteger reason, BigInteger code2, int what);

    /**
     * isPublisher is a BigInteger, not a boolean, so compare it with equals or compareTo rather
     * than ==.
     */
    void onAddedStreams(BigInteger isPublisher, String label, ArrayList<FeedInfo> streams);

    void onRemovedStreams(BigInteger isPublisher, BigInteger whologinfeed, String label, ArrayList<FeedInfo> streams);

    void onUserJoinedRoom(BigInteger loginfeed, String user_id, String roles);

    void onUserShutUp(long whoshutup);

    void onUserDisShutUp(long whodisshutup);

    void onUserLeavingRoom(BigInteger who);

    void onAttribute(BigInteger who, String attribute);

    void onSubscribeUserStreamLeave(BigInteger who);

    void onHangUp(BigInteger who);

    void onIOChannelError(int what, String status);

    void onStartMediaRelaySucceed(String taskID, long errcode);

    void onStartMediaRelayFailed(String taskID, long errcode);

    void onStopMediaRelaySucceed();

    void onQueryRoomUserInfos(@Nullable List<Constants.RtcRoomUserInfo> userInfos);

    void onRoomDisbanded();

    void onNetworkChanged(boolean connected);

    void onRemoteGone(BigInteger who);

    /**
     * Unlike onPublisherJoinedWithSdp, this passes a list of stream infos in place of a long id.
     */
    void onSubscriberJoinedWithSdp(BigInteger whologinfeed, ArrayList<SignalChannelModel.MediaStreamInfo> streams, SignalChannelModel.SdpInfo endpoint);

    void onLogicError(long errcode, int what, String reason);

    /**
     * One callback covers both directions, and isAdd tells an added stream from a removed one.
     */
    void onMediaStreamingEvent(BigInteger whologinfeed, FeedInfo streamid, boolean isAdd);

    void onStreamSubscribed(BigInteger whologinfeed, String channel, ArrayList<FeedInfo> streams);
}
