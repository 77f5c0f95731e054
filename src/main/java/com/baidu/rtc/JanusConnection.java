/*
 * Wraps one peer connection for either the publishing or the subscribing side: init builds it from
 * the factory with settings taken from RtcMediaConfig and starts the native NdkPhoenix helper, and
 * dispose tears it down. Offers flow createPublisherOffer -> PublisherSdpObserver ->
 * SetLocalOfferTask -> PublishSetSuccessTask -> events.onLocalDescription. A subscriber's remote
 * SDP flows setSubscribeRemoteSdp -> setSdpDescription -> createAnswer -> answerObserver, which
 * then sets the answer locally. Most steps and several connection callbacks are handed to the
 * shared executor, and queued steps re-check the destroyed and hasError flags, mostly through
 * isCloseOrError, before touching the connection. PeerStat polls statistics on a timer while ICE
 * is connected, and DataChannelInner creates the data channels and fans incoming messages out to
 * listeners.
 */
package com.baidu.rtc;

import com.baidu.media.PeerConnectionObserverCallbacks;
import com.baidu.rtc.base.util.TaskExecutor;
import com.baidu.rtc.base.util.Utils2;
import com.baidu.rtc.listener.DataChannelListener;
import com.baidu.rtc.listener.PeerConnectionEvents;
import com.baidu.rtc.logreport.LogReporter;
import com.baidu.rtc.logreport.ReportEvent;
import com.baidu.rtc.logreport.SessionReporter;
import com.baidu.rtc.model.FeedInfo;
import com.baidu.rtc.model.data.PeerClientData;
import com.baidu.rtc.model.data.RtcMediaConfig;
import com.baidu.rtc.model.data.SChannelData;
import com.baidu.rtc.ndk.NdkPhoenix;
import com.quavito.AudioTrack;
import com.quavito.CandidatePairChangeEvent;
import com.quavito.DataChannel;
import com.quavito.IceCandidate;
import com.quavito.Logging;
import com.quavito.MediaConstraints;
import com.quavito.MediaStream;
import com.quavito.MediaStreamTrack;
import com.quavito.PeerConnection;
import com.quavito.PeerConnectionFactory;
import com.quavito.RTCStats;
import com.quavito.RTCStatsCollectorCallback;
import com.quavito.RTCStatsReport;
import com.quavito.RtpParameters;
import com.quavito.RtpReceiver;
import com.quavito.RtpSender;
import com.quavito.RtpTransceiver;
import com.quavito.SdpObserver;
import com.quavito.SessionDescription;
import com.quavito.StatsReport;
import com.quavito.VideoTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;

/**
 * webrtc的封装
 */
public class JanusConnection implements PeerConnection.Observer {

  private static final String TAG = "brtc_peerConnection";
  private static final boolean ENABLE_TRACE = true;
  private static final int STATS_PERIOD_MS = 1000;
  public static final BigInteger BIG_100 = new BigInteger("100");
  public static final BigInteger BIG_200 = new BigInteger("200");

  // BRTC public attributes
  public TaskExecutor executor; //所有的task都会在这个线程执行
  /**
   * Not assigned in this class; it is passed as the id of this connection to events callbacks,
   * stats delivery and data channel listeners, and keys the remote SDP info sent to
   * SessionReporter.
   */
  public BigInteger peerId;  //对面的id
  /**
   * Supplies handleId for describe(), the client state checked by isCloseOrError and the SDP parse
   * and mock options; describe() reads it without a null check, so it must be set before any
   * logging path runs.
   */
  public PeerClientData clientData;
  /**
   * Cleared by dispose, so several queued tasks copy it into a local or check it for null before
   * calling it.
   */
  public PeerConnectionEvents events;  //用来处理两端的各种事件回调

  // BRTC private attributes
  public PeerConnection peerConnection;
  /**
   * Set once by dispose on the caller's thread; volatile so executor tasks and connection
   * callbacks see the change and stop.
   */
  volatile boolean destroyed = false;
  private final boolean isPublisher;//是：publisher，否：subscriber
  private DataChannelInner dataChannelManager = new DataChannelInner();
  private PeerStat statsManager = new PeerStat();
  private PeerConnection.RTCConfiguration rtcConfig;
  /**
   * Written by onIceConnectionChange on the callback thread before its task is queued; PeerStat
   * only requests stats while this is COMPLETED or CONNECTED.
   */
  private PeerConnection.IceConnectionState iceConnectionState = PeerConnection.IceConnectionState.NEW;
  /**
   * Created in init, then cancelled and nulled by dispose; PeerStat schedules its tasks on it and
   * schedules nothing while it is null.
   */
  private Timer statsTimer;

  private RtcMediaConfig mediaConfig;
  public RtpSender videoSender = null;
  public RtpSender screenSender = null;
  /**
   * Pending screen-share step: a successful local SDP set reports it with code 0 and resets it to
   * NONE, a create failure reports code -1 and a set failure code -2.
   */
  int shareScreenAction = SourceFrom.NONE;
  /**
   * Raised when offer or answer creation starts and cleared after the resulting local description
   * has been set successfully.
   */
  boolean sdpInProgress;
  /**
   * Set by reportError; once true, isCloseOrError reports the connection unusable and later SDP
   * steps return early.
   */
  boolean hasError = false;

  /**
   * Remote tracks collected by onTrack, keyed by the transceiver's mid (the value of
   * transceiver.sep(), which getFeeds names mid).
   */
  public ConcurrentHashMap<String, VideoTrack> videoTracks = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, AudioTrack> audioTracks = new ConcurrentHashMap<>();
  /**
   * Per mid, the string form of the come value from the first entry of the transceiver's parameter
   * list, stored by onTrack.
   */
  public ConcurrentHashMap<String, String> trackSsrcs = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, Integer> trackBitrates = new ConcurrentHashMap<>();
  private NdkPhoenix phoenix = new NdkPhoenix();

  /**
   * 用于日志的连接描述
   */
  final String describe() {
    // Has no separator before the handle id, so a publisher with handle 42 yields "
    // isPublisher:true42".
    return " isPublisher:" + isPublisher + clientData.handleId.toString();
  }

  // callbacks
  SdpObserverImpl offerObserver = new PublisherSdpObserver(this, SdpObserverImpl.ActionType.CREATE_OFFER_TYPE);


  /*
  订阅影音
  订阅sdp answer 流程
   */
  private SdpObserverImpl answerObserver = new SdpObserverImpl(SdpObserverImpl.ActionType.CREATE_ANSWER_TYPE) {
        // The base call records createError and the failed status; then the shared handler flags
        // the error and, because isPublisher picks the event, reports an answer-creation failure
        // for a subscriber.
        @Override
        public void onCreateFailure(String msg) {
            super.onCreateFailure(msg);
            handleCreateSdpFailure(msg);
        }

        //建立会话成功
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // The base call stores the answer in sessionDesc and sets the status; no
            // successCallback is set on this observer, so nothing else runs there.
            super.onCreateSuccess(sdp);
            Logging.w(TAG, describe() + ",SDP on create success, " + sdp.end);
            LogReporter.report(ReportEvent.SUBSCRIBER_CREATER_ANSWER_SUCCESS,
                    new Object[]{"SDPObserver-onCreateSuccess"});
            String sdpString = sdp.end;
            // Rebuilds the description from the same type field and SDP text before it is set
            // locally.
            final SessionDescription localSdp = new SessionDescription(sdp.sep, sdpString);
            // Checked on the callback thread so that no task is queued on a shut-down executor or
            // for a disposed connection.
            if (!executor.isShutdown() && !destroyed) {
                if (peerConnection != null) {
                    // If the signaling state from peerConnection.the() is already CLOSED, the
                    // answer is dropped without notifying events.
                    PeerConnection.SignalingState signalState = peerConnection.the();
                    if (signalState == PeerConnection.SignalingState.CLOSED) {
                        Logging.w(TAG, "createAnswerSdp onCreateSuccess:" + describe() + " signalState CLOSED");
                        return;
                    }
                }
                // Restarts the observer's stopwatch so the lap logged inside the task measures
                // only the time spent waiting on the executor.
                timer.lapMillis();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked on the executor because dispose may have run between queueing
                        // and execution.
                        if (destroyed) {
                            Logging.w(TAG, "createAnswerSdp onCreateSuccess:" + describe() + " isDestroy");
                            return;
                        }
                        if (peerConnection == null || hasError) { return; }
                        if (events != null) {
                            // Events learn of the answer first; the local set below only happens
                            // when events is non-null.
                            events.onSubscribeCreateAnswer(sdp, peerId);
                            LogReporter.report(ReportEvent.SUBCRIBER_SET_LOCAL_SDP_START,
                                    new Object[]{"SDPObserver-onCreateSuccess-Executor-run"});
                            Logging.d(TAG, describe() + ", createAnswer Set local SDP from " + localSdp.sep
                                    + " id:" + peerId + "@" + timer.lapMillis() + "ms");
                            // Passing this same observer makes its onSetSuccess or onSetFailure
                            // below handle the result of the local set.
                            peerConnection.ke(JanusConnection.this.answerObserver, localSdp);
                        }
                    }
                });
            } else {
                Logging.w(TAG, "createAnswerSdp onCreateSuccess:" + describe() + " executor is already shutdown, " + destroyed);
            }
        }

        // A failed local set of the answer flags the error, reports it and answers a pending
        // screen-share step with code -2.
        @Override
        public void onSetFailure(String msg) {
            super.onSetFailure(msg);
            handleSetSdpFailure(msg);
        }

        @Override
        public void onSetSuccess() {
            super.onSetSuccess();
            // Returns without any bookkeeping when the executor is gone, so sdpInProgress stays
            // set in that case.
            if (executor.isShutdown()) {
                Logging.w(TAG, "createAnswerSdp onSetSuccess:" + describe() + ",executor is already shutdown");
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Returns before reading peerConnection, which dispose nulls on the executor.
                    if (isCloseOrError()) {
                        Logging.d(TAG, "isPublisher:" + describe() + " error:" + hasError + ",isDestroy:" + destroyed);
                        return;
                    }
                    // Only the log line, the timestamp and the report depend on
                    // peerConnection.sep() being non-null; the share-screen result and the flag
                    // reset below run either way.
                    SessionDescription sdp = peerConnection.sep();
                    if (sdp != null && events != null) {
                        Logging.d(TAG, describe() + ",subscribe Local SDP set successfully@" + timer.lapMillis() + "ms");
                        if (!isPublisher && mediaConfig.statistics != null) {
                            mediaConfig.statistics.setLocalSdpTime = System.currentTimeMillis();
                        }
                        LogReporter.report(ReportEvent.SUBCRIBER_SET_LOCAL_SDP_SUCCESS,
                                new Object[]{"SDPObserver-onSetSuccess-Executor-run"});
                    }
                    // A share-screen start or stop that was pending during this negotiation is
                    // reported as succeeded with code 0.
                    if (events != null) {
                        if (shareScreenAction == SourceFrom.SHARE_SCREEN_START) {
                            events.onShareScreenStart(0, "");
                        } else if (shareScreenAction == SourceFrom.SHARE_SCREEN_STOP) {
                            events.onShareScreenStop(0, "");
                        }
                    }
                    // Reset so the next negotiation starts without a pending screen-share step and
                    // isSdpInProgress reads false.
                    shareScreenAction = SourceFrom.NONE;
                    sdpInProgress = false;
                }
            });
        }
    };

  /**
   * Makes onPeerConnectionError fire at most once per connection; it is only read and written
   * inside executor tasks.
   */
  private boolean hasReportedError = false;

  // Internal callback handling
  /**
   * 原生的回调，主要处理onMessage
   */
  private NdkPhoenix.NativeCallback nativeCallback = new NdkPhoenix.NativeCallback() {
    // Native messages are only logged.
    @Override
    public void onMessage(String msg) {
      Logging.d(TAG, describe() + " onMessage" + msg);
    }
  };

  /**
   * Only records the role and config; executor, events and peerConnection stay null until init,
   * and most methods use the executor without a check, so init must be called first.
   */
  public JanusConnection(boolean isPublisher, RtcMediaConfig mediaConfig) {
    this.isPublisher = isPublisher;
    this.mediaConfig = mediaConfig;
  }

  /**
   * Stops PeerStat's current task but keeps statsTimer, so a later startStatsTimer can schedule
   * again.
   */
  public void stopStatsTimer() {
    statsManager.stop();
  }

  /**
   * Connection state, standardized ICE state and candidate pair changes are forwarded to
   * PeerConnectionObserverCallbacks together with this connection.
   */
  @Override
  public void onConnectionChange(PeerConnection.PeerConnectionState state) {
    PeerConnectionObserverCallbacks.onConnectionChange(this, state);
  }

  @Override
  public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState state) {
    PeerConnectionObserverCallbacks.onStandardizedIceConnectionChange(this, state);
  }

  //创建 peerConnection ,以及各种参数的设置
  public void init(PeerConnectionFactory peerConnectionFactory, TaskExecutor executor,  PeerConnectionEvents events) {
    // Executor and events are stored before the peer connection exists because its observer
    // callbacks in this class use both.
    this.executor = executor;
    this.events = events;
    // Starts with an empty ICE server list.
    List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
    statsTimer = new Timer();
    RtcMediaConfig rtc = this.mediaConfig;
    // UNIFIED_PLAN is chosen only when settingsApplied; onTrack likewise ignores tracks unless
    // this flag is set.
    if (rtc.settingsApplied) {
      rtcConfig.d = PeerConnection.SdpSemantics.UNIFIED_PLAN;
    }
    // config setup.
    rtcConfig.mer = rtc.audioSampleRate;
    // b is true only when keyAgreementProto is 0; the same value picks the security mode name
    // passed to phoenix below.
    rtcConfig.b = rtc.keyAgreementProto == 0;
    // A threshold of 0 or below leaves j at the configuration's default.
    if (rtc.threshold > 0) {
      rtcConfig.j = rtc.threshold;
    }
    StopWatch stopwatch = new StopWatch();
    // The factory receives this object as the observer, so the Observer methods in this class get
    // this connection's events.
    this.peerConnection = peerConnectionFactory.ke(rtcConfig, this);
    Logging.d(TAG, "factory.createPeerConnection," + describe() + "@" + stopwatch.lapMillis() + "ms");
    phoenix.setCallback(nativeCallback);
    phoenix.init(SChannelData.getSecurityModeName(rtc.keyAgreementProto), rtc.channelConfig);
  } //end init

  /**
   * hasError is set on the calling thread before anything is queued, so isCloseOrError fails at
   * once even when the executor is shut down and the event is never delivered.
   */
  private void reportError(final String description) {
    Logging.e(TAG, "PeerConnection error: " + description);
    hasError = true;
    if (executor.isShutdown()) {
      Logging.w(TAG, "reportError executor is already shutdown");
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // Read once into a local because dispose may null events at any time.
        PeerConnectionEvents ev = events;
        if (!hasReportedError && ev != null) {
          ev.onPeerConnectionError(peerId, description);
          hasReportedError = true;
        }
      }
    });
  }

  // 按音频配置改写 sdp
  private SessionDescription applyAudioSdpParams(SessionDescription description) {
    // Builds audio parameters from the config and lets SdpUtils rewrite the SDP text for the
    // configured codec, keeping the type field. Example: CBR mode with audioBitrate 48 gives
    // cbr=true, bitrate=48 and highQuality=true; the same mode with 24 leaves highQuality false,
    // and VBR never sets it.
    String sdpString = description.end;
    SdpUtils.AudioParams params = new SdpUtils.AudioParams();
    RtcMediaConfig config = this.mediaConfig;
    boolean cbr = config.audioBitrateMode == RtcParameterSettings.RtcAudioBitrateMode.RTC_AUDIO_BITRATE_CBR;
    params.cbr = cbr;
    int bitrate = params.bitrate = config.audioBitrate;
    params.stereo = config.audioChannel == RtcParameterSettings.RtcAudioChannel.RTC_AUDIO_STEREO;
    // Zero or a negative value keeps whatever frame duration AudioParams starts with.
    if (config.audioFrameDuration > 0) {
      params.frameDuration = config.audioFrameDuration;
    }
    if (cbr && bitrate >= 32) {
      params.highQuality = true;
    }
    String munged = SdpUtils.applyAudioParams(config.audioCodec, sdpString, params);
    return new SessionDescription(description.sep, munged);
  }

  //从新设置本地 sdp
  public void setLocalSdp(final SessionDescription sdp) {
    // Queued on the executor; when the connection is closed or in error only a log line is written
    // and no SDP is applied.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        String info;
        if (isCloseOrError()) {
          info = "asyncSetLocalDescription isError:" + hasError + ",isDestroy:" + destroyed;
        } else {
          StopWatch stopWatch = new StopWatch();
          setSdpDescription(SdpObserverImpl.ActionType.SET_LOCAL_TYPE, sdp);
          info = describe() + ",PC Set Local Description@" + stopWatch.lapMillis() + "ms";
        }
        Logging.d(TAG, info);
      }
    });
  }

  // 设置发布端的远端 sdp
  public void setPublisherRemoteSdp(final SessionDescription sdp) {
    // Used for both roles, as the report events chosen by isPublisher show; the audio rewrite
    // happens only on this path, not in setSubscribeRemoteSdp.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (isCloseOrError()) {
          // Reports failure code -2 when the connection is already closed, destroyed or in error.
          LogReporter.report(isPublisher
                  ? ReportEvent.PUBLISHER_SET_REMOTE_SDP_FAILED
                  : ReportEvent.SUBCRIBER_SET_REMOTE_SDP_FAILED,
                  new Object[]{"setPublisherRemoteSdp-Executor-run", Integer.valueOf(-2),
                  "peerConnection is null. or isError=true"});
          return;
        }
        // The rewritten description, not the input, is both set and parsed for SessionReporter.
        SessionDescription description = applyAudioSdpParams(sdp);
        LogReporter.report(isPublisher
                ? ReportEvent.PUBLISHER_SET_REMOTE_SDP_START
                : ReportEvent.SUBCRIBER_SET_REMOTE_SDP_START,
                new Object[]{"setPublisherRemoteSdp-Executor-run", "PUBLISHER_SET_REMOTE_SDP_START"});
        Logging.d(TAG, describe() + ",PC Set Remote Description:" + description.end);
        StopWatch stopWatch = new StopWatch();
        // Success or failure is reported through the observer that setSdpDescription builds; this
        // method does not wait for or check it.
        setSdpDescription(SdpObserverImpl.ActionType.SET_REMOTE_TYPE, description);
        Logging.d(TAG, describe() + ",PC Set Remote Description@" + stopWatch.lapMillis() + "ms");
        SessionReporter.getInstance().updateRemoteSdpInfo(peerId, SdpUtils.parseMediaInfo(description.end));
        // With prune signalling on and autoPublish off, a publisher's video and audio senders are
        // switched inactive right after the remote SDP is applied.
        if (mediaConfig.enablePruneSignal && !mediaConfig.autoPublish && isPublisher) {
          setSenderActive(false, "video");
          setSenderActive(false, "audio");
        }
      }
    });
  }

  //订阅影音 创建answer
  public void setSubscribeRemoteSdp(final SessionDescription sdp, final MediaConstraints constraints) {
    // Checked before queueing so that a shut-down executor is reported with code -1 instead of
    // being handed a task.
    if (this.executor.isShutdown()) {
      Logging.w(TAG, "setSubscribeRemoteSdp，executor is already shutdown, " + this.describe());
      LogReporter.report(ReportEvent.SUBCRIBER_SET_REMOTE_SDP_FAILED,
              new Object[]{"setSubscribeRemoteSdp", Integer.valueOf(-1), "executor is shutdown."});
      return;
    }
    // Started on the caller's thread so the first lap logged inside the task is the queue wait.
    final StopWatch stopWatch = new StopWatch();
    this.executor.execute(new Runnable() {
      @Override
      public void run() {
        Logging.d(TAG,
        describe() + " " + "Remote Description Wait Execute@" + stopWatch.lapMillis() + "ms");
        try {
          if (isCloseOrError()) { return; }
          LogReporter.report(ReportEvent.SUBCRIBER_SET_REMOTE_SDP_START,
                  new Object[]{"setSubscribeRemoteSdp-Executor-run"});
          // Restarts the stopwatch so the next lap covers only the remote set.
          stopWatch.lapMillis();
          Logging.d(TAG, describe() + ",PC Set Remote Description duration start");
          setSdpDescription(SdpObserverImpl.ActionType.SET_REMOTE_TYPE, sdp);
          SessionReporter.getInstance().updateRemoteSdpInfo(peerId, SdpUtils.parseMediaInfo(sdp.end));
          Logging.d(TAG, describe() + ",PC Set Remote Description@" + stopWatch.lapMillis() + "ms");
          Logging.d(TAG, describe() + " setRemoteSdp:" + sdp.end);
          LogReporter.report(ReportEvent.SUBSCRIBER_CREATER_ANSWER_START,
                  new Object[]{"PeerConnectionClient-Executor-subscriberHandleRemoteJsep"});
          // Checked again because a set failure delivered in the meantime sets hasError through
          // reportError, and then no answer is created.
          if (!isCloseOrError()) {
            createAnswer(constraints);
          }
        } catch (Exception e) {
          // Any exception in the sequence is reported as a subscriber connection failure with code
          // "-1" instead of escaping the executor task.
          e.printStackTrace();
          LogReporter.report(ReportEvent.CREATE_SUBSCRIBER_PEERCONNECTION_FAILED,
                  new Object[]{"subscriberHandleRemoteJsep-Executor-run-Exception", "-1",
                  LogReporter.wrapMessage(e.getMessage())});
        }
      }
    }); // end runnable.
  }

  /**
   * Both parsers hand the SDP to the native helper with clientData's parse mode and config;
   * clientData must be set, and dispose nulls phoenix.
   */
  public String parsePublisherOffer(String sdp) {
    return phoenix.parsePublisherOfferSdp(sdp, clientData.sdpParseMode, clientData.sdpParseConfig);
  }

  public String parseSubscriberAnswer(String sdp) {
    return phoenix.parseSubscriberOfferAnswerSdp(sdp, clientData.sdpParseMode, clientData.sdpParseConfig);
  }

  public boolean isSdpInProgress() {
    return sdpInProgress;
  }

  /**
   * Uses the shared offerObserver, so creation and the later local set both go through
   * PublisherSdpObserver; returns silently before init or after dispose.
   */
  public void createPublisherOffer(MediaConstraints constraints) {
    if (peerConnection == null) { return; }
    sdpInProgress = true;
    peerConnection.me(this.offerObserver, constraints);
  }

  /**
   * Builds a new observer for each call. On success the created offer goes straight to
   * events.onLocalDescription without a local set here. On failure, handleCreateSdpFailure gets
   * createError.
   */
  public void createOffer(final MediaConstraints constraints) {
    final SdpObserverImpl offerObserver2 = new SdpObserverImpl(SdpObserverImpl.ActionType.CREATE_OFFER_TYPE);
    offerObserver2.successCallback = new Runnable() {
      @Override
      public void run() {
        try {
          Logging.d(TAG, "createOffer2," + describe() + " success");
          // useEnhanced is true only when the created SDP text contains the exact string
          // profile-level-id=640c1f.
          boolean useEnhanced = offerObserver2.sessionDesc.end.contains("profile-level-id=640c1f");
          // If dispose has already nulled events, the exception from this call is caught below and
          // only printed.
          events.onLocalDescription(offerObserver2.sessionDesc, peerId, useEnhanced, JanusConnection.this);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } // end run.
    };
    offerObserver2.failCallback = new Runnable() {
      @Override
      public void run() {
        try {
          handleCreateSdpFailure(offerObserver2.createError);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    // The observer is fully built before this check, but nothing is issued and sdpInProgress is
    // untouched when there is no connection.
    if (peerConnection == null) { return; }
    sdpInProgress = true;
    peerConnection.me(offerObserver2, constraints);
  }

  private void createAnswer(MediaConstraints constraints) {
    // Read once into a local so a concurrent dispose cannot null it between the check and the
    // call; the shared answerObserver handles the result.
    PeerConnection pc = peerConnection;
    if (pc != null) {
      sdpInProgress = true;
      pc.ke(answerObserver, constraints);
    }
  }

  /**
   * Only the first call creates channels; it needs peerConnection, which createDataChannel uses
   * without a check.
   */
  public void initDataChannels() {
    dataChannelManager.createChannels();
  }

  public String mockPublisherAnswer(String sdp, int port, String ip, String ufrag, String pwd, String fp) {
    // forceAllMedia enables both audio and video regardless of clientData's flags; otherwise those
    // flags are passed through along with the mock option.
    if (clientData.forceAllMedia) {
      return phoenix.mockPublisherAnswerSdp(sdp, port, ip, ufrag, pwd, fp, true, true, clientData.mockOption);
    } else {
      return phoenix.mockPublisherAnswerSdp(sdp, port, ip, ufrag, pwd, fp, clientData.audioEnabled, clientData.videoEnabled, clientData.mockOption);
    }
  }

  public String mockSubscriberOffer(String sdp, int port, String ip, String ufrag, String pwd, String fp, ArrayList<Integer> ssrcAudioList, ArrayList<Integer> ssrcVideoList, ArrayList<Integer> ssrcVideoScreenList) {
    // The SSRC lists are converted to int arrays for the native call.
    int[] audioSsrcs = Utils2.toIntArray(ssrcAudioList);
    int[] videoSsrcs = Utils2.toIntArray(ssrcVideoList);
    int[] screenVideoSsrcs = Utils2.toIntArray(ssrcVideoScreenList);
    return phoenix.mockSubscriberOfferSdp(sdp, port, ip, ufrag, pwd, fp, audioSsrcs, videoSsrcs, screenVideoSsrcs);
  }

  /**
   * Same media selection as mockPublisherAnswer; v is passed to the native call unchanged.
   */
  public String mockSubscriberAnswer(String sdp, int port, String ip, String ufrag, String pwd, String fp, int v) {
    boolean enableAudio, enableVideo;
    if (clientData.forceAllMedia) {
      enableAudio = enableVideo = true;
    } else {
      enableAudio = clientData.audioEnabled;
      enableVideo = clientData.videoEnabled;
    }
    return phoenix.mockSubscriberAnswerSdp(sdp, port, ip, ufrag, pwd, fp, v, enableAudio, enableVideo, clientData.mockOption);
  }

  /**
   * Must be set before the offer or answer completes; the next success or failure reports it, and
   * only success resets it.
   */
  public void setShareScreenAction(int action) {
    shareScreenAction = action;
  }

  /**
   * Each wrapper picks a sender; a null sender makes the queued task return without change.
   * screenSender is filled in by getFeeds.
   */
  public void setVideoBitrate(final Integer minBitrateKbps, final Integer maxBitrateKbps, Integer startBitrateKbps) {
    setBitrateInternal(videoSender, minBitrateKbps, maxBitrateKbps, startBitrateKbps);
  }

  public void setScreenBitrate(final Integer minBitrateKbps, final Integer maxBitrateKbps, Integer startBitrateKbps) {
    setBitrateInternal(screenSender, minBitrateKbps, maxBitrateKbps, startBitrateKbps);
  }

  // sdp 设置失败的处理
  void handleSetSdpFailure(String error) {
    // The log reports use code -1 while share-screen listeners get -2 for a set failure.
    Integer code = -1;
    // Called first so hasError is set before anything else runs.
    reportError("setSDP error: " + error);
    if (isPublisher) {
      // A null result from peerConnection.mer() classifies the failure as a local-SDP failure,
      // anything else as a remote-SDP failure.
      if (peerConnection.mer() == null) {
        LogReporter.report(ReportEvent.PUBLISHER_SET_LOCAL_SDP_FAILED,
                new Object[]{"SDPObserver-onSetFailure", code, LogReporter.wrapMessage(error)});
      } else {
        LogReporter.report(ReportEvent.PUBLISHER_SET_REMOTE_SDP_FAILED,
                new Object[]{"SDPObserver-onSetFailure", code, LogReporter.wrapMessage(error)});
      }
    } else if (peerConnection.mer() == null) {
      LogReporter.report(ReportEvent.SUBCRIBER_SET_LOCAL_SDP_FAILED,
              new Object[]{"SDPObserver-onSetFailure", code, LogReporter.wrapMessage(error)});
    } else {
      LogReporter.report(ReportEvent.SUBCRIBER_SET_REMOTE_SDP_FAILED,
              new Object[]{"SDPObserver-onSetFailure", code, LogReporter.wrapMessage(error)});
    }
    SessionReporter.getInstance().reportError(SessionReporter.ErrorType.PEERCONNECTION_CREATE_ERROR);
    if (events != null) {
      String message = "setSDP error : " + error;
      // Only one screen-share callback is sent; shareScreenAction itself is not reset here.
      if (shareScreenAction == SourceFrom.SHARE_SCREEN_START) {
        events.onShareScreenStart(-2, message);
        return;
      }
      if (shareScreenAction == SourceFrom.SHARE_SCREEN_STOP) {
        events.onShareScreenStop(-2, message);
      }
    }
  }

  // sdp 创建失败的处理
  void handleCreateSdpFailure(String error) {
    // Create failures use code -1 both in the report and for share-screen listeners; the event
    // names the offer for a publisher and the answer for a subscriber.
    Integer code = -1;
    reportError("createSDP error: " + error);
    if (isPublisher) {
      LogReporter.report(ReportEvent.PUBLISHER_CREATER_OFFER_FAILED,
              new Object[]{"SDPObserver-onCreateFailure", code, LogReporter.wrapMessage(error)});
    } else {
      LogReporter.report(ReportEvent.SUBSCRIBER_CREATER_ANSWER_FAILED,
              new Object[]{"SDPObserver-onCreateFailure", code, LogReporter.wrapMessage(error)});
    }
    SessionReporter.getInstance().reportError(SessionReporter.ErrorType.PEERCONNECTION_CREATE_ERROR);
    if (events != null) {
      String message = "onCreateFailure : " + error;
      if (shareScreenAction == SourceFrom.SHARE_SCREEN_START) {
        events.onShareScreenStart(-1, message);
        return;
      }
      if (shareScreenAction == SourceFrom.SHARE_SCREEN_STOP) {
        events.onShareScreenStop(-1, message);
      }
    }
  }

  /**
   * Empty body, so the calls from onMessage leave the buffer's position unchanged.
   */
  private static void consumeBuffer(ByteBuffer buffer) {
  }

  // 设置本地或远端 sdp
  private void setSdpDescription(final int actionType, final SessionDescription sdp) {
    // A fresh observer per call; the outcome is handled only through its two callbacks.
    final SdpObserverImpl observer = new SdpObserverImpl(actionType);
    observer.successCallback = new Runnable() {
      @Override
      public void run() {
        Logging.d(TAG, describe() + ",setDescription success");
        // Timestamps are recorded only for a subscriber with prune signalling on and a statistics
        // holder; a remote set records setRemoteSdpTime and a local set setLocalSdpTime.
        if (mediaConfig.enablePruneSignal && !isPublisher && mediaConfig.statistics != null) {
          if (actionType == SdpObserverImpl.ActionType.SET_REMOTE_TYPE) {
            mediaConfig.statistics.setRemoteSdpTime = System.currentTimeMillis();
            return;
          }
          if (actionType == SdpObserverImpl.ActionType.SET_LOCAL_TYPE) {
            mediaConfig.statistics.setLocalSdpTime = System.currentTimeMillis();
          }
        }
      }
    };
    observer.failCallback = new Runnable() {
      @Override
      public void run() {
        // The base class stores setError before running this callback, so the handler receives the
        // failure text.
        handleSetSdpFailure(observer.setError);
        Logging.d(TAG, describe() + " onFail action:" + actionType + ", sdp:" + sdp.end);
      }
    };
    // The callbacks are built before this check, but nothing is issued on a closed or failed
    // connection.
    if (isCloseOrError()) {
      return;
    }
    // Remote descriptions go to peerConnection.me and local ones to peerConnection.ke; any other
    // action type does nothing.
    if (actionType == SdpObserverImpl.ActionType.SET_REMOTE_TYPE) {
      peerConnection.me(observer, sdp);
      Logging.d(TAG, describe() + ", set remote Description finish, sdp:" + sdp);
    } else if (actionType == SdpObserverImpl.ActionType.SET_LOCAL_TYPE) {
      peerConnection.ke(observer, sdp);
      Logging.d(TAG, describe() + ", set local Description finish");
    }
  }

  @Override
  public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
    Logging.d(TAG, describe() + " IceGatheringState: " + state);
  }

  /**
   * lapMillis returns the milliseconds since construction or the previous lap and restarts from
   * now. Example: created at 1000, a lap at 1250 returns 250, and a lap at 1300 then returns 50.
   */
  public static class StopWatch {
    public long startMillis = 0;
    public StopWatch() {
      startMillis = System.currentTimeMillis();
    }

    public long lapMillis() {
      long now = System.currentTimeMillis();
      long duration = now - startMillis;
      startMillis = now;
      return duration;
    }
  }

  @Override
  public void onSignalingChange(PeerConnection.SignalingState state) {
    Logging.d(TAG, describe() + " SignalingState: " + state);
  }

  /**
   * ice状态的管理
   * @param state
   */
  @Override
  public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
    // Once the executor is shut down nothing is updated, not even the stored state.
    if (executor.isShutdown()) {
      Logging.w(TAG , "onIceConnectionChange " + describe() + " executor is already shutdown");
      return;
    }
    // Stored on the callback thread so PeerStat sees the new state before the queued task runs.
    iceConnectionState = state;
    executor.execute(new Runnable() {
      @Override
      public void run() {
          Logging.d(TAG, describe() + " IceConnectionState: " + state);
          final PeerConnectionEvents ev = events;
          // With prune signalling on, data channel listeners hear each state change before the
          // events callbacks below.
          if (mediaConfig.enablePruneSignal && dataChannelManager != null) {
            dataChannelManager.notifyIceState(state, peerId);
          }
          if (state == PeerConnection.IceConnectionState.CONNECTED) {
            if (ev != null) { ev.onIceConnected(peerId); }
            if (isPublisher) {
              LogReporter.report(ReportEvent.PUBLISHER_ICE_CONNECTED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            } else {
              LogReporter.report(ReportEvent.SUBCRIBER_ICE_CONNECTED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            }
          } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
            // A disconnect is reported only when peerConnection.the() gives STABLE; in any other
            // signaling state it is logged and skipped.
            PeerConnection.SignalingState signalState = peerConnection.the();
            if (signalState != PeerConnection.SignalingState.STABLE) {
              Logging.d(TAG , describe() + " IceConnectionState: disconnect skip, state:" + signalState);
              return;
            }
            if (ev != null) { ev.onIceDisconnected(peerId); }
            if (isPublisher) {
              LogReporter.report(ReportEvent.PUBLISHER_ICE_DISCONNECTED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            } else {
              LogReporter.report(ReportEvent.SUBCRIBER_ICE_DISCONNECTED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            }
          } else if (state == PeerConnection.IceConnectionState.FAILED) {
            if (ev != null) { ev.onIceFailed(peerId); }
            if (isPublisher) {
              LogReporter.report(ReportEvent.PUBLISHER_ICE_FAILED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            } else {
              LogReporter.report(ReportEvent.SUBCRIBER_ICE_FAILED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            }
          } else if (state == PeerConnection.IceConnectionState.CLOSED) {
            // CLOSED is only sent to the log service and events get no callback; NEW, CHECKING and
            // COMPLETED fall through with just the log line above.
            if (isPublisher) {
              LogReporter.report(ReportEvent.PUBLISHER_ICE_CLOSED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            } else {
              LogReporter.report(ReportEvent.SUBCRIBER_ICE_CLOSED,
                      new Object[]{"PCObserver-onIceConnectionChange", peerId});
            }
          }
      }
    });
  }

  @Override
  public void onIceConnectionReceivingChange(boolean receiving) {
    Logging.d(TAG, describe() + " IceConnectionReceiving changed to " + receiving);
  }

  @Override
  public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
      PeerConnectionObserverCallbacks.onCandidatePairChanged(this, event);
  }

  @Override
  public void onAddStream(final MediaStream stream) {
    if (executor.isShutdown()) {
      Logging.w(TAG , "onAddStream " + describe() + " executor is already shutdown");
      return;
    }
    if (mediaConfig.settingsApplied) {
      return;
    }
 }

  @Override
  public void onRemoveStream(final MediaStream stream) {
    if (executor.isShutdown()) {
      Logging.w(TAG , "onRemoveStream " + describe() + " executor is already shutdown");
      return;
    }
  }
  /**
   * Channels opened by the remote side get the same message fan-out but are not stored, so
   * closeAll does not close them.
   */
  @Override
  public void onDataChannel(final DataChannel dc) {
    Logging.d(TAG, describe() + " New Data channel " + dc.end());
    dataChannelManager.observeChannel(dc);
  }

  @Override
  public void onRenegotiationNeeded() {
  }

  @Override
  public void onIceCandidate(final IceCandidate candidate) {
    if (executor.isShutdown()) {
      Logging.w(TAG , "onIceCandidate " + describe() + " executor is already shutdown");
      return;
    }
  }

  @Override
  public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
    if (executor.isShutdown()) {
      Logging.w(TAG , "onIceCandidatesRemoved " + describe() + " executor is already shutdown");
      return;
    }
  }
  @Override
  public void onRtlAnswerSdp(String sdp) {
  }
  @Override
  public void onCandidateMock(String plainCandidate) {
  }
  @Override
  public void onIceSessionCreated(String sessionId) {
  }
  @Override
  public void onIceSessionMtuCheckResult(boolean supportBroadcast) {
  }

  @Override
  public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    Logging.d(TAG, describe() + " testing ... add track");
  }

  /**
   * 真正去接收视频
   * @param transceiver
   */
  @Override
  public void onTrack(final RtpTransceiver transceiver) {
    // Tracks are handled only when settingsApplied; publishers and closed connections return
    // inside the task.
    Logging.d(TAG, describe() + " ... onTrack");
    if (!mediaConfig.settingsApplied) {
      return;
    }
    if (executor.isShutdown()) {
      Logging.w(TAG , "onTrack " + describe() + ",executor is already shutdown");
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (isCloseOrError() || isPublisher) {
          return;
        }
        Logging.d(TAG, describe() + "， onTrack, mid:" + transceiver.sep() + ", type:" + transceiver.when());
        RtpParameters parameters = transceiver.end().me();
        // When the list sep in the parameters from transceiver.end().me() is non-empty, the come
        // value of its first entry is stored for this mid.
        if (parameters.sep.size() > 0) {
          trackSsrcs.put(transceiver.sep(), String.valueOf(parameters.sep.get(0).come));
        }
        if (transceiver.when() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
          videoTracks.put(transceiver.sep(), (VideoTrack) transceiver.end().when());
          // With prune signalling on, the track is only stored and no render or stats event is
          // raised.
          if (mediaConfig.enablePruneSignal) {
            return;
          }
          events.onRemoteRender(JanusConnection.this, transceiver.sep());
          events.onRemoteStreamStats("video", transceiver.sep());
        } else if (transceiver.when() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
          audioTracks.put(transceiver.sep(), (AudioTrack) transceiver.end().when());
          if (mediaConfig.enablePruneSignal) {
            return;
          }
          events.onRemoteStreamStats("audio", transceiver.sep());
        }
      }
    });
  }

  /**
   * 释放 peerconnection相关的内容
   * @return
   */
  public Future<?> dispose() {
    // A second call returns null and does nothing. The first marks the connection destroyed,
    // cancels statsTimer and drops events at once, then queues teardown on the executor and
    // returns its Future so callers can wait for it.
    Logging.d(TAG, "peerConnection dispose " + describe());
    if (destroyed) return null;
    destroyed = true;
    if (statsTimer != null) {
      statsTimer.cancel();
      statsTimer = null;
    }
    events = null;

    return executor.submit(new Runnable() {
      @Override
      public void run() {
        // Data channels are closed before the peer connection, and the native helper is destroyed
        // last.
        if (dataChannelManager != null) {
          dataChannelManager.closeAll();
        }
        if (peerConnection != null) {
          peerConnection.up();
          peerConnection = null;
        }
        if (phoenix != null) {
          phoenix.destroy();
          phoenix = null;
        }
        Logging.d(TAG, "peerConnection dispose end,  " + describe());
      }
    });
  } //end dispose

  /**
   * The stats timer keeps running; once no types remain, onStatsTimer stops delivering.
   */
  public void removeStatsEvent(RtcEvents.StatsEvent eventType) {
    statsManager.removeStatsType(eventType);
  }

  /**
   * The listener is told about this connection even when it was already registered and addListener
   * ignored it.
   */
  public void addDataChannelListener(DataChannelListener listener) {
    dataChannelManager.addListener(listener);
    if (listener != null) {
      listener.onConnection(this);
    }
  }

  /**
   * isPublic is passed on as the unreliable flag of DataChannelInner.sendData, which puts it into
   * the DataChannel.Buffer.
   */
  public boolean sendData(ByteBuffer buffer, boolean isPublic) {
      if (dataChannelManager != null) {
          return dataChannelManager.sendData(buffer, isPublic);
      }
      return false;
  }

    /**
     * Matches senders by comparing mediaType with sender.mer().end(), skipping senders whose mer()
     * is null, then sets me on each encoding and writes the parameters back with sender.ke. Needs
     * a live peerConnection.
     */
    public void setSenderActive(boolean active, String mediaType) {
        for (RtpSender sender : peerConnection.has()) {
            if (sender.mer() == null
                    || !mediaType.equals(sender.mer().end()) ) {
                continue;
            }
            RtpParameters parameters = sender.sep();
            for (RtpParameters.Encoding encoding: parameters.sep) {
                encoding.me = active;
            }
            sender.ke(parameters);
            Logging.d(TAG, describe() + "setRtpSenderActive, "
                    + active + ", encodings:" + parameters.sep.size() + ", type:" + mediaType);
        }
    }

  /**
   * Audio level requests are dropped unless enableReportAudioLevel is set. Each call re-registers
   * the type and restarts the schedule, so the latest period applies to all types; scheduling
   * errors such as a cancelled Timer or a non-positive period are only logged.
   */
  public void startStatsTimer(int period, RtcEvents.StatsEvent eventType) {
    try {
      if (eventType == RtcEvents.StatsEvent.GET_AUDIO_LEVEL_EVENT && !mediaConfig.enableReportAudioLevel) {
        return;
      }
      statsManager.addStatsType(eventType);
      statsManager.scheduleStats(period);
      Logging.d(TAG, "startStatsTimer, eventsType:" + eventType + describe());
    } catch (Exception e) {
      Logging.e(TAG, "Can not schedule statistics timer", e);
    }
  }

  /**
   * Returns one FeedInfo per transceiver, labelled with its mid. The description is audio, video,
   * or video_screen when the value of transceiver.sum().sum() equals ARDAMSv1, and empty for any
   * other media type; that match also stores the sender as screenSender for setScreenBitrate.
   */
  public ArrayList<FeedInfo> getFeeds() {
    ArrayList<FeedInfo> feeds = new ArrayList<FeedInfo>();
    PeerConnection pc = this.peerConnection;
    if (pc == null) {
        return feeds;
    }
    for (RtpTransceiver transceiver : pc.come()) {
      String mid = transceiver.sep();
      String description = "";
      if (transceiver.when() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
        description = "audio";
      } else if (transceiver.when() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
        description = "video";
        if (transceiver.sum() != null
                && "ARDAMSv1".equals(transceiver.sum().sum())) {
          description = "video_screen";
          this.screenSender = transceiver.sum();
        }
      }
      FeedInfo feed = new FeedInfo();
      feed.label = mid;
      feed.description = description;
      feeds.add(feed);
    }
    return feeds;
  }

  /**
   * Returns true once the task is queued, not when the parameters are applied.
   */
  private boolean setBitrateInternal(
          final RtpSender rtpSender, final Integer minBitrateKbps, final Integer maxBitrateKbps, final Integer startBitrateKbps) {
    if (executor.isShutdown()) {
      Logging.w(TAG, describe() + "setBitrateInternal，executor is already shutdown");
      return false;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (rtpSender == null) { return; }
        Logging.d(TAG, describe() + " Requested max video bitrate: " + maxBitrateKbps);
        if (rtpSender == null) {
          Logging.w(TAG, describe() + " Sender is not ready.");
          return;
        }
        RtpParameters parameters = rtpSender.sep();
        // Nothing is changed while the sender has no encodings.
        if (parameters.sep.size() == 0) {
          Logging.w(TAG, describe() + "RtpParameters are not ready.");
          return;
        }
        for (RtpParameters.Encoding encoding : parameters.sep) {
          // Limits are converted from kbps by multiplying by 1000, for example 1500 becomes
          // 1500000, and a null argument writes null. The start value is copied as given and only
          // when positive, so 800 stays 800.
          encoding.sep = (maxBitrateKbps == null) ? null : maxBitrateKbps * 1000;
          encoding.end = (minBitrateKbps == null) ? null : minBitrateKbps * 1000;
          if (startBitrateKbps != null && startBitrateKbps > 0) {
            encoding.sum = startBitrateKbps;
          }
        }
        // A rejected update is only logged.
        if (!rtpSender.ke(parameters)) {
            Logging.e(TAG, describe() + " RtpSender.setParameters failed.");
        }
        Logging.d(TAG, describe() + " Configured max video bitrate to: "
                + minBitrateKbps + " -" + maxBitrateKbps);
      }
    });
    return true;
  }

  /**
   * False only with a live connection, no error, not destroyed, and clientData either unset or not
   * in state 8; every true result is logged with the reason.
   */
  final boolean isCloseOrError() {
    if (peerConnection != null && !hasError && !destroyed) {
      if (clientData == null || !clientData.isState(8)) {
        return false;
      }
      Logging.d(TAG, "checkIsCloseOrError <fail>, " + describe() + ",mClientState:" + clientData.clientState);
    } else {
      Logging.d(TAG, "checkIsCloseOrError <fail>, "
              + describe() + " error:" + hasError + ",isDestroy:" + destroyed);
    }
    return true;
  }

  /**
   * Flattens each RTCStats into a StatsReport of string pairs, writing "null" for null members;
   * stat.up() is divided by 1000.0, so 2500000 becomes 2500.0.
   */
  private StatsReport[] convertStatsReport(RTCStatsReport report) {
    final List<StatsReport> list = new ArrayList<StatsReport>();
    Map<String, RTCStats> stats = report.ke();
    for (Map.Entry<String, RTCStats> entry : stats.entrySet()) {
      RTCStats stat = entry.getValue();
      List<StatsReport.Value> valueItems = new ArrayList<>();
      Map<String, Object> members = stat.me();
      for (Map.Entry<String, Object> item : members.entrySet()) {
        String key = item.getKey();
        String value;
        if (item.getValue() != null) {
          value = item.getValue().toString();
        } else {
          value = "null";
        }
        valueItems.add(new StatsReport.Value(key, value));
      }
      list.add(new StatsReport(
              stat.ke(),
              stat.when(),
              stat.up() / 1000.0,
              valueItems.toArray(new StatsReport.Value[0])));
    }
    return list.toArray(new StatsReport[0]);
  }

  /**
   * 统计数据的定时采集
   */
  public class PeerStat implements RTCStatsCollectorCallback {

    /**
     * Stats kinds to deliver, guarded by lock because the executor reads them while callers add or
     * remove types.
     */
    private final ArrayList<RtcEvents.StatsEvent> statsTypes = new ArrayList<>();
    private volatile boolean stopped = false;
    private TimerTask statsTask;
    /**
     * Latest converted report, written on delivery and read under lock.
     */
    private StatsReport[] lastReport = null;
    private final Object lock = new Object();
    /**
     * inCall counts requests and outCall counts deliveries; a new request is issued only when they
     * are equal, so at most one is outstanding.
     */
    private volatile long inCall = 0;
    private volatile long outCall = 0;

    /**
     * Runs on the executor once per timer tick.
     */
    private void onStatsTimer() {
      if (peerConnection == null || executor.isShutdown() || destroyed || stopped) {
        return;
      }
      if (!(iceConnectionState == PeerConnection.IceConnectionState.COMPLETED
              || iceConnectionState == PeerConnection.IceConnectionState.CONNECTED)) {
        Logging.d(TAG, "PeerStat onTimer skip, isDestroy:" + destroyed + ", isStop:" + stopped + ", iceState:" + iceConnectionState);
        return;
      }
      // dispose nulls statsTimer, which ends delivery even if a tick was already queued.
      if (peerConnection == null || statsTimer == null) {
        return;
      }
      Logging.d(TAG, "PeerStat onTimer:" + statsTimer + describe() + ",iceState:" + iceConnectionState + ",inCall:" + inCall + ",outCall:" + outCall);
      if (inCall != outCall) {
        Logging.d(TAG, "PeerStat onTimer skip, inCall:" + inCall + ",outCall:" + outCall);
        return;
      }
      inCall++;
      // The report passed on below is whatever lastReport holds at this point, which may come from
      // an earlier request.
      peerConnection.ke(this);
      StatsReport[] lastReportCopy;
      ArrayList<RtcEvents.StatsEvent> statsTypesCopy;
      synchronized (lock) {
        // Nothing is delivered until the first report arrives and at least one type is registered.
        if (lastReport == null || statsTypes.size() == 0) { return; }
        lastReportCopy = lastReport;
        // Copies are taken under lock so the callback runs outside it on a stable list.
        statsTypesCopy = new ArrayList<>(statsTypes);
      }
      if (events != null && !stopped && !destroyed) {
        try {
          Logging.d(TAG, "onPeerConnectionStatsReady schedule onTimer" + describe());
          events.onPeerConnectionStatsReady(lastReportCopy, peerId, statsTypesCopy);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * stopped also makes queued ticks and later deliveries return; statsTimer itself is left
     * running for reuse.
     */
    public void stop() {
      stopped = true;
      if (statsTask != null) { statsTask.cancel(); }
      Logging.d(TAG, "PeerStat timer stop " + describe());
    }

    /**
     * Cancels any previous task and schedules a new one: the first tick after 100 ms, then one
     * every period ms. The timer thread only hands each tick to the executor, where onStatsTimer
     * runs. Without statsTimer, before init or after dispose, nothing is scheduled.
     */
    public void scheduleStats(int period) {
      stopped = false;
      if (statsTask != null) { statsTask.cancel(); }
      statsTask = new TimerTask() {
        @Override
        public void run() {
          if (!executor.isShutdown() && !stopped) {
            executor.execute(new Runnable() {
              @Override
              public void run() {
                onStatsTimer();
              }
            });
          }
        } // end run
      };
      if (statsTimer != null) {
        statsTimer.schedule(statsTask, 100, period);
        Logging.d(TAG, "PeerStat schedule task:" + period + describe());
      }
    }

    public void addStatsType(RtcEvents.StatsEvent type) {
      synchronized (lock) {
        // Removing first keeps each type once and moves a repeated one to the end, so [A, B] plus
        // A gives [B, A].
        this.statsTypes.remove(type);
        this.statsTypes.add(type);
        Logging.d(TAG, "PeerStat add type:" + type + describe());
      }
    }

    public void removeStatsType(RtcEvents.StatsEvent type) {
      synchronized (lock) {
        this.statsTypes.remove(type);
        Logging.d(TAG, "PeerStat remove type:" + type + describe());
      }
    }

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
      // Counted before the stopped check so inCall and outCall match again even when the report is
      // discarded.
      outCall++;
      if (destroyed || stopped) { return; }
      synchronized (lock) {
        this.lastReport = convertStatsReport(report);
      }
    }
  }

  /**
   * 数据通道功能
   */
  public class DataChannelInner {

    /**
     * Guards createChannels so channels are created only once per connection.
     */
    private boolean created = false;
    /**
     * Copy-on-write so delivery threads can iterate while listeners are added or cleared.
     */
    private Set<DataChannelListener> listeners = new CopyOnWriteArraySet<>();

    //新版的信令会用到的数据通路
    private DataChannel signalChannel;//用来发送信令
    private DataChannel p2pEventChannel;//用来发送p2p
    private DataChannel broadcastEventChannel;

    //旧版的信令会用到的数据通路
    private DataChannel p2pMessageChannel;
    private DataChannel messageChannel;
    private DataChannel unreliableChannel;

    //distribute 订阅者这数据通道
    private DataChannel subscriberUnreliableChannel;
    private DataChannel subscriberSignalChannel;
    private DataChannel subscriberBroadcastChannel;

    //创建数据通道
    private DataChannel createDataChannel(final String label, DataChannel.Init init) {
      // Creates the channel with peerConnection.ke(label, init) and attaches an observer that logs
      // state changes and fans messages out.
      final DataChannel channel = JanusConnection.this.peerConnection.ke(label, init);
      Logging.d(TAG, "createDataChannel " + channel + describe());
      channel.ke(new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long size) {
          Logging.d(TAG, "Data channel buffered amount changed: " + channel.end() + ": " + channel.sum());
        }

        @Override
        public void onStateChange() {
          Logging.d(TAG, "Data channel state changed:" + channel.end() + ": " + channel.sum());
        }

        //接受对方数据
        @Override
        public void onMessage(final DataChannel.Buffer buffer) {
          consumeBuffer(buffer.ke);
          Logging.d(TAG, "DataChannel onMessage, length:" + buffer.ke.remaining());
          // Each listener gets the same buffer, rewound after each one so the next listener, and
          // then onRemoteData, read it from position 0.
          for (DataChannelListener listener : listeners) {
            listener.onMessage(buffer.ke, peerId);
            ((Buffer) buffer.ke).rewind();
          }
          // With prune signalling on, only the listeners see the message.
          if (JanusConnection.this.mediaConfig.enablePruneSignal) {
            return;
          }
          if (JanusConnection.this.events != null) {
            JanusConnection.this.events.onRemoteData(buffer.ke);
          }
        }
      });
      return channel;
    }


    /**
     * Closes each created channel with up() and drops it, then clears the listeners; dispose runs
     * this on the executor before releasing the peer connection.
     */
    public void closeAll() {
      if (signalChannel != null) {
        signalChannel.up();
        signalChannel = null;
      }
      if (p2pEventChannel != null) {
        p2pEventChannel.up();
        p2pEventChannel = null;
      }
      if (broadcastEventChannel != null) {
          broadcastEventChannel.up();
          broadcastEventChannel = null;
      }
      if (p2pMessageChannel != null) {
        p2pMessageChannel.up();
        p2pMessageChannel = null;
      }
      if (messageChannel != null) {
        messageChannel.up();
        messageChannel = null;
      }
      if (unreliableChannel != null) {
        unreliableChannel.up();
        unreliableChannel = null;
      }
      if (subscriberSignalChannel != null) {
        subscriberSignalChannel.up();
        subscriberSignalChannel = null;
      }
      if (subscriberUnreliableChannel != null) {
        subscriberUnreliableChannel.up();
        subscriberUnreliableChannel = null;
      }
      if (subscriberBroadcastChannel != null) {
        subscriberBroadcastChannel.up();
        subscriberBroadcastChannel = null;
      }
      this.listeners.clear();
    }

    public void addListener(DataChannelListener listener) {
      // A duplicate is ignored and gets no second set of onOpen calls.
      if (listeners.contains(listener)) {
        return;
      }
      listeners.add(listener);
      Logging.d(TAG, "DataChannelInner, addListener:" + listener + describe());
      // With prune signalling on, a new listener is immediately given all nine channel slots with
      // fixed ids, including null ones not created for this role; broadcastEventChannel uses id 4.
      if (listener != null && mediaConfig.enablePruneSignal) {
          listener.onOpen(p2pMessageChannel, 1);
          listener.onOpen(messageChannel, 2);
          listener.onOpen(unreliableChannel, 3);
          listener.onOpen(signalChannel, 5);
          listener.onOpen(p2pEventChannel, 6);
          listener.onOpen(broadcastEventChannel, 4);
          listener.onOpen(subscriberSignalChannel, 7);
          listener.onOpen(subscriberUnreliableChannel, 8);
          listener.onOpen(subscriberBroadcastChannel, 9);
      }
    }

    public void observeChannel(final DataChannel dc) {
      // Same logging and message fan-out as createDataChannel, applied to channels announced
      // through onDataChannel.
      dc.ke(new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long size) {
          Logging.d(TAG, "Data channel buffered amount changed: " + dc.end() + ": " + dc.sum());
        }
        @Override
        public void onStateChange() {
          Logging.d(TAG, "Data channel onStateChange: " + dc.end() + ": " + dc.sum());
        }
        /**
         * 数据通道接受到数据后的回调
         * @param buffer
         */
        @Override
        public void onMessage(final DataChannel.Buffer buffer) {
          consumeBuffer(buffer.ke);
          Logging.d(TAG, "DataChannel onMessage, length:" + buffer.ke.remaining());
          for (DataChannelListener listener : listeners) {
            listener.onMessage(buffer.ke, peerId);
            ((Buffer) buffer.ke).rewind();
          }
          if (JanusConnection.this.mediaConfig.enablePruneSignal) {
            return;
          }
          if (JanusConnection.this.events != null) {
            JanusConnection.this.events.onRemoteData(buffer.ke);
          }
        }
      });
    }

    public void notifyIceState(PeerConnection.IceConnectionState state, BigInteger pid) {
      // Called from the ICE task on the executor.
      for (DataChannelListener listener : listeners) {
        listener.onIceConnectState(state, pid);
      }
    }

    public boolean sendData(ByteBuffer data, boolean unreliable) {
        boolean ret;
        // Prune mode sends on messageChannel, otherwise on p2pMessageChannel; both are created
        // only for publishers, so a subscriber always gets false.
        if (JanusConnection.this.mediaConfig.enablePruneSignal) {
          if (messageChannel == null) {
            return false;
          }
          final DataChannel.Buffer buffer = new DataChannel.Buffer(data, unreliable);
          ret = messageChannel.ke(buffer);
        } else {
          if (p2pMessageChannel == null) {
            return false;
          }
          final DataChannel.Buffer buffer = new DataChannel.Buffer(data, unreliable);
          ret = p2pMessageChannel.ke(buffer);
        }
        Logging.d(TAG, "DataChannelInner, sendData:" + data.toString() + ", ret:" + ret);
        return ret;
    }

    // 创建多个dataChannel。
      public void createChannels() {
          // A publisher always gets the P2P message, message and unreliable channels, plus
          // broadcast event, signal and P2P event with prune signalling. A subscriber gets signal,
          // unreliable and broadcast channels only with prune signalling, and none otherwise;
          // labels repeat across roles.
          if (created) {
              return;
          }
          created = true;

          DataChannel.Init confReliable = new DataChannel.Init();
          DataChannel.Init confUnreliable = new DataChannel.Init();
          // The unreliable config sets ke to false and up to 10; the reliable one keeps the Init
          // defaults.
          confUnreliable.ke = false;
          confUnreliable.up = 10;

          if (JanusConnection.this.isPublisher) {
            p2pMessageChannel = createDataChannel("BRTC_CLIENT_P2P_MESSAGE", confReliable);
            messageChannel = createDataChannel("BRTC_CLIENT_MESSAGE", confReliable);
            unreliableChannel = createDataChannel("BRTC_CLIENT_UNRELIABLE_MESSAGE", confUnreliable);
          }
          if (mediaConfig.enablePruneSignal) {
            if (isPublisher) {
              broadcastEventChannel = createDataChannel("BRTC_CLIENT_BROADCAST_EVENT", confUnreliable);

              signalChannel = createDataChannel("BRTC_CLIENT_SIGNAL", confReliable);
              p2pEventChannel = createDataChannel("BRTC_CLIENT_P2P_EVENT", confReliable);

            } else {
              subscriberSignalChannel = createDataChannel("BRTC_CLIENT_SIGNAL", confReliable);

              subscriberUnreliableChannel = createDataChannel("BRTC_CLIENT_UNRELIABLE_MESSAGE", confUnreliable);
              subscriberBroadcastChannel = createDataChannel("BRTC_CLIENT_BROADCAST_EVENT", confUnreliable);
            }
          }
      }
  }

    /**
     * SOURCE retention, so these are plain int constants with no run-time check on
     * shareScreenAction.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom {
        int NONE = 0;
        int SHARE_SCREEN_START = 1;
        int SHARE_SCREEN_STOP = 2;
    };

  /**
   * Each callback first records the status and the result or error text, then runs the optional
   * success or fail callback and prints anything it throws. Subclasses call super first so those
   * fields are filled before their own logic runs.
   */
  public static class SdpObserverImpl implements SdpObserver {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        int NULL_TYPE = 0;
        int CREATE_OFFER_TYPE = 1;
        int CREATE_ANSWER_TYPE = 2;
        int SET_LOCAL_TYPE = 3;
        int SET_REMOTE_TYPE = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int NULL_STATUS = 0;
        int CREATE_OFFER_ANSWER = 1;
        int CREATE_OFFER_ANSWER_SUCC = 2;
        int CREATE_OFFER_ANSWER_FAIL = 3;
        int SET_OFFER_ANSWER = 4;
        int SET_OFFER_ANSWER_SUCC = 5;
        int SET_OFFER_ANSWER_FAIL = 6;
    }

    public Runnable successCallback;
    public Runnable failCallback;
    /**
     * Set by the constructor and used only in this class's log lines.
     */
    public @JanusConnection.SdpObserverImpl.ActionType int actionType = ActionType.NULL_TYPE;
    public @Status int status = Status.NULL_STATUS;

    public SdpObserverImpl(@ActionType int actionType) {
        this.actionType = actionType;
    }

    /**
     * Starts at construction; subclasses lap it to time the steps after creation.
     */
    public StopWatch timer = new StopWatch();

    /**
     * Last created description; createError and setError hold the last failure text.
     */
    public SessionDescription sessionDesc;
    public String createError;
    public String setError;

    @Override
    public void onSetSuccess() {
        status = Status.SET_OFFER_ANSWER_SUCC;
        Logging.d(TAG, "action:" + this.actionType + ",status:" + this.status + ", onSetSuccess");
        if (successCallback != null) {
            try {
                successCallback.run();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription origSdp) {
        sessionDesc = origSdp;
        status = Status.CREATE_OFFER_ANSWER_SUCC;
        Logging.d(TAG, "action:" + this.actionType + ",status:" + this.status + ", onCreateSuccess");
        if (successCallback != null) {
            try {
                successCallback.run();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateFailure(String error) {
        status = Status.CREATE_OFFER_ANSWER_FAIL;
        createError = error;
        Logging.w(TAG, "action:" + this.actionType + ",status:" + this.status + ", onCreateFailure");
        if (failCallback != null) {
            try {
                failCallback.run();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetFailure(String error) {
        status = Status.SET_OFFER_ANSWER_FAIL;
        setError = error;
        Logging.w(TAG, "action:" + this.actionType + ",status:" + this.status + ", onSetFailure");
        if (failCallback != null) {
            try {
                failCallback.run();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
  }
}
