/*
 * Runs a JSON signaling protocol over WebRTC data channels. onMessage decodes each incoming buffer
 * and routes it by its "type" field to handlers that track remote publishers in a StreamList, bind
 * their audio and video streams to free mids on the subscriber connection, and report to a
 * Callback. Signaling requests (configure, update_streams, unsubscribe, pause_resume) are built as
 * JSON, registered in transactions under a fresh transaction id, and sent through sendMessage on a
 * channel picked by dcType; a BRTC_CLIENT_SIGNAL reply carrying that id completes them in
 * dealClientSignal. onConnection and onOpen must supply the JanusConnection and DataChannel
 * objects before subscribing or sending can succeed. Subscriptions asked for before the subscriber
 * ICE state is CONNECTED or COMPLETED wait in pendingTasks until onIceConnectState drains them.
 */
package com.baidu.rtc.model;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.rtc.JanusConnection;
import com.baidu.rtc.JanusTransaction;
import com.baidu.rtc.base.log.Logger;
import com.baidu.rtc.base.util.Utils2;
import com.baidu.rtc.listener.DataChannelListener;
import com.baidu.rtc.model.data.SChannelData;
import com.quavito.BRTCSetting;
import com.quavito.DataChannel;
import com.quavito.Logging;
import com.quavito.PeerConnection;
import com.quavito.rain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Members that read or change the feed maps or pendingTasks as a unit are synchronized on this
 * instance, while the maps are concurrent so that the unsynchronized lookups isStreamSubscribed
 * and findFeedIdByMid can read them without the lock.
 */
public class DataChannelSignal implements DataChannelListener {
    private static final String logTag = "brtc_DataChannel";
    private static final String clientSignalType = "BRTC_CLIENT_SIGNAL";
    private static final String serverSignalType = "BRTC_SERVER_SIGNAL";
    private static final String serverP2pEventType = "BRTC_SERVER_P2P_EVENT";
    private static final String serverBroadcastEventType = "BRTC_SERVER_BROADCAST_EVENT";
    private static final String clientBroadcastEventType = "BRTC_CLIENT_BROADCAST_EVENT";
    private static final String clientP2pEventType = "BRTC_CLIENT_P2P_EVENT";
    private static final String clientMessageType = "BRTC_CLIENT_MESSAGE";
    private static final String clientUnreliableMessageType = "BRTC_CLIENT_UNRELIABLE_MESSAGE";
    private static final String clientP2pMessageType = "BRTC_CLIENT_P2P_MESSAGE";
    /**
     * Set from outside; onIceConnectState compares reported handle ids against these two to decide
     * whose ICE state changed. While both are still 0, a report for handle 0 is taken as the
     * publisher's, because that comparison comes first.
     */
    public BigInteger subscriberHandleId = BigInteger.valueOf(0);
    public BigInteger publisherHandleId = BigInteger.valueOf(0);
    /**
     * Requests awaiting a reply, keyed by transaction id; each sender puts its entry before
     * sending, dealClientSignal removes it when the matching reply arrives, and destroy drops the
     * rest.
     */
    private final ConcurrentHashMap<String, JanusTransaction> transactions = new ConcurrentHashMap();
    /**
     * Open channels keyed by dcType, filled by onOpen; sendMessage can only send on a type present
     * here.
     */
    private final ConcurrentHashMap<Integer, DataChannel> dataChannels = new ConcurrentHashMap();
    private Callback callback;
    private SChannelData.ChannelConfig channelConfig;
    private JanusConnection publisherConnection = null;
    private JanusConnection subscriberConnection = null;
    /**
     * Both start as NEW; only subscriberIceState gates work, since subscribing waits for it to be
     * CONNECTED or COMPLETED.
     */
    private PeerConnection.IceConnectionState subscriberIceState;
    private PeerConnection.IceConnectionState publisherIceState;
    /**
     * Stays null until setChannelDescription; pauseResumeByType returns false while it is null.
     */
    private SChannelData.ChannelDescription channelDescription;
    /**
     * Set last by destroy; postToHandler stops posting once it is true, and the posted subscribe
     * notifications check it again before touching the connection.
     */
    private boolean destroyed;
    private Handler handler;
    /**
     * Local stream descriptions; manualSubscribeStreams searches it by mid to find the ssrc passed
     * to BRTCSetting.clearVideoTransport.
     */
    private ArrayList<SignalChannelModel.MediaStreamInfo> signalChannels;
    // mid -> feed id of the remote video tracks in use
    private ConcurrentHashMap<String, Long> videoFeedIds;
    // mid -> feed id of the remote audio tracks in use
    private ConcurrentHashMap<String, Long> audioFeedIds;
    /**
     * Known remote publishers by user id; subscribeRemoteUser can only subscribe users found here,
     * and checkSubscribeMore reads their publishMode.
     */
    private StreamList streamList;
    /**
     * Deferred subscribe work keyed by streamKey, for example "1001_video"; one task per key, so a
     * repeat request for the same feed and type before ICE connects adds nothing.
     */
    private ConcurrentHashMap<String, Runnable> pendingTasks;

    /**
     * The callback may be null on most paths, which check it; the handler is where render and
     * stats notifications are posted, and without one they are skipped.
     */
    public DataChannelSignal(Callback callback, SChannelData.ChannelConfig channelConfig, Handler handler) {
        this.subscriberIceState = PeerConnection.IceConnectionState.NEW;
        this.publisherIceState = PeerConnection.IceConnectionState.NEW;
        this.channelDescription = null;
        this.destroyed = false;
        this.videoFeedIds = new ConcurrentHashMap();
        this.audioFeedIds = new ConcurrentHashMap();
        this.streamList = new StreamList();
        this.pendingTasks = new ConcurrentHashMap();
        this.callback = callback;
        this.channelConfig = channelConfig;
        this.handler = handler;
    }

    /**
     * Turns a StreamType value into its wire name; anything else, including NULL_TYPE -1, gives
     * "", which is what gets written for a StreamInfo whose type was never set.
     */
    private static String typeToName(int type) {
        if (type == Callback.StreamType.AUDIO_TYPE) {
            return "audio";
        } else if (type == Callback.StreamType.VIDEO_TYPE) {
            return "video";
        } else {
            return type == Callback.StreamType.DATA_TYPE ? "data" : "";
        }
    }

    /**
     * Inverse of typeToName; the literal-first equals makes null and unknown names give -1 instead
     * of throwing.
     */
    private static int streamTypeOf(String typeName) {
        if ("audio".equals(typeName)) {
            return Callback.StreamType.AUDIO_TYPE;
        } else if ("video".equals(typeName)) {
            return Callback.StreamType.VIDEO_TYPE;
        } else {
            return "data".equals(typeName) ? Callback.StreamType.DATA_TYPE : -1;
        }
    }

    /**
     * Uses the same numbers as StreamType, with "av" as the sum of audio and video, 4 + 2 = 6; an
     * unknown or missing mode gives 0, which checkSubscribeMore counts as neither audio-only nor
     * video-only.
     */
    private static int parsePublishMode(String typeName) {
        if ("av".equals(typeName)) {
            return 6;
        } else if ("audio_only".equals(typeName)) {
            return 4;
        } else if ("video_only".equals(typeName)) {
            return 2;
        } else {
            return "data_only".equals(typeName) ? 8 : 0;
        }
    }

    /**
     * Kept by reference as passed, so later changes the caller makes to the list are seen by
     * manualSubscribeStreams.
     */
    public void setSignalChannels(ArrayList<SignalChannelModel.MediaStreamInfo> signalChannels) {
        this.signalChannels = signalChannels;
    }

    /**
     * True only when the mid is a key in the map for that type; a "data" or unknown type finds no
     * map and gives false. Example: audioFeedIds {"a1" -> 1001} makes ("a1", "audio") true and
     * ("a1", "video") false.
     */
    public boolean isStreamSubscribed(String mid, String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            if (streamTypeOf(type) == Callback.StreamType.AUDIO_TYPE) {
                for (Map.Entry<String, Long> entry : audioFeedIds.entrySet()) {
                    if (mid.equals(entry.getKey())) {
                        return true;
                    }
                }
            }

            if (streamTypeOf(type) == Callback.StreamType.VIDEO_TYPE) {
                for (Map.Entry<String, Long> entry : videoFeedIds.entrySet()) {
                    if (mid.equals(entry.getKey())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Searches by value, not by mid: with videoFeedIds {"v1" -> 1001}, checkStreamExist(1001,
     * VIDEO_TYPE) is true, so manualSubscribeStreams will not give feed 1001 a second video mid.
     * Data and unknown types are never found.
     */
    private synchronized boolean checkStreamExist(long feedId, int streamType) {
        if (streamType == Callback.StreamType.AUDIO_TYPE) {
            for (Map.Entry<String, Long> entry : audioFeedIds.entrySet()) {
                if (feedId == entry.getValue().longValue()) {
                    logDebug("checkStreamExist audio mid already exist!");
                    return true;
                }
            }
        } else if (streamType == Callback.StreamType.VIDEO_TYPE) {
            for (Map.Entry<String, Long> entry : videoFeedIds.entrySet()) {
                if (feedId == entry.getValue().longValue()) {
                    logDebug("checkStreamExist video mid already exist!");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the first mid, in the iteration order of the subscriber connection's track map, that
     * is not yet a key in the matching feed map, and records the feed there at once so the next
     * call cannot pick it. Example: videoTracks {v1, v2} with videoFeedIds {v1 -> 1001} gives feed
     * 1002 the mid "v2". Needs subscriberConnection set by onConnection; returns "" when every
     * track is taken or the type is data.
     */
    private synchronized String allocMediaTrackMid(long feedId, int streamType) {
        String subscribeMid = "";
        if (streamType == Callback.StreamType.AUDIO_TYPE) {
            for (Object item : subscriberConnection.audioTracks.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (!audioFeedIds.containsKey(entry.getKey())) {
                    subscribeMid = (String) entry.getKey();
                    audioFeedIds.put((String) entry.getKey(), feedId);
                    logDebug("findAllocMediaTrackMid, audio feedId:" + feedId + ", mid:" + (String) entry.getKey());
                    break;
                }
            }

            // Logs the full track map and the used map, so a failure shows whether the connection
            // had no tracks or all were already bound.
            if (TextUtils.isEmpty(subscribeMid)) {
                Logging.w("brtc_DataChannel", "findAllocMediaTrackMid, failed:" + feedId + ", audioTracks:" + subscriberConnection.audioTracks + ",used:" + audioFeedIds);
            }
        } else if (streamType == Callback.StreamType.VIDEO_TYPE) {
            for (Object item : subscriberConnection.videoTracks.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (!videoFeedIds.containsKey(entry.getKey())) {
                    subscribeMid = (String) entry.getKey();
                    videoFeedIds.put((String) entry.getKey(), feedId);
                    logDebug("findAllocMediaTrackMid, video feedId:" + feedId + ", mid:" + (String) entry.getKey());
                    break;
                }
            }

            if (TextUtils.isEmpty(subscribeMid)) {
                Logging.w("brtc_DataChannel", "findAllocMediaTrackMid, failed:" + feedId + ", videoTracks:" + subscriberConnection.videoTracks + ",used:" + videoFeedIds);
            }
        }

        return subscribeMid;
    }

    /**
     * Decides whether one more stream of this type fits under maxSubscribeCount, counting distinct
     * feed ids across both maps, so a user with audio and video counts once. The data type always
     * passes.
     */
    private synchronized boolean checkSubscribeMore(long feedId, int streamType) {
        // modes 1 (auto) and 3 (meeting) have no subscribe limit
        if (channelConfig.mode == 1 || channelConfig.mode == 3) {
            return true;
        }
        ArrayList<Long> videoSubscribeList = new ArrayList(videoFeedIds.values());
        ArrayList<Long> audioSubscribeList = new ArrayList(audioFeedIds.values());
        HashSet<Long> subscribeList = new HashSet();
        // Free mids left on the subscriber connection, for example 4 audio tracks with 3 bound
        // leaves 1.
        int availableAudioCount = subscriberConnection.audioTracks.size() - audioFeedIds.size();
        int availableVideoCount = subscriberConnection.videoTracks.size() - videoFeedIds.size();
        subscribeList.addAll(videoSubscribeList);
        subscribeList.addAll(audioSubscribeList);
        int audioCurrent = 0;
        int videoCurrent = 0;

        // Counts subscribed users whose stored publishMode is audio-only (4) or video-only (2);
        // these raise the limit in the full-room branch below.
        for (Long subscribedId : subscribeList) {
            int publishMode = streamList.getPublisher(subscribedId).publishMode;
            // 4 = audio only, 2 = video only
            if (publishMode == 4) {
                ++audioCurrent;
            } else if (publishMode == 2) {
                ++videoCurrent;
            }
        }

        if (streamType == Callback.StreamType.AUDIO_TYPE) {
            if (availableAudioCount <= 0) {
                return false;
            } else if (subscribeList.size() + 1 <= channelConfig.maxSubscribeCount) {
                return true;
            } else if (subscribeList.size() >= channelConfig.maxSubscribeCount) {
                // With no audio-only or video-only users counted, a full set only admits a stream
                // of a user already in it, since that adds no new distinct id. Example: max 3, set
                // {1001, 1002, 1003}; feed 1002 passes, feed 1004 does not.
                if (audioCurrent == videoCurrent && videoCurrent == 0) {
                    for (Long subscribedId : subscribeList) {
                        if (subscribedId.longValue() == feedId) {
                            return true;
                        }
                    }

                    return false;
                } else if (videoCurrent + audioCurrent + channelConfig.maxSubscribeCount >= subscribeList.size()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (streamType == Callback.StreamType.VIDEO_TYPE) {
            // Same checks as the audio branch, against the video track maps.
            if (availableVideoCount == 0) {
                return false;
            } else if (subscribeList.size() + 1 <= channelConfig.maxSubscribeCount) {
                return true;
            } else if (subscribeList.size() >= channelConfig.maxSubscribeCount) {
                if (audioCurrent == videoCurrent && videoCurrent == 0) {
                    for (Long subscribedId : subscribeList) {
                        if (subscribedId.longValue() == feedId) {
                            return true;
                        }
                    }

                    return false;
                } else if (videoCurrent + audioCurrent + channelConfig.maxSubscribeCount >= subscribeList.size()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return streamType == Callback.StreamType.DATA_TYPE;
        }
    }

    /**
     * Resolves a subscriber mid back to the remote feed id bound to it; returns 0 when the type is
     * empty, data or unknown, or the mid is not bound, and dealServerP2pEvent passes that 0 on to
     * onMediaState.
     */
    public long findFeedIdByMid(String mid, String type) {
        if (TextUtils.isEmpty(type)) {
            return 0L;
        }
        if (streamTypeOf(type) == Callback.StreamType.AUDIO_TYPE) {
            for (Map.Entry<String, Long> entry : audioFeedIds.entrySet()) {
                if (mid.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        if (streamTypeOf(type) != Callback.StreamType.VIDEO_TYPE) {
            return 0L;
        }
        for (Map.Entry<String, Long> entry : videoFeedIds.entrySet()) {
            if (mid.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return 0L;
    }

    /**
     * Collection.remove on values() drops at most one entry per map whose value equals the uid,
     * freeing that mid for allocMediaTrackMid. The publisher is then dropped from streamList,
     * after which subscribeRemoteUser returns false for that uid.
     */
    private synchronized void onUserLeave(long uid, String name) {
        logDebug("[dc] onUserLeave, uid:" + uid + ",name:" + name + ",audioTrack size:" + audioFeedIds.size() + ", videoTrack size:" + videoFeedIds.size());
        audioFeedIds.values().remove(uid);
        videoFeedIds.values().remove(uid);
        if (callback != null) {
            callback.onPublisherLeave(uid, subscriberHandleId.longValue());
        }

        streamList.removeUser(uid);
    }

    /**
     * Only logs; joined, published and unpublished events from dealBroadcastEvent stop here,
     * unlike the server broadcast versions handled in dealServerBroadcastEvent.
     */
    private void onUserJoin(long uid, String name) {
        logDebug("[dc] onUserJoin, uid:" + uid + ",name:" + name);
    }

    private void onPublished(long uid, String name, ArrayList<Callback.StreamInfo> streams) {
        logDebug("[dc] onPublished, uid:" + uid + ",name:" + name);
    }

    private void onUnPublished(long uid, String name) {
        logDebug("[dc] onUnPublished, uid:" + uid + ",name:" + name);
    }

    /**
     * Handles the server's "feedInfo" event in mode 1, where the server has already placed the
     * remote stream on the given subscriber mid and the client only announces it. Before ICE is
     * up, the call is queued and replayed with the same arguments by onIceConnectState.
     */
    private synchronized void onRemotePublishStreamAuto(String mid, String type, String subscribeMid, long feedId, long handleId) {
        // mode 1 is the auto subscribe mode
        if (channelConfig.mode != 1) {
            logDebug("onRemotePublishStreamAuto, mode != AUTO");
        } else {
            // The queued task calls this method again, so after ICE connects it reaches the branch
            // below with the same arguments.
            if (subscriberIceState != PeerConnection.IceConnectionState.CONNECTED && subscriberIceState != PeerConnection.IceConnectionState.COMPLETED) {
                String key = streamKey(feedId, type);
                // Only the first request per feed and type is kept, so a second feedInfo for the
                // same key before ICE connects is dropped.
                if (!pendingTasks.containsKey(key)) {
                    logDebug("mSubscribeTask, add New Task:" + feedId + ",key:" + key);
                    pendingTasks.put(key, new Runnable() {
                        @Override
                        public void run() {
                            DataChannelSignal.this.onRemotePublishStreamAuto(mid, type, subscribeMid, feedId, handleId);
                        }
                    });
                }

                logDebug("onRemotePublishStreamAuto ice not finish!, feedId:" + feedId + ", mid:" + mid);
            } else {
                int streamType = streamTypeOf(type);
                // The mid must already be a track on the subscriber connection; otherwise nothing
                // is reported and nothing is queued.
                if (streamType == Callback.StreamType.VIDEO_TYPE && !subscriberConnection.videoTracks.containsKey(mid)) {
                    logDebug("onRemotePublishStreamAuto, mid:" + mid + ", videoTracks not contain!");
                    return;
                }
                if (streamType == Callback.StreamType.AUDIO_TYPE && !subscriberConnection.audioTracks.containsKey(mid)) {
                    logDebug("onRemotePublishStreamAuto, mid:" + mid + ", audioTracks not contain!");
                    return;
                }

                logDebug("[dc] onRemotePublishStreamAuto, feedId:" + feedId + ", handleId:" + handleId);
                // The feed id goes through its decimal string, for example 1001 becomes BigInteger
                // 1001, and label carries the subscriber mid so listeners can find the track.
                FeedInfo feedInfo = new FeedInfo();
                feedInfo.uploaded = true;
                feedInfo.feedId = new BigInteger("" + feedId);
                feedInfo.label = mid;
                feedInfo.type = type;
                feedInfo.description = "";
                if (callback != null) {
                    callback.onSubscribeStream(new ArrayList<>(Arrays.asList(feedInfo)));
                }

                // Video mids get a render request and audio mids a stats request, both posted to
                // the handler so they run on its thread; a data type gets neither.
                if (Callback.StreamType.VIDEO_TYPE == streamTypeOf(type)) {
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            subscriberConnection.eventListener.onRemoteRender(subscriberConnection, mid);
                        }
                    });
                } else if (Callback.StreamType.AUDIO_TYPE == streamTypeOf(type)) {
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            subscriberConnection.eventListener.onRemoteStreamStats("audio", mid);
                        }
                    });
                }

            }
        }
    }

    /**
     * Builds one configure entry per audio or video feed, with receive taken from hasVideo or
     * hasAudio by type; data feeds are skipped. Example: feeds [video "v1", audio "a1"] with
     * hasVideo true and hasAudio false send v1 receive true and a1 receive false. The uid is only
     * logged, and true means the request was handed to configureSubscribedStreams, not that a
     * channel accepted it.
     */
    public boolean setRemotePlayState(long uid, CopyOnWriteArrayList<FeedInfo> remoteFeeds, boolean hasAudio, boolean hasVideo) {
        logDebug("setRemotePlayState, uid:" + uid + ", hasAudio:" + hasAudio + ", hasVideo:" + hasVideo);
        ArrayList<Callback.StreamInfo> configureStreams = new ArrayList();
        if (remoteFeeds == null) {
            return false;
        } else {
            for (FeedInfo item : remoteFeeds) {
                Callback.StreamInfo configureStream;
                if (streamTypeOf(item.type) == Callback.StreamType.VIDEO_TYPE) {
                    configureStream = new Callback.StreamInfo();
                    configureStream.type = Callback.StreamType.VIDEO_TYPE;
                    configureStream.mid = item.label;
                    configureStream.receive = hasVideo;
                    configureStreams.add(configureStream);
                }

                if (streamTypeOf(item.type) == Callback.StreamType.AUDIO_TYPE) {
                    configureStream = new Callback.StreamInfo();
                    configureStream.type = Callback.StreamType.AUDIO_TYPE;
                    configureStream.mid = item.label;
                    configureStream.receive = hasAudio;
                    configureStreams.add(configureStream);
                }
            }

            // With no audio or video feed, no request is sent.
            if (configureStreams.size() == 0) {
                logDebug("setRemotePlayState not found stream info, " + uid);
                return false;
            } else {
                JanusTransaction transaction = new JanusTransaction();
                transaction.successCallback = new JanusTransaction.SuccessCallback() {
                    @Override
                    public void success(JSONObject cbData) {
                        DataChannelSignal.logDebug("pauseResumeSubscribe, response:" + cbData.toString());
                    }
                };
                configureSubscribedStreams(transaction, subscriberHandleId.longValue(), configureStreams);
                return true;
            }
        }
    }

    /**
     * Key of pendingTasks, for example (1001, "video") gives "1001_video"; callers pass either a
     * wire type string or typeToName of a StreamType, which agree for audio and video.
     */
    static String streamKey(Long feedId, String type) {
        return feedId + "_" + type;
    }

    /**
     * Tasks already posted before destroy still run, which is why the subscribe notifications
     * check destroyed again.
     */
    private void postToHandler(Runnable task) {
        if (!destroyed) {
            if (handler != null) {
                handler.post(task);
            }
        }
    }

    /**
     * Handles a full publisher list: every publisher is announced through onUserJoinedRoom, but in
     * mode 1 nothing more is done, and publishers without streams are not added to streamList.
     * When the list is empty or the callback is null, nothing is announced or merged.
     */
    private void onPublisherList(ArrayList<Callback.Publisher> list) {
        logDebug("[dc] onPublisherList, list:" + list.size());
        if (list.size() != 0 && callback != null) {
            for (Callback.Publisher publisher : list) {
                Logging.d("brtc_DataChannel", "publisher userId:" + publisher.userId + ", attribute:" + publisher.attribute + ",name:" + publisher.displayName);
                Constants.RtcRoomUserInfo roomUserInfo = new Constants.RtcRoomUserInfo();
                roomUserInfo.attribute = publisher.attribute;
                roomUserInfo.userId = publisher.userId;
                roomUserInfo.userName = publisher.displayName;
                callback.onUserJoinedRoom(roomUserInfo);
                if (channelConfig.mode == 1) {
                    Logging.d("brtc_DataChannel", "[dc] onPublisherList, dont subscribe!");
                    continue;
                }
                if (publisher.streams.size() == 0) {
                    continue;
                }
                streamList.mergePublisher(publisher);
                // Only with autoSubscribe set does a listed publisher get subscribed right away;
                // otherwise its streams wait in streamList for subscribeRemoteUser.
                if (channelConfig.autoSubscribe) {
                    manualSubscribeStreams(publisher);
                }
            }
        } else {
            Logging.d("brtc_DataChannel", "[dc] onPublisherList, list size = 0, mCallback = null, " + callback);
        }
    }

    /**
     * Handles one newly published stream: the user is announced, the stream is merged into
     * streamList in every mode, and it is subscribed only outside mode 1 with autoSubscribe set.
     * The first stream is read only for the log line.
     */
    private void notifyRemotePublisher(Callback.Publisher publisher) {
        Logging.d("brtc_DataChannel", "[dc] onRemotePublisherList, stream.size() = " + publisher.streams.size());
        Constants.RtcRoomUserInfo roomUserInfo = new Constants.RtcRoomUserInfo();
        roomUserInfo.attribute = publisher.attribute;
        roomUserInfo.userId = publisher.userId;
        roomUserInfo.userName = publisher.displayName;
        callback.onUserJoinedRoom(roomUserInfo);
        if (!publisher.streams.isEmpty()) {
            Callback.StreamInfo stream = publisher.streams.get(0);
            streamList.mergePublisher(publisher);
            if (channelConfig.mode != 1) {
                if (channelConfig.autoSubscribe) {
                    manualSubscribeStreams(publisher);
                }
                logDebug("[dc] onRemotePublisherList userId:" + publisher.userId + ",mid:" + stream.mid + ", type:" + stream.type);
            }
        }
    }

    /**
     * Picks the message type and channel: broadcast reliable goes as BRTC_CLIENT_MESSAGE on dcType
     * 2, broadcast unreliable as BRTC_CLIENT_UNRELIABLE_MESSAGE on 3, and anything else as
     * BRTC_CLIENT_P2P_MESSAGE with a "to" field on 1. The text sits in data.message under event
     * "usermessage", the shape dealUserMessage reads back. The send result is discarded.
     */
    private void dispatchUserMessage(Callback.UserMessage message) {
        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            int dcType;
            if (message.broadcast) {
                if (message.isReliable) {
                    msg.put("type", "BRTC_CLIENT_MESSAGE");
                    dcType = 2;
                } else {
                    msg.put("type", "BRTC_CLIENT_UNRELIABLE_MESSAGE");
                    dcType = 3;
                }
            } else {
                msg.put("type", "BRTC_CLIENT_P2P_MESSAGE");
                msg.put("to", message.toUserId);
                dcType = 1;
            }

            msg.put("from", message.fromUserId);
            data.put("event", "usermessage");
            data.put("message", message.message);
            msg.put("data", data);
            sendMessage(msg.toString(), dcType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops pending subscribe tasks, known publishers, open transactions and channels, then sets
     * destroyed; afterwards sendMessage returns false for every dcType because dataChannels is
     * empty.
     */
    public void destroy() {
        try {
            // Wrapped so that any Throwable from the transport teardown cannot skip the clearing
            // below.
            if (rain.ke()) {
                BRTCSetting.destroyVideoTransport();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        pendingTasks.clear();
        streamList.clearStreams();
        transactions.clear();
        dataChannels.clear();
        destroyed = true;
        logDebug("DataChannelSignal destroy!");
    }

    /**
     * Handles BRTC_SERVER_BROADCAST_EVENT messages; the payload is either a "data" object or, with
     * "compressed" true, a string that Utils2.unzipBase64 turns into JSON text. A missing, empty
     * or unparsable payload leaves data null and only logs a warning.
     */
    private void dealServerBroadcastEvent(JSONObject result) {
        if (result != null) {
            JSONObject data = null;
            String event;

            if (result.optBoolean("compressed", false)) {
                event = result.optString("data", "");
                if (!TextUtils.isEmpty(event)) {
                    String unzipStr = Utils2.unzipBase64(event);
                    if (TextUtils.isEmpty(unzipStr)) {
                        Logging.w("brtc_DataChannel", "dealServerBroadcastEvent result = null");
                        return;
                    }

                    try {
                        data = new JSONObject(unzipStr);
                        Logging.d("brtc_DataChannel", "dealServerBroadcastEvent un-compressed ok, zip_len:" + event.length() + " plain_len:" + unzipStr.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                data = result.optJSONObject("data");
            }

            if (data == null) {
                Logging.w("brtc_DataChannel", "dealServerBroadcastEvent JSONObject data = null!");
            } else {
                event = data.optString("event");
                JSONObject stream;
                // A full publisher snapshot: each entry carries userId, display, attribute,
                // publish_mode and a streams array, and the list goes to onPublisherList. When an
                // expected array is missing, optJSONArray gives null and the exception ends in
                // onMessage's catch.
                if ("publishers".equals(event)) {
                    ArrayList<Callback.Publisher> publishers = new ArrayList();
                    JSONArray publishersArray = data.optJSONArray("publishers");

                    for (int j = 0; j < publishersArray.length(); ++j) {
                        Callback.Publisher newPublisher = new Callback.Publisher();
                        JSONObject item = publishersArray.optJSONObject(j);
                        newPublisher.userId = item.optLong("userId");
                        newPublisher.displayName = item.optString("display");
                        newPublisher.attribute = item.optString("attribute");
                        newPublisher.publishMode = parsePublishMode(item.optString("publish_mode"));
                        JSONArray streams = item.optJSONArray("streams");

                        for (int index = 0; index < streams.length(); ++index) {
                            stream = streams.optJSONObject(index);
                            Callback.StreamInfo streamInfo = new Callback.StreamInfo();
                            streamInfo.mid = stream.optString("mid");
                            streamInfo.type = streamTypeOf(stream.optString("type"));
                            streamInfo.connected = stream.optBoolean("connected");
                            newPublisher.streams.add(streamInfo);
                        }

                        publishers.add(newPublisher);
                    }

                    onPublisherList(publishers);
                } else if ("published".equals(event)) {
                    Callback.Publisher publisher = new Callback.Publisher();
                    Callback.StreamInfo streamInfo = new Callback.StreamInfo();
                    publisher.userId = data.optLong("publisher");
                    publisher.displayName = data.optString("display");
                    streamInfo.mid = data.optString("mid");
                    streamInfo.type = streamTypeOf(data.optString("type"));
                    streamInfo.connected = true;
                    publisher.streams.add(streamInfo);
                    notifyRemotePublisher(publisher);
                    ArrayList<FeedInfo> feeds_in = new ArrayList();
                    feeds_in.add(parseStreamInfo(data));
                    callback.onPublished(feeds_in);
                } else if ("leaved".equals(event)) {
                    long publisher_uid = data.optLong("publisher");
                    String displayName = data.optString("display");
                    onUserLeave(publisher_uid, displayName);
                } else if ("joined".equals(event)) {
                    long publisher_uid = data.optLong("publisher");
                    Callback.Publisher publisher = new Callback.Publisher();
                    publisher.userId = publisher_uid;
                    publisher.displayName = data.optString("display");
                    publisher.publishMode = parsePublishMode(data.optString("publish_mode"));
                    JSONArray stream_list = data.optJSONArray("streams");

                    for (int i = 0; i < stream_list.length(); ++i) {
                        stream = stream_list.optJSONObject(i);
                        Callback.StreamInfo stream_info = new Callback.StreamInfo();
                        stream_info.mid = stream.optString("mid");
                        stream_info.type = streamTypeOf(stream.optString("type"));
                        publisher.streams.add(stream_info);
                    }

                    streamList.mergePublisher(publisher);
                    if (callback != null) {
                        Constants.RtcRoomUserInfo roomUserInfo = new Constants.RtcRoomUserInfo();
                        roomUserInfo.attribute = "";
                        roomUserInfo.userId = publisher_uid;
                        roomUserInfo.userName = data.optString("display");
                        callback.onUserJoinedRoom(roomUserInfo);
                    }

                } else if ("unpublished".equals(event)) {
                    ArrayList<FeedInfo> feeds_out = new ArrayList();
                    feeds_out.add(parseStreamInfo(data));
                    callback.onUnpublished(feeds_out);
                }
            }
        }
    }

    /**
     * The publisher's user id doubles as the feed id, and a missing "publisher" field gives 0
     * through optLong's default; the type stays a wire string such as "video".
     */
    static FeedInfo parseStreamInfo(JSONObject object) {
        FeedInfo fi = new FeedInfo();

        try {
            fi.feedId = BigInteger.valueOf(object.optLong("publisher"));
            fi.userName = object.optString("display");
            fi.label = object.optString("mid");
            fi.type = object.optString("type");
            fi.description = "";
            fi.uploaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fi;
    }

    /**
     * The sending flag carries the caller's pause or resume choice, and method is fixed to
     * "client" for the pause_resume request.
     */
    static Callback.StreamInfo createStreamInfo(SignalChannelModel.MediaStreamInfo smi, boolean sending) {
        Callback.StreamInfo si = new Callback.StreamInfo();
        si.mid = smi.mid;
        si.sending = sending;
        si.method = "client";
        si.type = streamTypeOf(smi.getTypeName());
        return si;
    }

    /**
     * Debug lines are written only when debug logging is on; the warnings elsewhere are always
     * written.
     */
    static void logDebug(String content) {
        if (Logger.isEnableDebugLog()) {
            Logging.d("brtc_DataChannel", content);
        }

    }

    /**
     * The connection's role is decided by its peerId against the two JanusConnection constants,
     * not by the handle id fields; a connection matching neither is ignored.
     */
    @Override
    public void onConnection(JanusConnection conn) {
        if (JanusConnection.PUBLISHER_HANDLE_ID.longValue() == conn.peerId.longValue()) {
            publisherConnection = conn;
            logDebug("onConnection, publisher handleId:" + conn.peerId + ", con:" + conn);
        } else if (JanusConnection.SUBSCRIBER_HANDLE_ID.longValue() == conn.peerId.longValue()) {
            subscriberConnection = conn;
            logDebug("onConnection, subscriber handleId:" + conn.peerId + ", con:" + conn);
        }

    }

    /**
     * A publisher report only updates publisherIceState. Any other report checks the subscriber
     * state, and once it is CONNECTED or COMPLETED, every queued task runs here, on this thread
     * and under this lock, before the queue is cleared. The locking is reentrant, so the tasks'
     * calls into synchronized methods proceed.
     */
    @Override
    public synchronized void onIceConnectState(PeerConnection.IceConnectionState state, BigInteger handleId) {
        logDebug("onIceConnectState state: " + state + ", handleId:" + handleId);
        if (handleId.longValue() == publisherHandleId.longValue()) {
            publisherIceState = state;
            return;
        }
        if (handleId.longValue() == subscriberHandleId.longValue()) {
            subscriberIceState = state;
        }

        if (subscriberIceState == PeerConnection.IceConnectionState.CONNECTED || subscriberIceState == PeerConnection.IceConnectionState.COMPLETED) {
            for (Map.Entry<String, Runnable> entry : pendingTasks.entrySet()) {
                logDebug("onIceConnectState continue auto subscribe task: " + entry.getKey());
                entry.getValue().run();
            }

            pendingTasks.clear();
        }

    }

    /**
     * The buffer is decoded with the platform default charset; unknown types are ignored and any
     * parse or handler exception is caught and printed, so one bad message does not affect later
     * ones.
     */
    @Override
    public void onMessage(ByteBuffer msg, BigInteger handleId) {
        String msgStr = Charset.defaultCharset().decode(msg).toString();
        logDebug("onMessage, handlId:" + handleId + ", msg:" + msgStr);

        try {
            JSONObject result = new JSONObject(msgStr);
            String type = result.optString("type");
            if ("BRTC_CLIENT_SIGNAL".equals(type)) {
                dealClientSignal(result);
            } else if ("BRTC_SERVER_P2P_EVENT".equals(type)) {
                dealServerP2pEvent(result, handleId);
            } else if ("BRTC_SERVER_BROADCAST_EVENT".equals(type)) {
                dealServerBroadcastEvent(result);
            } else if ("BRTC_CLIENT_BROADCAST_EVENT".equals(type)) {
                dealBroadcastEvent(result);
            } else if ("BRTC_CLIENT_P2P_EVENT".equals(type)) {
                dealClientP2pEvent(result);
            } else if ("BRTC_CLIENT_MESSAGE".equals(type)) {
                dealUserMessage(result, true, true);
            } else if ("BRTC_CLIENT_UNRELIABLE_MESSAGE".equals(type)) {
                dealUserMessage(result, true, false);
            } else if ("BRTC_CLIENT_P2P_MESSAGE".equals(type)) {
                dealUserMessage(result, false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first channel opened for a dcType is kept; later ones for the same type and null
     * channels are ignored.
     */
    @Override
    public void onOpen(DataChannel dc, int dcType) {
        if (dc != null && !dataChannels.containsKey(dcType)) {
            dataChannels.put(dcType, dc);
            logDebug("onOpen, type:" + dcType + ", dc:" + dc + ", channels:" + dataChannels.size());
        }

    }

    /**
     * Returns false without a channel for dcType, for a null channel or for an empty message;
     * otherwise it returns what DataChannel.send reports for the encoded frame, sent with the
     * binary flag true. Example: a subscribe request on dcType 7 before onOpen delivered type 7
     * returns false.
     */
    public boolean sendMessage(String msg, int dcType) {
        logDebug("sendMessage msg:" + msg + ", type:" + dcType);
        String errorTip;
        if (!dataChannels.containsKey(dcType)) {
            errorTip = "sendMessage, but not found dataChannel, type:" + dcType + ", size:" + dataChannels.size() + ", msg:" + msg;
            logDebug(errorTip);
            return false;
        } else {
            DataChannel dc = dataChannels.get(dcType);
            if (dc == null) {
                errorTip = "sendMessage, but dc = null";
                logDebug(errorTip);
                return false;
            } else if (TextUtils.isEmpty(msg)) {
                errorTip = "sendMessage msg = null";
                logDebug(errorTip);
                return false;
            } else {
                ByteBuffer buffer = this.encodeMessage(msg, dcType);
                return dc.send(new DataChannel.Buffer(buffer, true));
            }
        }
    }

    /**
     * With securityMode above 0 the frame is two header bytes plus the message bytes in the
     * default charset: the first byte stays 0 and the second is set by dcType, staying 0 for a
     * type not listed. Example: "{}" on dcType 7 becomes [0, 5, '{', '}'], four bytes. With
     * securityMode 0 the bytes are sent unchanged.
     */
    private ByteBuffer encodeMessage(String msg, int dcType) {
        ByteBuffer buffer;
        if (channelConfig.securityMode > 0) {
            // two byte header, the second byte selects the signaling method for the channel type
            byte[] bytearray = new byte[2 + msg.getBytes().length];
            if (dcType == 1) {
                bytearray[1] = 9;
            } else if (dcType == 2) {
                bytearray[1] = 1;
            } else if (dcType == 3) {
                bytearray[1] = 8;
            } else if (dcType == 4) {
                bytearray[1] = 1;
            } else if (dcType == 5) {
                bytearray[1] = 5;
            } else if (dcType == 6) {
                bytearray[1] = 3;
            } else if (dcType == 7) {
                bytearray[1] = 5;
            } else if (dcType == 8) {
                bytearray[1] = 5;
            } else if (dcType == 9) {
                bytearray[1] = 5;
            }

            System.arraycopy(msg.getBytes(), 0, bytearray, 2, msg.getBytes().length);
            buffer = ByteBuffer.wrap(bytearray);
        } else {
            buffer = ByteBuffer.wrap(msg.getBytes());
        }

        return buffer;
    }

    /**
     * Sends the two-byte frame [0, 10] on the dcType 4 channel, built directly rather than through
     * encodeMessage, so it is the same whatever securityMode is; returns false when that channel
     * has not been opened.
     */
    public boolean shutdownChannel() {
        DataChannel dataChannel = dataChannels.get(4);
        if (dataChannel == null) {
            logDebug("shutdownChannel, but dc = null");
            return false;
        } else {
            byte[] bytearray = new byte[2];
            bytearray[1] = 10;
            ByteBuffer buffer = ByteBuffer.wrap(bytearray);
            return dataChannel.send(new DataChannel.Buffer(buffer, true));
        }
    }

    /**
     * Handles BRTC_SERVER_P2P_EVENT messages by their data.event value; event names not listed
     * below are ignored.
     */
    private void dealServerP2pEvent(JSONObject result, BigInteger handleId) {
        JSONObject data;
        if (result != null && result.optJSONObject("data") != null) {
            String event = result.optJSONObject("data").optString("event");
            data = result.optJSONObject("data");
            long _handleId;
            boolean receiving;
            String type;
            String mid;
            long feedId;
            if ("brtcup".equals(event)) {
                _handleId = data.optLong("handleId");
                // The "clientUdpIp" field is passed to onWebrtcUp as the client IP.
                type = data.optString("clientUdpIp");
                if (callback != null) {
                    callback.onWebrtcUp(_handleId, type);
                }
            } else if ("media".equals(event)) {
                // The state flag comes from "receiving" when present, else from "sending", else
                // false, and the mid is mapped back to a remote feed id through the local feed
                // maps.
                mid = data.optString("mid");
                _handleId = data.optLong("handleId");
                type = data.optString("type");
                receiving = false;
                if (data.has("receiving")) {
                    receiving = data.optBoolean("receiving");
                } else if (data.has("sending")) {
                    receiving = data.optBoolean("sending");
                }

                feedId = this.findFeedIdByMid(mid, type);
                if (callback != null) {
                    callback.onMediaState(_handleId, feedId, mid, type, receiving);
                }
            } else if ("slowlink".equals(event)) {
                // The "uplink" field is held in the receiving variable and passed to onSlowLink as
                // its uplink argument.
                _handleId = data.optLong("handleId");
                receiving = data.optBoolean("uplink");
                mid = data.optString("mid");
                type = data.optString("type");
                int nacks = data.optInt("nacks");
                if (callback != null) {
                    callback.onSlowLink(mid, type, nacks, receiving, _handleId);
                }
            } else if ("feedInfo".equals(event)) {
                // feedInfo starts the mode 1 subscription path; in other modes
                // onRemotePublishStreamAuto only logs.
                _handleId = data.optLong("handleId");
                feedId = data.optLong("feedId");
                mid = data.optString("mid");
                type = data.optString("type");
                String subscribeMid = data.optString("feedMid");
                onRemotePublishStreamAuto(mid, type, subscribeMid, feedId, _handleId);
            } else if ("shutdown".equals(event) && callback != null) {
                // 504 is Callback.ErrorInfo.SHUT_DOWN; the whole data object goes with it.
                callback.onError(504, data);
            }
        }

    }

    /**
     * Handles BRTC_CLIENT_BROADCAST_EVENT messages; userId and nickname are read before the event
     * is known, so every branch sees them.
     */
    private void dealBroadcastEvent(JSONObject result) {
        if (result != null && result.optJSONObject("data") != null) {
            String event = result.optJSONObject("data").optString("event");
            JSONObject data = result.optJSONObject("data");
            Callback.UserStateEvent userStateEvent = new Callback.UserStateEvent();
            userStateEvent.userId = data.optLong("userId");
            userStateEvent.nickname = data.optString("nickname");
            if ("joined".equals(event)) {
                onUserJoin(userStateEvent.userId, userStateEvent.nickname);
            } else if ("leaved".equals(event)) {
                onUserLeave(userStateEvent.userId, userStateEvent.nickname);
            } else if ("published".equals(event)) {
                JSONArray streams = data.optJSONArray("streams");

                for (int i = 0; i < streams.length(); ++i) {
                    Callback.StreamInfo streamInfo = new Callback.StreamInfo();
                    JSONObject stream = streams.optJSONObject(i);
                    streamInfo.mid = stream.optString("mid");
                    streamInfo.type = streamTypeOf(stream.optString("type"));
                    streamInfo.sending = stream.optBoolean("sending");
                    userStateEvent.streams.add(streamInfo);
                }

                onPublished(userStateEvent.userId, userStateEvent.nickname, userStateEvent.streams);
            } else if ("unpublished".equals(event)) {
                onUnPublished(userStateEvent.userId, userStateEvent.nickname);
            } else if ("userstreamstate".equals(event)) {
                // Reads the same userstreamstate fields that sendUserBroadcastState writes and
                // passes them to onUserBroadcastState.
                Callback.UserStreamState userStreamState = new Callback.UserStreamState();
                userStreamState.userId = data.optLong("userId");
                userStreamState.nickname = data.optString("nickname");
                userStreamState.attribute = data.optString("attribute");
                JSONArray streams = data.optJSONArray("streams");

                for (int i = 0; i < streams.length(); ++i) {
                    Callback.StreamInfo streamInfo = new Callback.StreamInfo();
                    JSONObject stream = streams.optJSONObject(i);
                    streamInfo.mid = stream.optString("mid");
                    streamInfo.type = streamTypeOf(stream.optString("type"));
                    streamInfo.sending = stream.optBoolean("sending");
                    userStreamState.streams.add(streamInfo);
                }

                if (callback != null) {
                    callback.onUserBroadcastState(userStreamState);
                }
            } else if ("usermessage".equals(event)) {
                // A usermessage arriving as a client broadcast event is reported as a reliable
                // broadcast.
                dealUserMessage(result, true, true);
            }
        }

    }

    /**
     * Handles BRTC_CLIENT_P2P_EVENT messages; only "usermessage" events act, and they are reported
     * as reliable and not broadcast.
     */
    private void dealClientP2pEvent(JSONObject result) {
        if (result != null && result.optJSONObject("data") != null) {
            String event = result.optJSONObject("data").optString("event");
            if ("usermessage".equals(event)) {
                dealUserMessage(result, false, true);
            }
        }

    }

    /**
     * The sender and receiver ids sit on the outer message and the text inside data; a missing
     * "to" gives 0. A message without a data object throws here and is caught, so nothing is
     * reported.
     */
    private void dealUserMessage(JSONObject result, boolean broadcast, boolean reliable) {
        try {
            String event = result.optJSONObject("data").optString("event");
            JSONObject data = result.optJSONObject("data");
            if ("usermessage".equals(event)) {
                Callback.UserMessage userMsg = new Callback.UserMessage();
                userMsg.fromUserId = result.optLong("from");
                userMsg.toUserId = result.optLong("to");
                userMsg.message = data.optString("message");
                userMsg.broadcast = broadcast;
                userMsg.isReliable = reliable;
                if (callback != null) {
                    callback.onReceiveUserCustomMessage(userMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Completes a pending request: the reply's data.transaction selects the entry, its success
     * callback, if any, gets the whole reply message, and the entry is removed whether or not it
     * had a callback. A reply for an unknown id is only logged.
     */
    private void dealClientSignal(JSONObject result) {
        if (result != null && result.optJSONObject("data") != null) {
            try {
                JSONObject data = result.optJSONObject("data");
                String request = data.optString("type");
                String transactionId = data.optString("transaction");
                JSONArray streams = data.optJSONArray("streams");

                for (int i = 0; i < streams.length(); ++i) {
                    JSONObject stream = streams.optJSONObject(i);
                    stream.optString("mid");
                    if ("update_streams".equals(request)) {
                        stream.optString("action");
                    }
                    stream.optBoolean("success");
                }

                if (transactions.containsKey(transactionId)) {
                    JanusTransaction transaction = transactions.get(transactionId);
                    if (transaction != null && transaction.successCallback != null) {
                        transaction.successCallback.success(result);
                    }

                    transactions.remove(transactionId);
                } else {
                    logDebug("dealClientSignal, transcation not found!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Supplies the stream list that pauseResumeByType reads; until it is set, pausing and resuming
     * return false.
     */
    public void setChannelDescription(SChannelData.ChannelDescription chd) {
        this.channelDescription = chd;
    }

    /**
     * An empty type matches every stream in pauseResumeByType.
     */
    public boolean pauseResumeAll(boolean action) {
        return pauseResumeByType(action, "");
    }

    /**
     * Pauses or resumes the local published streams: action true sets sending true, which becomes
     * "pause": false. Streams with status 3 are left out, and a non-empty type keeps only streams
     * of that name. Example: action false with type "video" sends each remaining video stream with
     * "pause": true. Returns true even when no stream matched and an empty list is sent.
     */
    public boolean pauseResumeByType(boolean action, String type) {
        if (channelDescription == null) {
            return false;
        } else {
            ArrayList<Callback.StreamInfo> streams = new ArrayList();
            ArrayList<SignalChannelModel.MediaStreamInfo> ms = SignalChannelModel.extractStreamInfos(channelDescription.streams);

            for (SignalChannelModel.MediaStreamInfo mi : ms) {
                Callback.StreamInfo si = createStreamInfo(mi, action);
                if (mi.status != 3 && (TextUtils.isEmpty(type) || mi.getTypeName().equals(type))) {
                    streams.add(si);
                }
            }

            pauseResumeStreams(publisherHandleId.longValue(), streams);
            return true;
        }
    }

    /**
     * Sends a configure request on dcType 5 with each stream as StreamInfo.toJson, which includes
     * its sending flag; the registered transaction has no success callback, so the reply only
     * removes it.
     */
    private void configureStreams(long handleId, ArrayList<Callback.StreamInfo> streams) {
        try {
            JanusTransaction transaction = new JanusTransaction();
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray _streams = new JSONArray();
            msg.put("type", "BRTC_CLIENT_SIGNAL");
            data.put("request", "configure");
            data.put("transaction", transaction.transactionId);
            data.put("handle_id", handleId);

            for (Callback.StreamInfo stream : streams) {
                _streams.put(stream.toJson());
            }

            data.put("streams", _streams);
            msg.put("data", data);
            transactions.put(transaction.transactionId, transaction);
            sendMessage(msg.toString(), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the receive flag of subscribed mids on dcType 7; the caller creates the transaction and
     * sets its callback, and it is registered before sending so a quick reply still finds it.
     */
    private void configureSubscribedStreams(JanusTransaction transaction, long handleId, ArrayList<Callback.StreamInfo> streams) {
        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray _streams = new JSONArray();
            msg.put("type", "BRTC_CLIENT_SIGNAL");
            data.put("request", "configure");
            data.put("transaction", transaction.transactionId);
            data.put("handle_id", handleId);

            for (Callback.StreamInfo si : streams) {
                JSONObject stream = new JSONObject();
                stream.put("mid", si.mid);
                stream.put("receive", si.receive);
                stream.put("type", typeToName(si.type));
                _streams.put(stream);
            }

            data.put("streams", _streams);
            msg.put("data", data);
            transactions.put(transaction.transactionId, transaction);
            sendMessage(msg.toString(), 7);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an unsubscribe request for the given subscriber mids on dcType 7; the caller's
     * transaction callback does the local cleanup when the reply arrives.
     */
    private void unsubscribeStreams(JanusTransaction transaction, long handleId, ArrayList<Callback.StreamInfo> streams) {
        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray _streams = new JSONArray();
            msg.put("type", "BRTC_CLIENT_SIGNAL");
            data.put("request", "unsubscribe");
            data.put("transaction", transaction.transactionId);
            data.put("handle_id", handleId);

            for (Callback.StreamInfo si : streams) {
                JSONObject stream = new JSONObject();
                stream.put("mid", si.mid);
                stream.put("type", typeToName(si.type));
                _streams.put(stream);
            }

            data.put("streams", _streams);
            msg.put("data", data);
            transactions.put(transaction.transactionId, transaction);
            sendMessage(msg.toString(), 7);
            logDebug("ubSubscribeStream,  msg:" + msg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes a publisher's audio and video streams onto free subscriber mids and sends one
     * update_streams request for all of them. Before ICE is up it queues itself once per stream
     * type, each task holding the same publisher; when drained, the first task subscribes
     * everything and checkStreamExist makes the later ones skip what is already bound.
     */
    private synchronized void manualSubscribeStreams(Callback.Publisher publisher) {
        // mode 1 is the auto subscribe mode
        if (channelConfig.mode == 1) {
            return;
        }
        if (subscriberIceState != PeerConnection.IceConnectionState.CONNECTED && subscriberIceState != PeerConnection.IceConnectionState.COMPLETED) {
            for (Callback.StreamInfo stream : publisher.streams) {
                String key = streamKey(publisher.userId, typeToName(stream.type));
                if (!pendingTasks.containsKey(key)) {
                    logDebug("mSubscribeTask, add New Task:" + publisher.userId + ", mid:" + stream.mid);
                    pendingTasks.put(key, new Runnable() {
                        @Override
                        public void run() {
                            manualSubscribeStreams(publisher);
                        }
                    });
                }
            }

            logDebug("manualSubscribeStreams ice not finish!, feedId:" + publisher.userId);
            return;
        }

        ArrayList<Callback.Publisher> publishers = new ArrayList();
        final Callback.Publisher subscribePublisher = new Callback.Publisher();
        publishers.add(subscribePublisher);
        final ArrayList<FeedInfo> feeds = new ArrayList();
        Callback.StreamInfo subscribeVideoStream = null;
        Callback.StreamInfo subscribeAudioStream = null;

        // Each stream passes, in order, the data-type check, the subscribeVideo and subscribeAudio
        // settings, the mode 3 audio rule, the duplicate check, the limit check and mid
        // allocation; the first check that fails skips that stream only.
        for (Callback.StreamInfo stream : publisher.streams) {
            int streamType = stream.type;
            Logging.d("brtc_DataChannel", "SubscribeStreams stream type:" + typeToName(stream.type) + ", mid:" + stream.mid + ", connected:" + stream.connected);
            if (stream.type == Callback.StreamType.DATA_TYPE) {
                continue;
            }
            if (!this.channelConfig.subscribeVideo && stream.type == Callback.StreamType.VIDEO_TYPE) {
                logDebug("skip video stream");
            } else if (!this.channelConfig.subscribeAudio && stream.type == Callback.StreamType.AUDIO_TYPE) {
                logDebug("skip audio stream");
            } else if (this.channelConfig.mode == 3 && streamType == Callback.StreamType.AUDIO_TYPE) {
                // mode 3 is the meeting mode
                logDebug("skip audio stream, by meeting mode!");
            } else if (this.checkStreamExist(publisher.userId, streamType)) {
                Logging.w("brtc_DataChannel", "checkStreamExist already subscribe! ");
            } else if (!this.checkSubscribeMore(publisher.userId, streamType)) {
                Logging.w("brtc_DataChannel", "checkSubscribeMore cannot subscribe, id:" + publisher.userId + ", type:" + streamType);
            } else {
                // The mid is reserved in the feed map here, before the server has answered the
                // request.
                String subscribeMid = this.allocMediaTrackMid(publisher.userId, streamType);
                if (TextUtils.isEmpty(subscribeMid)) {
                    Logging.w("brtc_DataChannel", "findAllocMediaTrackMid failed (subscribeMid = empty) ");
                } else {
                    // mid is the local subscriber mid and feedMid the publisher's own mid, which
                    // subscribeStreams sends as "mid" and "feed_mid"; mindex is 0.
                    Callback.StreamInfo subscribeStream = new Callback.StreamInfo(streamType, subscribeMid, stream.mid, 0);
                    subscribePublisher.userId = publisher.userId;
                    subscribePublisher.streams.add(subscribeStream);
                    if (subscribeStream.type == Callback.StreamType.VIDEO_TYPE) {
                        subscribeVideoStream = subscribeStream;
                    } else if (subscribeStream.type == Callback.StreamType.AUDIO_TYPE) {
                        subscribeAudioStream = subscribeStream;
                    }

                    // The FeedInfo label is the local subscriber mid, which unsubscribeRemoteUser
                    // later sends back as the mid to drop.
                    FeedInfo feed = new FeedInfo();
                    feed.uploaded = stream.connected;
                    feed.feedId = BigInteger.valueOf(publisher.userId);
                    feed.label = subscribeStream.mid;
                    feed.type = typeToName(subscribeStream.type);
                    feed.description = "";
                    feed.userName = publisher.displayName;
                    feeds.add(feed);
                }
            }
        }

        // A request goes out only when at least one stream survived the checks above.
        if (publishers.size() > 0 && subscribePublisher.streams.size() > 0) {
            // Before the new video subscription, the transport tied to the local stream
            // description with status 1 and the same mid is cleared by its ssrc; only the first
            // match is cleared.
            if (subscribeVideoStream != null && this.signalChannels != null && !TextUtils.isEmpty(subscribeVideoStream.mid)) {
                for (SignalChannelModel.MediaStreamInfo msi : this.signalChannels) {
                    if (msi.status == 1 && msi.mid.equals(subscribeVideoStream.mid)) {
                        logDebug("clearVideoTransport, ssrc:" + msi.ssrc);
                        BRTCSetting.clearVideoTransport(msi.ssrc);
                        break;
                    }
                }
            }

            JanusTransaction tran = new JanusTransaction();
            final Callback.StreamInfo videoInfo = subscribeVideoStream;
            final Callback.StreamInfo audioInfo = subscribeAudioStream;
            // Runs when dealClientSignal sees the reply: listeners get the new feeds, then render
            // and stats requests are posted for the last video and audio stream subscribed in the
            // loop.
            tran.successCallback = new JanusTransaction.SuccessCallback() {
                @Override
                public void success(JSONObject response) {
                    try {
                        logDebug("subscribeStream, response: " + response.toString());
                        if (feeds.size() > 0) {
                            callback.onSubscribeStream(feeds);
                        }

                        if (videoInfo != null) {
                            postToHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (destroyed) {
                                        return;
                                    }

                                    subscriberConnection.eventListener.onRemoteRender(subscriberConnection, videoInfo.mid);
                                    subscriberConnection.eventListener.onRemoteStreamStats("video", videoInfo.mid);
                                }
                            });
                        }

                        if (audioInfo != null) {
                            postToHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (destroyed) {
                                        return;
                                    }

                                    subscriberConnection.eventListener.onRemoteStreamStats("audio", audioInfo.mid);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            // Sent on the subscriber handle; the success callback above is registered with the
            // request.
            subscribeStreams(tran, subscriberHandleId.longValue(), publishers);
        } else {
            logDebug("manualSubscribeStreams list size = 0!");
        }
    }

    /**
     * Builds update_streams with action "switch" for each stream, pairing the local mid with the
     * publisher's feed_id and feed_mid, and sends it on dcType 7 with the own user id as the
     * message "id".
     */
    private void subscribeStreams(JanusTransaction transaction, long handleId, ArrayList<Callback.Publisher> streams) {
        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray _streams = new JSONArray();
            msg.put("type", "BRTC_CLIENT_SIGNAL");
            msg.put("id", this.channelConfig.userId);
            data.put("request", "update_streams");
            data.put("transaction", transaction.transactionId);
            data.put("handle_id", handleId);

            for (Callback.Publisher publisher : streams) {
                JSONObject feed = new JSONObject();
                feed.put("id", publisher.userId);
                JSONArray array = new JSONArray();

                for (Callback.StreamInfo si : publisher.streams) {
                    JSONObject stream = new JSONObject();
                    stream.put("mid", si.mid);
                    stream.put("action", "switch");
                    stream.put("type", typeToName(si.type));
                    stream.put("mindex", si.mindex);
                    stream.put("feed_id", publisher.userId);
                    stream.put("feed_mid", si.feedMid);
                    array.put(stream);
                }

                feed.put("streams", array);
                _streams.put(feed);
            }

            data.put("feeds", _streams);
            msg.put("data", data);
            transactions.put(transaction.transactionId, transaction);
            sendMessage(msg.toString(), 7);
            logDebug("subscribeStream,  msg:" + msg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the caller's string as the event name, together with the own user id, nickname and
     * room id, on dcType 2.
     */
    public void sendBroadcastEvent(String message) {
        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            msg.put("type", "BRTC_CLIENT_BROADCAST_EVENT");
            data.put("event", message);
            data.put("userId", this.channelConfig.userId);
            data.put("nickname", this.channelConfig.nickname);
            data.put("roomId", this.channelConfig.roomId);
            msg.put("data", data);
            this.sendMessage(msg.toString(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends on dcType 4 the stream state that dealBroadcastEvent reads back as a "userstreamstate"
     * event, one entry per stream with mid, sending and type name.
     */
    public void sendUserBroadcastState(Callback.UserStreamState state) {
        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            msg.put("type", "BRTC_CLIENT_BROADCAST_EVENT");
            data.put("event", "userstreamstate");
            data.put("userId", state.userId);
            data.put("nickname", state.nickname);
            data.put("roomId", this.channelConfig.roomId);
            JSONArray streams = new JSONArray();

            for (Callback.StreamInfo streamInfo : state.streams) {
                JSONObject stream = new JSONObject();
                stream.put("mid", streamInfo.mid);
                stream.put("sending", streamInfo.sending);
                stream.put("type", typeToName(streamInfo.type));
                streams.put(stream);
            }

            data.put("streams", streams);
            msg.put("data", data);
            this.sendMessage(msg.toString(), 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes a known user's stored streams of the chosen kinds. Example: video true, audio
     * false with stored [audio "a1", video "v1"] passes only v1. A new Publisher carries the
     * filtered list, so the list in streamList is not handed on. Returns true once
     * manualSubscribeStreams is called, even if it subscribes nothing or only queues the work.
     */
    public boolean subscribeRemoteUser(long feedId, boolean video, boolean audio) {
        if (this.streamList.hasNoPublishers()) {
            return false;
        } else if (!this.streamList.containsUser(feedId)) {
            return false;
        } else {
            Callback.Publisher userPublisher = this.streamList.getPublisher(feedId);
            if (userPublisher != null) {
                ArrayList<Callback.StreamInfo> list = new ArrayList();

                for (Callback.StreamInfo si : userPublisher.streams) {
                    logDebug("subscribeRemoteUser, type: " + typeToName(si.type) + ", mid:" + si.mid);
                    if (si.type == Callback.StreamType.VIDEO_TYPE && video || si.type == Callback.StreamType.AUDIO_TYPE && audio) {
                        list.add(si);
                    }
                }

                Callback.Publisher sPublisher = new Callback.Publisher();
                sPublisher.streams = list;
                sPublisher.userId = feedId;
                sPublisher.displayName = userPublisher.displayName;
                this.manualSubscribeStreams(sPublisher);
                logDebug("subscribeRemoteUser, hasVideo:" + video + ", hasAudio:" + audio + ", list:" + list.size());
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sends unsubscribe for each feed's label as the mid; the caller's list is read again when the
     * reply arrives, so it should not change in the meantime. Returns false only for an empty
     * list.
     */
    public boolean unsubscribeRemoteUser(final long feedId, final ArrayList<FeedInfo> feeds) {
        if (feeds.isEmpty()) {
            return false;
        } else {
            ArrayList<Callback.StreamInfo> streams = new ArrayList();

            for (FeedInfo feed : feeds) {
                Callback.StreamInfo streamInfo = new Callback.StreamInfo();
                streamInfo.type = streamTypeOf(feed.type);
                streamInfo.mid = feed.label;
                streams.add(streamInfo);
            }

            JanusTransaction transaction = new JanusTransaction();
            transaction.successCallback = new JanusTransaction.SuccessCallback() {
                @Override
                public void success(JSONObject response) {
                    logDebug("ubSubscribeRemoteUser, feedId:" + feedId + ",response:" + response.toString());

                    // For each feed, one entry whose value is feedId is removed from the map of
                    // its type, freeing that mid for allocMediaTrackMid; with two video feeds for
                    // the same user, two video entries go.
                    for (FeedInfo feed : feeds) {
                        if (streamTypeOf(feed.type) == Callback.StreamType.VIDEO_TYPE) {
                            videoFeedIds.values().remove(feedId);
                            logDebug("ubSubscribeRemoteUser, remove video track, feedId:" + feedId);
                        } else if (streamTypeOf(feed.type) == Callback.StreamType.AUDIO_TYPE) {
                            audioFeedIds.values().remove(feedId);
                            logDebug("ubSubscribeRemoteUser, remove audio track, feedId:" + feedId);
                        }
                    }

                    callback.onUnSubscribeStream(feeds);
                }
            };
            this.unsubscribeStreams(transaction, this.subscriberHandleId.longValue(), streams);
            return true;
        }
    }

    /**
     * Sends pause_resume on dcType 5 with "pause" as the negation of each stream's sending flag,
     * so sending true resumes; the transaction is returned even if building the message threw.
     */
    private JanusTransaction pauseResumeStreams(final long handleId, ArrayList<Callback.StreamInfo> streams) {
        JanusTransaction transaction = new JanusTransaction();

        try {
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray _streams = new JSONArray();
            msg.put("type", "BRTC_CLIENT_SIGNAL");
            data.put("request", "pause_resume");
            data.put("transaction", transaction.transactionId);
            data.put("handle_id", handleId);

            for (Callback.StreamInfo stream : streams) {
                JSONObject _stream = new JSONObject();
                _stream.put("type", typeToName(stream.type));
                _stream.put("mid", stream.mid);
                _stream.put("pause", !stream.sending);
                _stream.put("method", stream.method);
                _streams.put(_stream);
            }

            data.put("streams", _streams);
            msg.put("data", data);
            transactions.put(transaction.transactionId, transaction);
            sendMessage(msg.toString(), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transaction;
    }

    /**
     * Sends update_streams with action "add", carrying codec, ssrc and payload type for each
     * stream, on dcType 7; the transaction has no callback, so the reply only removes it.
     */
    public void updateStreams(long handleId, ArrayList<Callback.Publisher> publishers) {
        try {
            JanusTransaction transaction = new JanusTransaction();
            JSONObject msg = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray _feeds = new JSONArray();
            msg.put("type", "BRTC_CLIENT_SIGNAL");
            msg.put("id", this.channelConfig.userId);
            data.put("request", "update_streams");
            data.put("transaction", transaction.transactionId);
            data.put("handle_id", handleId);

            for (Callback.Publisher publisher : publishers) {
                JSONObject feed = new JSONObject();
                feed.put("id", publisher.userId);
                JSONArray _streams = new JSONArray();

                for (Callback.StreamInfo si : publisher.streams) {
                    JSONObject stream = new JSONObject();
                    stream.put("mid", si.mid);
                    stream.put("action", "add");
                    stream.put("type", typeToName(si.type));
                    stream.put("codec", si.codec);
                    stream.put("ssrc", si.ssrc);
                    stream.put("pt", si.payloadType);
                    stream.put("feed_id", publisher.userId);
                    stream.put("feed_mid", si.feedMid);
                    _streams.put(stream);
                }

                feed.put("streams", _streams);
                _feeds.put(feed);
            }

            data.put("feeds", _feeds);
            msg.put("data", data);
            transactions.put(transaction.transactionId, transaction);
            sendMessage(msg.toString(), 7);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A destUserId of 0 makes the message a broadcast, where the reliable flag chooses between
     * dcType 2 and 3; any other id sends a direct message on dcType 1 whatever the flag says.
     */
    public void sendUserMessage(String msg, long destUserId, boolean reliable) {
        Callback.UserMessage userMessage = new Callback.UserMessage();
        userMessage.broadcast = destUserId == 0L;
        userMessage.fromUserId = this.channelConfig.userId;
        userMessage.message = msg;
        userMessage.toUserId = destUserId;
        userMessage.isReliable = reliable;
        this.dispatchUserMessage(userMessage);
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Listener for the events decoded here; its methods run on the thread that called into this
     * class, such as the one delivering onMessage or onIceConnectState, while render and stats
     * requests go to the handler.
     */
    public interface Callback {
        void onPublished(ArrayList<FeedInfo> feeds);

        void onUnSubscribeStream(ArrayList<FeedInfo> feeds);

        void onUnpublished(ArrayList<FeedInfo> feeds);

        void onSubscribeStream(ArrayList<FeedInfo> feeds);

        void onPublisherLeave(long userId, long handleId);

        void onReceiveUserCustomMessage(Callback.UserMessage message);

        void onWebrtcUp(long handleId, String clientIp);

        void onMediaState(long handleId, long feedId, String mid, String type, boolean receiving);

        void onSlowLink(String mid, String type, int nacks, boolean uplink, long handleId);

        void onUserJoinedRoom(Constants.RtcRoomUserInfo userInfo);

        void onError(int errorCode, JSONObject data);

        void onUserBroadcastState(Callback.UserStreamState state);

        public static class UserStreamState {
            public String nickname;
            public long userId;
            public String attribute;
            public ArrayList<Callback.StreamInfo> streams = new ArrayList();

            public UserStreamState() {
            }
        }

        /**
         * Shared by received and sent messages; type defaults to NULL_TYPE -1, which typeToName
         * writes as "". In a subscription, mid is the local subscriber mid and feedMid the
         * publisher's mid.
         */
        public static class StreamInfo {
            public String method;
            public int type = -1;
            public String mid;
            public boolean sending;
            public boolean receive;
            public String feedMid;
            public boolean connected;
            public long ssrc;
            public int mindex;
            public int payloadType;
            public String codec;

            public StreamInfo(int type, String mid, String feedMid, int mindex) {
                this.type = type;
                this.mid = mid;
                this.feedMid = feedMid;
                this.mindex = mindex;
            }

            public StreamInfo() {
            }

            /**
             * Writes only type, mid and sending; the other fields are left out, so
             * configureStreams sends nothing else.
             */
            public JSONObject toJson() {
                JSONObject json = new JSONObject();

                try {
                    json.put("type", DataChannelSignal.typeToName(this.type));
                    json.put("mid", this.mid);
                    json.put("sending", this.sending);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return json;
            }
        }

        /**
         * streams starts as an empty list, so the stream loops never meet null; publishMode uses
         * the parsePublishMode values.
         */
        public static class Publisher {
            public String displayName;
            public long userId;
            public int publishMode;
            public ArrayList<Callback.StreamInfo> streams = new ArrayList();
            public String attribute;

            public Publisher() {
            }
        }

        public static class UserStateEvent {
            public String nickname;
            public long userId;
            public ArrayList<Callback.StreamInfo> streams = new ArrayList();

            public UserStateEvent() {
            }
        }

        public static class UserMessage {
            public boolean broadcast;
            public long fromUserId;
            public long toUserId;
            public String message;
            public boolean isReliable;

            public UserMessage() {
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface ErrorInfo {
            /**
             * Passed to onError when the server sends a "shutdown" event.
             */
            int SHUT_DOWN = 504;
        }

        /**
         * The values are distinct powers of two, and parsePublishMode's "av" value 6 is AUDIO_TYPE
         * plus VIDEO_TYPE.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StreamType {
            int NULL_TYPE = -1;
            int AUDIO_TYPE = 4;
            int VIDEO_TYPE = 2;
            int DATA_TYPE = 8;
        }
    }

    /**
     * Publisher records by user id, built by mergePublisher; the map is concurrent, so message
     * handlers and subscribe calls can use it at the same time.
     */
    public static class StreamList {
        private ConcurrentHashMap<Long, Callback.Publisher> publishers = new ConcurrentHashMap();

        StreamList() {
        }

        public void clearStreams() {
            publishers.clear();
        }

        /**
         * Does nothing for an unknown uid.
         */
        public void removeUser(long uid) {
            if (publishers.containsKey(uid)) {
                publishers.remove(uid);
                logDebug("StreamList remove uid:" + uid);
            }

        }

        /**
         * A new user is stored as a fresh Publisher holding only userId and the incoming streams
         * list itself, so displayName, publishMode and attribute are not kept. For a known user,
         * each incoming stream of a type already stored replaces the first stored stream of that
         * type, and streams of new types are appended. Example: stored [audio a1, video v1] plus
         * incoming [video v2, data d1] gives [audio a1, video v2, data d1].
         */
        public void mergePublisher(Callback.Publisher feed) {
            if (!publishers.containsKey(feed.userId)) {
                Callback.Publisher publisher = new Callback.Publisher();
                publisher.userId = feed.userId;
                publisher.streams = feed.streams;
                publishers.put(feed.userId, publisher);
                return;
            }

            Callback.Publisher publisher = publishers.get(feed.userId);
            ArrayList<Callback.StreamInfo> newStreams = new ArrayList();
            ArrayList<Callback.StreamInfo> modifyStreams = new ArrayList();

            for (Callback.StreamInfo stream : feed.streams) {
                // The type check reads the stored list before anything below changes it, so two
                // incoming video streams both count as replacements.
                if (!this.hasStreamOfType(feed.userId, stream.type)) {
                    newStreams.add(stream);
                } else {
                    modifyStreams.add(stream);
                }
            }

            // a stream of a known type replaces the stored one of that type
            for (Callback.StreamInfo modifyStream : modifyStreams) {
                // The break right after the remove ends this iteration before the list's iterator
                // is used again.
                for (Callback.StreamInfo stream : publisher.streams) {
                    if (modifyStream.type == stream.type) {
                        publisher.streams.remove(stream);
                        logDebug("StreamList remove old item, type:" + DataChannelSignal.typeToName(stream.type) + ", mid:" + stream.mid);
                        break;
                    }
                }

                logDebug("StreamList add New item, type:" + DataChannelSignal.typeToName(modifyStream.type) + ", mid:" + modifyStream.mid);
                publisher.streams.add(modifyStream);
            }

            publisher.streams.addAll(newStreams);
        }

        public boolean hasNoPublishers() {
            return this.publishers.isEmpty();
        }

        public boolean containsUser(long key) {
            return this.publishers.containsKey(key);
        }

        public Callback.Publisher getPublisher(long key) {
            return this.publishers.get(key);
        }

        /**
         * False for an unknown user or an empty stream list; otherwise true when any stored stream
         * has the type.
         */
        private boolean hasStreamOfType(long key, int type) {
            if (!this.publishers.containsKey(key)) {
                return false;
            } else {
                Callback.Publisher publisher = this.publishers.get(key);
                if (publisher.streams.size() != 0) {
                    for (Callback.StreamInfo stream : publisher.streams) {
                        if (stream.type == type) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return false;
                }
            }
        }
    }
}
