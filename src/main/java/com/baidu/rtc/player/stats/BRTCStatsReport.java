/*
 * Holds one snapshot of connection, audio and video statistics, mostly as strings, and turns it
 * into a readable multi-line text or into integer maps for reporting. The public fields are filled
 * from outside. `update` copies a chosen subset of them from another report, and the copy
 * constructor relies on it. Bitrate strings become numbers through
 * `BitrateCalculator.parseBitrate`. Other numeric strings are parsed with `Integer`/`Long`. The
 * converged array is replaced through `updateConvergedStatsArray`, which `LinkHealthMonitor` calls
 * with the receive maps of its recent window of reports.
 */
package com.baidu.rtc.player.stats;

import android.text.TextUtils;

import com.baidu.rtc.logreport.BitrateCalculator;
import com.baidu.rtc.player.BRTCPlayerParameters;
import com.quavito.Logging;

import java.math.BigInteger;
import java.util.Map;

import org.json.JSONArray;

public class BRTCStatsReport {

  /**
   * Equals 31, the five single-bit flags below (bits 0 to 4) all set.
   */
  public static final int FLAG_STATES_STREAMING_ALL = ( 1 << 5 ) - 1;

  public static final int FLAG_STATES_STREAMING_RECV_AUDIO = 1 << 0;
  public static final int FLAG_STATES_STREAMING_RECV_VIDEO = 1 << 1;
  public static final int FLAG_STATES_STREAMING_SEND_AUDIO = 1 << 2;
  public static final int FLAG_STATES_STREAMING_SEND_VIDEO = 1 << 3;
  public static final int FLAG_STATES_STREAMING_CONNECTION = 1 << 4;
  /**
   * Equals 15: the four media bits without the connection bit.
   */
  public static final int FLAG_STATES_STREAMING_AV =
      FLAG_STATES_STREAMING_RECV_AUDIO | FLAG_STATES_STREAMING_RECV_VIDEO
          | FLAG_STATES_STREAMING_SEND_AUDIO | FLAG_STATES_STREAMING_SEND_VIDEO;

  /**
   * `LinkHealthMonitor` compares `mNetworkDownLevel` against the int values of levels 7 and 6 and
   * skips reports whose level equals -1, the value of `NETWORK_LEVEL_INVALID`.
   */
  public enum NetworkLevel {
    NETWORK_LEVEL_0(0), NETWORK_LEVEL_1(1), NETWORK_LEVEL_2(2), NETWORK_LEVEL_3(3),
    NETWORK_LEVEL_4(4), NETWORK_LEVEL_5(5), NETWORK_LEVEL_6(6), NETWORK_LEVEL_7(7),
    NETWORK_LEVEL_8(8), NETWORK_LEVEL_9(9), NETWORK_LEVEL_INVALID(-1);

    private final int level;

    NetworkLevel(int levelParam) {
      this.level = levelParam;
    }

    public int getLevel() { return level; }
  }

  private static final String logTag = "BRTCStatsReport";
  public String mSessionId = null;
  public BigInteger mPlayTransactionId = null;
  public String mAudioSendCodec, mAudioRecvCodec, mVideoSendCodec, mVideoRecvWidth, mVideoRecvHeight;
  public String mVideoSendWidth, mVideoSendHeight, mAudioExpandRate, mAudioCurrentDelay, mEndToEndTime;
  public String mVideoTargetDelayMs, mVideoMinPlayoutDelayMs, mVideoCurrentDelay, mVideoJitterBufferMs, mVideoInputWidth, mVideoInputHeight, mVideoInputFps;
  public long mVideoRecvBytes = 0, mAudioRecvBytes = 0;
  public String mTargetEncBitrate, mActualEncBitrate, mTransPortType;
  /**
   * `mVideoRecvPacketLost` starts as "0" while most other strings start null. So
   * `getVideoRecvPacketLost` returns 0 rather than -1 before any stats arrive, and it passes the
   * null check in `getStatsRecvInfo`.
   */
  public String mAvailableSendBW, mAvailableRevBW, mConnRecvBitrate, mVideoPacketRecv, mVideoRecvPacketLost = "0", mVideoSendPacketLost, mVideoPacketSend;
  public String mConnRtt, mConnSendBitrate, mLocalCandType, mRemoteCandType;
  public String mAudioRecvBitrate, mAudioSendBitrate, mVideoSendBitrate, mVideoRecvBitrate, mVideoRecvFps, mVideoSendFps, mVideoOutputFps, mVideoDecodFps, mVideoDecodeMs;
  public String mVideoEncodeMs;
  public int mAudioJitterBufferMs = 0;
  /**
   * Cumulative QP and frame counters, paired with earlier "old" values so `calcAvgQp` can average
   * over the interval between them.
   */
  public int mVideoQPSum = 0, mFrameEncoded = 0, mOldVideoQPSum = 0, mOldFrameEncoded = 0;
  public BRTCPlayerParameters.SignalingMode mSignallingType = BRTCPlayerParameters.SignalingMode.UNKNOWN;
  public String mRemoteIp = null, mClientIp = null;
  public boolean mHasVideo = false, mHasAudio = false;

  /**
   * Per-mille loss ratio. It is written as a side effect of `getStatsRecvInfo`, or copied by
   * `update`.
   */
  public int mVideoRecvPacketLostRatio = 0;
  public int mNetworkDownLevel = 0;
  public int mAvPtsDiff = 0;
  public int mAvgRttMs = 0;
  private long firstFrameTime;
  private long requestSubscribeTime;

  /**
   * `getConvergedStatsInfo` serializes `convergedStatsArray` rather than returning this string.
   */
  private String convergedStatsInfo = "";
  private JSONArray convergedStatsArray = new JSONArray();

  public BRTCStatsReport() {}

  /**
   * Copies only what `update` copies. Session id, transaction id, signalling mode, send-side video
   * and encoder fields, and the two timestamps keep their defaults.
   */
  public BRTCStatsReport(BRTCStatsReport statsReport){
    update(statsReport);
  }

  /**
   * Default flags: connection | recv video | recv audio = 16 | 2 | 1 = 19.
   */
  public String statsString() {
    return statsString(FLAG_STATES_STREAMING_CONNECTION|FLAG_STATES_STREAMING_RECV_VIDEO|FLAG_STATES_STREAMING_RECV_AUDIO);
  }

  /**
   * Sections appear in a fixed order, whatever the order of the bits, and each appears only when
   * its bit is set. Null fields print as "null" through `StringBuilder.append`.
   */
  public String statsString(int flags) {
    StringBuilder builder = new StringBuilder();
    if((flags & FLAG_STATES_STREAMING_CONNECTION) != 0) {
      builder.append("TransactionId: ").append(mPlayTransactionId)
              .append(" | ").append("(sessionId) ").append(mSessionId)
              .append(" | ").append("(signalling) ").append(mSignallingType)
              .append(" | ").append("(remoteIp) ").append(mRemoteIp).append("\n");
    }
    if((flags & FLAG_STATES_STREAMING_SEND_VIDEO) != 0) {
      final int avgQP = calcAvgQp();
      builder.append("VideoCap:").append(mVideoInputWidth).append("x").append(mVideoInputHeight).append("@").append(mVideoInputFps).append("fps")
              .append("  |  ").append("(send) ").append(mVideoSendWidth).append("X").append(mVideoSendHeight).append("@").append(mVideoSendFps).append("fps").append("\n");
      builder.append("VideoEnc: ").append(mActualEncBitrate).append("/").append(mTargetEncBitrate)
              .append("  |  ").append("(send) ").append(mVideoSendBitrate).append("/").append(mAvailableSendBW)
              .append("  |  ").append(mVideoEncodeMs).append("ms").append("  |  ").append(mVideoSendCodec).append("\n");
      // The frame count printed is the cumulative `mFrameEncoded`, while the average covers only
      // frames since `mOldFrameEncoded`.
      builder.append("AvgQP (past ").append(mFrameEncoded).append(" encoded frames) = ").append(avgQP).append("\n");
    }
    if((flags & FLAG_STATES_STREAMING_RECV_VIDEO) != 0) {
      builder.append("VideoRecv: " ).append(mVideoRecvWidth).append("X").append(mVideoRecvHeight).append("@").append(mVideoRecvFps).append("fps")
              .append("  |  ").append("(deocde) " ).append(mVideoDecodFps).append("fps")
              .append("  |  ").append("(currdalay) ").append(mVideoCurrentDelay).append("ms")
              .append("  |  ").append("(targetdalay) ").append(mVideoTargetDelayMs).append("ms")
              .append("  |  ").append("(mindelay) ").append(mVideoMinPlayoutDelayMs).append("ms")
              .append("  |  ").append("(JB) ").append(mVideoJitterBufferMs).append("ms")
              .append("  |  ").append("(loss) ").append(mVideoRecvPacketLost)
              .append("  |  ").append("(lossratio) ").append(mVideoRecvPacketLostRatio).append(" permil")
              .append(" |  ").append("(network_level) ").append(mNetworkDownLevel)
              .append(" |  ").append("(av_diff) ").append(mAvPtsDiff)
              .append("  |  ").append("(avg_rtt) ").append(mAvgRttMs)
              .append("  |  ").append("(render) ").append(mVideoOutputFps).append("fps")
              .append("  |  ").append(mVideoRecvBitrate)
              .append("  | ").append("(decode)").append(mVideoDecodeMs).append("ms")
              .append("  | ").append("(e2e)").append(mEndToEndTime).append("ms")
              .append("\n");
    }
    if((flags & FLAG_STATES_STREAMING_SEND_AUDIO) != 0) {
      builder.append("AudioOutput: " ).append(mAudioSendBitrate).append(" | ").append(mAudioSendCodec)
              .append("\n");
    }
    if((flags & FLAG_STATES_STREAMING_RECV_AUDIO) != 0) {
      builder.append("AudioRecv: ")
              .append(mAudioRecvBitrate).append(" | ").append(mAudioRecvCodec)
              .append(" | ").append("(delay) ").append(mAudioCurrentDelay).append("ms")
              .append(" | ").append("(expandrate) ").append(mAudioExpandRate)
              .append("| ").append("(JB) ").append(mAudioJitterBufferMs).append("ms")
              .append("\n");
    }
    return builder.toString();
  }

  /**
   * Averages QP over frames encoded since the old snapshot, with integer division. For example, QP
   * sum 3000 vs old 1000 and frames 120 vs old 20 gives 2000/100 = 20. It returns 0 when no new
   * frames were encoded, which avoids dividing by zero.
   */
  private int calcAvgQp() {
    int avgQP = 0;
    int frameEncoded = mFrameEncoded - mOldFrameEncoded;
    int qpSum = mVideoQPSum - mOldVideoQPSum;
    if(frameEncoded != 0)
      avgQP = qpSum/frameEncoded;
    return avgQP;
  }

  public int getAudioJitterBufferMs() {
    return mAudioJitterBufferMs;
  }

  public int getAudioRecvBitrate() {
    return BitrateCalculator.parseBitrate(mAudioRecvBitrate);
  }

  public int getConnRecvBitrate() {
    return BitrateCalculator.parseBitrate(mConnRecvBitrate);
  }

  public JSONArray getConvergedStatsArray() {
    return convergedStatsArray;
  }

  /**
   * Returns "" only when the array reference is null, which can happen if null was passed to
   * `updateConvergedStatsArray` or copied in by `update`.
   */
  public String getConvergedStatsInfo() {
    if (convergedStatsArray != null) {
      return convergedStatsArray.toString();
    }
    return "";
  }

  /**
   * Returns -1 when the string is null or does not parse as an int. Empty and non-numeric text
   * throw `NumberFormatException`, which is logged and swallowed here.
   */
  public int getEndTOEndTime() {
    int endTOEndTime = -1;
    try {
      if(mEndToEndTime != null && mEndToEndTime != ""){
        endTOEndTime = Integer.valueOf(mEndToEndTime);
      }
    }catch (NumberFormatException e) {
      Logging.e(logTag, e.getMessage() + ":EndTOEndTime error format :" + mEndToEndTime );
    }
    return endTOEndTime;
  }

  public long getFirstFrameTime() {
    return firstFrameTime;
  }

  /**
   * For example, 1280 and 720 give "1280*720". Null fields give "null*null".
   */
  public String getRecvResolution() {
    return mVideoRecvWidth + "*" + mVideoRecvHeight;
  }

  public String getRemoteAddr() {
    return mRemoteIp;
  }

  public long getRequestSubscribeTime() {
    return requestSubscribeTime;
  }

  public String getSendResolution() {
    return mVideoSendWidth + "*" + mVideoSendHeight;
  }

  public String getSessionId() {
    return mSessionId;
  }

  public BRTCPlayerParameters.SignalingMode getSignallingType() {
    return mSignallingType;
  }

  /**
   * Fills the map with receive metrics and also recomputes `mVideoRecvPacketLostRatio`. Only three
   * strings and the map are null-checked. Any other null or non-numeric field makes
   * `parseLong`/`parseInt`/`valueOf` throw `NumberFormatException`, which ends filling early.
   * Entries already put stay in the map.
   */
  public void getStatsRecvInfo(Map<String, Integer> statsMap) {
    if ( mVideoRecvBitrate == null || mVideoRecvPacketLost == null || mVideoRecvFps == null || statsMap == null) {
      Logging.d(logTag, "Stats recv info is invalid.");
      return;
    }
    try {
      Long videoLostRate = new Long(0);
      // The ratio is refreshed only when received packets are non-zero, otherwise the previous
      // ratio is kept. For example, 15 lost of 3000 received gives 15000/3000 = 5 per mille.
      if (Long.parseLong(mVideoPacketRecv) != 0) {
        videoLostRate = (1000 * Long.parseLong(mVideoRecvPacketLost))  / (Long.parseLong(mVideoPacketRecv));
        mVideoRecvPacketLostRatio = videoLostRate.intValue();
      }
      // The parsed bitrate is scaled down by 1000 with integer truncation. The same scaling is
      // applied to the audio bitrate below.
      statsMap.put("vRecvBitrate", BitrateCalculator.parseBitrate(mVideoRecvBitrate) / 1000);
      statsMap.put("vRecvPktLost", Integer.parseInt(mVideoRecvPacketLost));
      statsMap.put("vRecvPktLostRatio", mVideoRecvPacketLostRatio);
      statsMap.put("vTargetDelay", Integer.parseInt(mVideoTargetDelayMs));
      statsMap.put("vMinPlayoutDelay", Integer.parseInt(mVideoMinPlayoutDelayMs));
      statsMap.put("vCurrDelay", Integer.parseInt(mVideoCurrentDelay));
      statsMap.put("vJitterBuffer", Integer.parseInt(mVideoJitterBufferMs));
      statsMap.put("vRecvFps", Integer.valueOf(mVideoRecvFps));
      statsMap.put("vDecFps", Integer.valueOf(mVideoDecodFps));
      statsMap.put("vRenderFps", Integer.valueOf(mVideoOutputFps));
      statsMap.put("vDecode", Integer.valueOf(mVideoDecodeMs));
      statsMap.put("aCurrentDelay", Integer.parseInt(mAudioCurrentDelay));
      statsMap.put("aJitterBuffer", mAudioJitterBufferMs);
      statsMap.put("aRecvBitrate", BitrateCalculator.parseBitrate(mAudioRecvBitrate) / 1000);
      statsMap.put("avgRtt", mAvgRttMs);
      statsMap.put("networkHealthLevel", mNetworkDownLevel);
      statsMap.put("avDiff", mAvPtsDiff);
      // `getEndTOEndTime` catches its own parse errors, so this entry is -1 rather than a thrown
      // exception when the end-to-end time is bad.
      statsMap.put("e2e", getEndTOEndTime());
    } catch (NumberFormatException e) {
      Logging.e(logTag, "getStatsRecvInfo: " +e);
      return;
    }

  }

  /**
   * Fills the map with send-side video metrics. Unlike the receive path, the loss ratio here lives
   * only in a local and is not stored in any field.
   */
  public void getStatsSendInfo(Map<String, Integer> statsMap) {
    if ( mVideoSendBitrate == null || mVideoSendFps == null || mVideoInputFps == null || mVideoSendHeight == null || statsMap == null){
      Logging.e(logTag, "getStatsSendInfo null");
      return;
    }
    // Written before the try block, so this entry is present even when a later parse fails and the
    // method returns.
    statsMap.put("bitrate_s", BitrateCalculator.parseBitrate(mVideoSendBitrate)/1000);
    try {
      Long videoLostRate = new Long(0);
      if(Long.parseLong(mVideoPacketSend) != 0) {
        // For example, 8 lost of 400 sent gives 8000/400 = 20 per mille. If the sent count is 0
        // the ratio stays 0.
        videoLostRate = (1000 * Long.parseLong(mVideoSendPacketLost))  / (Long.parseLong(mVideoPacketSend));
      }
      statsMap.put("packetlost", Integer.parseInt(mVideoSendPacketLost));
      statsMap.put("packesend", Integer.parseInt(mVideoPacketSend));
      statsMap.put("packetloss_s", videoLostRate.intValue());
      statsMap.put("fps_s", Integer.valueOf(mVideoSendFps));
      statsMap.put("fps_i", Integer.valueOf(mVideoInputFps));
    }
    catch (NumberFormatException e) {
      Logging.e(logTag, "getStatsSendInfo: " +e);
      return;
    }
  }

  /**
   * Returns -1 for null or empty. Non-numeric text throws `NumberFormatException` to the caller.
   */
  public int getVideoOutputFps() {
    return TextUtils.isEmpty(mVideoOutputFps)? -1 : Integer.valueOf(mVideoOutputFps);
  }

  /**
   * Holds whatever `getStatsRecvInfo` last computed or `update` last copied, so it can be stale if
   * `getStatsRecvInfo` has not run on this report.
   */
  public int getVideoPacketLostRatioPerMil() {
    return mVideoRecvPacketLostRatio;
  }

  public int getVideoRecvBitrate() {
    return BitrateCalculator.parseBitrate(mVideoRecvBitrate);
  }

  /**
   * Returns -1 for null or empty. Non-numeric text throws `NumberFormatException` to the caller.
   */
  public int getVideoRecvPacketLost() {
    return TextUtils.isEmpty(mVideoRecvPacketLost)? -1 : Integer.valueOf(mVideoRecvPacketLost);
  }

  public boolean hasAudio() {
    return mHasAudio;
  }

  public boolean hasVideo() {
    return mHasVideo;
  }

  public void setFirstFrameTime(long firstFrameTime) {
    this.firstFrameTime = firstFrameTime;
  }

  public void setPlayTransactionId(BigInteger TransactionId) {
    this.mPlayTransactionId = TransactionId;
  }

  public void setRequestSubscribeTime(long requestSubscribeTime) {
    this.requestSubscribeTime = requestSubscribeTime;
  }

  public void setSessionId(String sessionId) {
    this.mSessionId = sessionId;
  }

  public void setSignalingMode(BRTCPlayerParameters.SignalingMode signalingMode) {
    this.mSignallingType = signalingMode;
  }

  /**
   * Copies receive, connection, QP and audio fields, but not session, signalling, transaction,
   * send-video, encoder or timestamp fields. The `JSONArray` is copied by reference, so both
   * reports then share one array object.
   */
  public void update(BRTCStatsReport statsReport) {
    this.mTargetEncBitrate = statsReport.mTargetEncBitrate;
    this.mActualEncBitrate = statsReport.mActualEncBitrate;
    this.mAvailableSendBW = statsReport.mAvailableSendBW;
    this.mAvailableRevBW = statsReport.mAvailableRevBW;

    this.mConnRecvBitrate = statsReport.mConnRecvBitrate;
    this.mConnRtt = statsReport.mConnRtt;
    this.mConnSendBitrate = statsReport.mConnSendBitrate;
    this.mLocalCandType = statsReport.mLocalCandType;
    this.mRemoteCandType = statsReport.mRemoteCandType;
    this.mTransPortType = statsReport.mTransPortType;

    this.mRemoteIp = statsReport.mRemoteIp;
    this.mClientIp = statsReport.mClientIp;

    this.mVideoQPSum = statsReport.mVideoQPSum;
    this.mFrameEncoded = statsReport.mFrameEncoded;
    this.mOldVideoQPSum = statsReport.mOldVideoQPSum;
    this.mOldFrameEncoded = statsReport.mOldFrameEncoded;

    this.mAudioSendBitrate = statsReport.mAudioSendBitrate;
    this.mAudioSendCodec = statsReport.mAudioSendCodec;

    this.mVideoDecodeMs = statsReport.mVideoDecodeMs;

    this.mVideoDecodFps = statsReport.mVideoDecodFps;
    this.mVideoOutputFps = statsReport.mVideoOutputFps;
    this.mVideoRecvBitrate = statsReport.mVideoRecvBitrate;
    this.mVideoRecvFps = statsReport.mVideoRecvFps;
    this.mVideoCurrentDelay = statsReport.mVideoCurrentDelay;

    this.mVideoRecvHeight = statsReport.mVideoRecvHeight;
    this.mVideoRecvWidth = statsReport.mVideoRecvWidth;

    this.mVideoRecvPacketLost = statsReport.mVideoRecvPacketLost;
    this.mVideoRecvBytes = statsReport.mVideoRecvBytes;
    this.mVideoRecvPacketLostRatio = statsReport.mVideoRecvPacketLostRatio;
    this.mVideoPacketRecv = statsReport.mVideoPacketRecv;

    this.mNetworkDownLevel = statsReport.mNetworkDownLevel;
    this.mAvPtsDiff =  statsReport.mAvPtsDiff;
    this.mAvgRttMs = statsReport.mAvgRttMs;
    this.mHasVideo = statsReport.mHasVideo;
    this.mVideoJitterBufferMs = statsReport.mVideoJitterBufferMs;
    this.mVideoTargetDelayMs = statsReport.mVideoTargetDelayMs;
    this.mVideoMinPlayoutDelayMs = statsReport.mVideoMinPlayoutDelayMs;
    this.mEndToEndTime = statsReport.mEndToEndTime;

    this.mAudioCurrentDelay = statsReport.mAudioCurrentDelay;
    this.mAudioExpandRate = statsReport.mAudioExpandRate;
    this.mAudioRecvBytes = statsReport.mAudioRecvBytes;
    this.mAudioRecvBitrate = statsReport.mAudioRecvBitrate;
    this.mAudioRecvCodec = statsReport.mAudioRecvCodec;
    this.mAudioJitterBufferMs = statsReport.mAudioJitterBufferMs;
    this.mHasAudio = statsReport.mHasAudio;

    this.convergedStatsInfo = statsReport.convergedStatsInfo;
    this.convergedStatsArray = statsReport.convergedStatsArray;
  }

  /**
   * Stores the given reference as is. `LinkHealthMonitor` passes the same array it keeps as its
   * own last stats array.
   */
  public void updateConvergedStatsArray(JSONArray stasArray) {
    convergedStatsArray = stasArray;
  }

  public void updateConvergedStatsInfo(String statsStr) {
    convergedStatsInfo = statsStr;
  }
}
