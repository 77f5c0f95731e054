/*
 * Builds and parses the JSON signaling messages for joining an RTC room, and holds the client-side
 * state that a join needs. A join starts with isJoinAllowed checking the config's room state and
 * the stored publisher and subscriber SDP strings. buildJoinTransaction then turns those SDP
 * strings into publisher and subscriber participant entries. Along the way, parseStreamInfo reads
 * flat audio_, video_ and data_ keys into MediaStreamInfo objects, parseSdpStreams multiplies and
 * renumbers the subscriber streams, and buildSdpInfo serializes them with ICE plus DTLS or SDES
 * fields chosen by securityMode. Server bodies are read back through parseParticipants,
 * fillStreamInfo and parseFeedIds, while buildSignalUrl and requestRoomInfo produce connection
 * addresses. Most instance methods share the constructor's channelConfig and the public
 * channelState, and KeepTimer and RateLimiter provide periodic keepalive runs and call throttling.
 */
package com.baidu.rtc.model;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.rtc.JanusTransaction;
import com.baidu.rtc.base.util.Utils2;
import com.baidu.rtc.logreport.LogReporter;
import com.baidu.rtc.model.data.SChannelData;
import com.quavito.Logging;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalChannelModel  {
    /**
     * RTP header-extension URIs, in the same form that parseExtensions stores into CryptoParam.uri
     * and that findExtensionId compares with equals, so a match must be exact character for
     * character.
     */
    public static final String AUDIO_LEVEL_EXTENSION_URI = "urn:ietf:params:rtp-hdrext:ssrc-audio-level";
    public static final String TRANSPORT_CC_EXTENSION_URI = "http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01";
    public static final String MID_EXTENSION_URI = "urn:ietf:params:rtp-hdrext:sdes:mid";

    private static final String TAG = "brtc_model";

    /**
     * Supplied once by the constructor and read by nearly every instance method without a null
     * check, so a non-null config is needed before any build or parse call.
     */
    private SChannelData.ChannelConfig channelConfig = null;

    /**
     * Created in the constructor, so the null checks in startKeepTimer and stopKeepTimer pass for
     * every constructed model.
     */
    private KeepTimer keepTimer = null;

    /**
     * Mutable join state shared with callers: the publisher and subscriber SDP strings checked by
     * isJoinAllowed and read by buildJoinTransaction, plus the extension lists that
     * buildJoinTransaction appends to; resetChannelState clears all of them.
     */
    public SChannelData.ChannelDescription channelState = new SChannelData.ChannelDescription();;

    /**
     * One server-side peer from a join reply; parseParticipants fills it and copies the same media
     * server address into every entry.
     */
    public static class ParticipantInfo {
        public long handleId;
        public String participantType;
        public String serverIp;
        public int port;
        public String dtlsHashing;      // serverDtlsHashing or serverSdesSuite
        public String dtlsFingerprint;  // serverDtlsFingerprint or serverSdesKeyInfo
        public String dtlsRole;
        public String iceUfrag;
        public String icePwd;

        /**
         * Matches the exact, case-sensitive ptype string, so a missing or null type makes both
         * this and isSubscriber false.
         */
        public boolean isPublisher() {
            return "publisher".equals(participantType);
        }

        public boolean isSubscriber() {
            return "subscriber".equals(participantType);
        }
    }
    /**
     * One media line of a local SDP; parseStreamInfo creates these from flat JSON keys,
     * parseSdpStreams multiplies and renumbers them, and toJson serializes them into the join
     * request.
     */
    public static class MediaStreamInfo {
        public int streamType;
        public long ssrc;
        public int payloadType;
        public int streamIndex;
        public String mid;
        public String dtlsFingerprint;
        public String dtlsAlgorithm;
        public String dtlsRole;
        public String iceUfrag;
        public String icePwd;
        public String codecName;
        public String audioCodec;
        public String videoCodec;

        // flexfec-03
        public long flexfecSsrc;
        public int flexfecPayloadType;
        public int flexfecClockRate;

        /**
         * Only audio and video get a default codecName; DATA and NONE leave it null.
         */
        public MediaStreamInfo(int type) {
            streamType = type;
            if (type == StreamInfoType.AUDIO) {
                codecName = "opus";
            } else if (type == StreamInfoType.VIDEO) {
                codecName = "h264";
            }
        }

        /**
         * Field-by-field clone used by expandStreams; streamIndex is reset to 0 because
         * buildSdpInfo reassigns indexes by list position, and the caller overwrites the mid.
         */
        public MediaStreamInfo copy() {
            MediaStreamInfo minfo = new MediaStreamInfo(streamType);

            minfo.ssrc = this.ssrc;
            minfo.payloadType = this.payloadType;
            minfo.streamIndex = 0;
            minfo.mid = this.mid;
            minfo.dtlsFingerprint = this.dtlsFingerprint;
            minfo.dtlsAlgorithm = this.dtlsAlgorithm;
            minfo.dtlsRole = this.dtlsRole;
            minfo.iceUfrag = this.iceUfrag;
            minfo.icePwd = this.icePwd;
            minfo.codecName = this.codecName;

            minfo.flexfecSsrc = this.flexfecSsrc;
            minfo.flexfecPayloadType = this.flexfecPayloadType;
            minfo.flexfecClockRate = this.flexfecClockRate;

            minfo.videoCodec = this.videoCodec;
            minfo.audioCodec = this.audioCodec;

            return minfo;
        }

        /**
         * Builds one entry of the streams array; putOpt skips null values, so a null mid or codec
         * just leaves that key out instead of failing.
         */
        public JSONObject toJson() {
            JSONObject jin = new JSONObject();
            try {
                jin.putOpt("mid", mid);
                jin.putOpt("mindex", streamIndex);
                jin.putOpt("type", getTypeName());
                Logging.d(TAG, "StreamInfo parse," + getTypeName());

                // Data streams stop here with only mid, mindex and type, because codec, pt and
                // ssrc are written for audio and video alone.
                if (streamType == StreamInfoType.AUDIO || streamType == StreamInfoType.VIDEO) {
                    // The codec comes from audioCodec or videoCodec, which buildSdpInfo copies
                    // from the channel config just before calling toJson; codecName is never
                    // serialized.
                    if(streamType == StreamInfoType.AUDIO)
                        jin.putOpt("codec", audioCodec);
                    else if (streamType == StreamInfoType.VIDEO)
                        jin.putOpt("codec", videoCodec);
                    jin.putOpt("pt", payloadType);
                    jin.putOpt("ssrc", ssrc);

                    // FlexFEC keys go out only for video with a positive payload type, so a video
                    // stream with flexfecPayloadType 0 produces just codec, pt and ssrc.
                    if (streamType == StreamInfoType.VIDEO && flexfecPayloadType > 0) {
                        jin.putOpt("flexfecSsrc", flexfecSsrc);
                        jin.putOpt("flexfecPt", flexfecPayloadType);
                        jin.putOpt("flexfecRate", flexfecClockRate);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return jin;
        }


        /**
         * Gives the wire name written under the type key; NONE and any unknown value return an
         * empty string.
         */
        public String getTypeName() {
            if (streamType == StreamInfoType.VIDEO)
                return "video";
            else if (streamType == StreamInfoType.AUDIO)
                return "audio";
            else if (streamType == StreamInfoType.DATA)
                return "data";
            else
                return "";
        }
    }

    // 流信息类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamInfoType {
        /**
         * With SOURCE retention these exist only as int constants at runtime, and streamType
         * fields hold the raw ints.
         */
        int NONE = 0;
        int VIDEO = 1;
        int AUDIO = 2;
        int DATA = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionErrorType {
        int NONE = 0;
        int AUTH_FAIL = 401;  // 鉴权失败
        int APP_NO_MONEY = 403;
        int USER_KICK_OUT = 504;
        int ROOM_DISBANDED = 505;
    }

    /**
     * Only the exact lowercase strings video and audio are recognized; empty, null, data or any
     * other text map to NONE, so DATA is never returned here.
     */
    public static int parseMediaType(String type) {
        if (TextUtils.isEmpty(type)) {
            return StreamInfoType.NONE;
        } else if (type.equals("video")) {
            return StreamInfoType.VIDEO;
        } else if (type.equals("audio")) {
            return StreamInfoType.AUDIO;
        }
        return StreamInfoType.NONE;
    }

    /**
     * Same output shape as buildSdpInfo, but it first parses the flat SDP JSON with
     * parseStreamInfo, so the stream count and order come straight from which audio_, video_ and
     * data_ mids are present, with no expansion or renumbering.
     */
    private JSONObject buildSdpInfoFromJson(String sdpinfo) {
        JSONObject jsdp = new JSONObject();
        try {
            ArrayList<MediaStreamInfo> list = parseStreamInfo(sdpinfo);
            Logging.d(TAG, "parseSdpInfo, size:" + list.size() + ", list:" + list);
            // With no streams the result is an empty object, and buildJoinTransaction still adds
            // its extension ids to it.
            if (list.size() == 0) {
                return jsdp;
            }

            // ICE
            jsdp.putOpt("clientIceUfrag", list.get(0).iceUfrag);
            // ICE and security fields come from the first stream only. securityMode 0 sends DTLS
            // fields; 1 sends SDES fields, reusing dtlsFingerprint as the key info and
            // dtlsAlgorithm as the suite; any other value sends neither.
            jsdp.putOpt("clientIcePwd", list.get(0).icePwd);

            // DTLS or SDES
            if (channelConfig.securityMode == 0) {
                jsdp.putOpt("clientDtlsFingerprint", list.get(0).dtlsFingerprint);
                jsdp.putOpt("clientDtlsHashing", list.get(0).dtlsAlgorithm);
                jsdp.putOpt("clientDtlsRole", list.get(0).dtlsRole);
            } else if (channelConfig.securityMode == 1) {
                jsdp.putOpt("clientSdesTag", "0");
                jsdp.putOpt("clientSdesKeyMethod", "inline");
                jsdp.putOpt("clientSdesKeyInfo", list.get(0).dtlsFingerprint);
                jsdp.putOpt("clientSdesSuite", list.get(0).dtlsAlgorithm);
            }

            // streams
            int index = 0;
            // Writing codecs and indexes onto each info mutates the caller's objects; indexes run
            // in list order, so audio, video and data get mindex 0, 1 and 2 when all three are
            // present.
            JSONArray jstreams = new JSONArray();
            for (MediaStreamInfo info: list) {
                info.audioCodec = channelConfig.audioCodec;
                info.videoCodec = channelConfig.videoCodec;
                info.streamIndex = index++;
                jstreams.put(info.toJson());
            }
            jsdp.putOpt("streams", jstreams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsdp;
    }

    /**
     * Entries are created only for prefixes whose mid is non-empty, always in audio, video, data
     * order; missing numbers default to 0 and missing strings to empty. Invalid JSON is logged and
     * yields an empty list.
     */
    public static ArrayList<MediaStreamInfo> parseStreamInfo(String sdpinfo) {
        Logging.d(TAG, "parseStreamInfo, info:" + sdpinfo);
        ArrayList<MediaStreamInfo> list = new ArrayList<>();
        try {
            JSONObject jinfo = new JSONObject(sdpinfo);
            if (!TextUtils.isEmpty(jinfo.optString("audio_mid"))) {
                MediaStreamInfo minfo = new MediaStreamInfo(StreamInfoType.AUDIO);
                minfo.ssrc = jinfo.optLong("audio_ssrc");
                minfo.payloadType = jinfo.optInt("audio_pt");
                minfo.mid = jinfo.optString("audio_mid");
                minfo.dtlsFingerprint = jinfo.optString("audio_hash");
                minfo.dtlsAlgorithm = jinfo.optString("audio_algo");
                minfo.dtlsRole = jinfo.optString("audio_dtlsRole");
                minfo.iceUfrag = jinfo.optString("audio_iceUfrag");
                minfo.icePwd = jinfo.optString("audio_icePwd");
                list.add(minfo);
            }
            if (!TextUtils.isEmpty(jinfo.optString("video_mid"))) {
                MediaStreamInfo minfo = new MediaStreamInfo(StreamInfoType.VIDEO);
                minfo.ssrc = jinfo.optLong("video_ssrc");
                minfo.payloadType = jinfo.optInt("video_pt");
                minfo.mid = jinfo.optString("video_mid");
                minfo.dtlsFingerprint = jinfo.optString("video_hash");
                minfo.dtlsAlgorithm = jinfo.optString("video_algo");
                minfo.dtlsRole = jinfo.optString("video_dtlsRole");
                minfo.iceUfrag = jinfo.optString("video_iceUfrag");
                minfo.icePwd = jinfo.optString("video_icePwd");

                // flexfec-03
		        int flexfecPt = jinfo.optInt("video_flexfec_pt", 0);
                // A missing or non-positive FlexFEC payload type leaves all three FlexFEC fields
                // at 0, which toJson and parseSdpStreams read as no FlexFEC.
                if (flexfecPt > 0) {
		            minfo.flexfecPayloadType = flexfecPt;
		            minfo.flexfecSsrc = jinfo.optLong("video_flexfec_ssrc", 0);
		            minfo.flexfecClockRate = jinfo.optInt("video_flexfec_clock_rate", 0);
		        }

                list.add(minfo);
            }
            if (!TextUtils.isEmpty(jinfo.optString("data_mid"))) {
                MediaStreamInfo minfo = new MediaStreamInfo(StreamInfoType.DATA);
                minfo.ssrc = jinfo.optLong("data_ssrc");
                minfo.payloadType = jinfo.optInt("data_pt");
                minfo.mid = jinfo.optString("data_mid");
                minfo.dtlsFingerprint = jinfo.optString("data_hash");
                minfo.dtlsAlgorithm = jinfo.optString("data_algo");
                minfo.dtlsRole = jinfo.optString("data_dtlsRole");
                minfo.iceUfrag = jinfo.optString("data_iceUfrag");
                minfo.icePwd = jinfo.optString("data_icePwd");
                list.add(minfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * The result lies in 1000000000 to 1999999999 inclusive, so it always has ten digits and stays
     * below Integer.MAX_VALUE.
     */
    public static int randomId() {
        Random random = new Random();
        return 1000000000 + random.nextInt(1000000000);
    }

    /**
     * Linear scan returning the id of the first entry whose uri equals the given one, or -1 when
     * none match or the list is empty.
     */
    private int findExtensionId(ArrayList<SChannelData.CryptoParam> parms, String uri) {
        for (SChannelData.CryptoParam param: parms) {
            if (param.uri.equals(uri)) {
                return param.id;
            }
        }
        return -1;
    }

    /**
     * Missing keys give userId 0 and an empty name and attribute, since the opt getters never
     * throw.
     */
    public static Constants.RtcRoomUserInfo parseRoomUser(JSONObject juser) {
        Constants.RtcRoomUserInfo user = new Constants.RtcRoomUserInfo();
        user.userId = juser.optLong("id");
        user.userName = juser.optString("display");
        user.attribute = juser.optString("attribute");
        return user;
    }

    /**
     * Serializes an already prepared list, such as parseSdpStreams output, without parsing
     * anything, so mids and ssrcs are sent exactly as the list holds them.
     */
    public JSONObject buildSdpInfo(ArrayList<MediaStreamInfo> list) {
        JSONObject jsdp = new JSONObject();
        try {
            // An empty list gives an empty object; a null list throws inside the try and also ends
            // with the empty object.
            Logging.d(TAG, "parseSdpInfo, size:" + list.size() + ", list:" + list);
            if (list.size() == 0) {
                return jsdp;
            }

            // ICE
            jsdp.putOpt("clientIceUfrag", list.get(0).iceUfrag);
            jsdp.putOpt("clientIcePwd", list.get(0).icePwd);

            // DTLS or SDES
            if (channelConfig.securityMode == 0) {
                jsdp.putOpt("clientDtlsFingerprint", list.get(0).dtlsFingerprint);
                jsdp.putOpt("clientDtlsHashing", list.get(0).dtlsAlgorithm);
                jsdp.putOpt("clientDtlsRole", list.get(0).dtlsRole);
            } else if (channelConfig.securityMode == 1) {
                jsdp.putOpt("clientSdesTag", "0");
                jsdp.putOpt("clientSdesKeyMethod", "inline");
                jsdp.putOpt("clientSdesKeyInfo", list.get(0).dtlsFingerprint);
                jsdp.putOpt("clientSdesSuite", list.get(0).dtlsAlgorithm);
            }

            // streams
            int index = 0;
            JSONArray jstreams = new JSONArray();
            for (MediaStreamInfo info: list) {
                info.audioCodec = channelConfig.audioCodec;
                info.videoCodec = channelConfig.videoCodec;
                info.streamIndex = index++;
                jstreams.put(info.toJson());
            }
            jsdp.putOpt("streams", jstreams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsdp;
    }

    /**
     * Reads the participants array and the shared mediaserver object of a reply; each
     * participant's sdpInfo supplies ICE and security parameters chosen by securityMode.
     */
    public ArrayList<ParticipantInfo> parseParticipants(JSONObject jbody) {
        ArrayList<ParticipantInfo> participants = new ArrayList<>();

        try {
            JSONArray jprts = jbody.optJSONArray("participants");
            // An empty array returns before mediaserver is read, so that case needs no mediaserver
            // object. A missing array, mediaserver or sdpInfo throws, is caught below, and the
            // participants parsed up to that point are returned.
            if (jprts.length() == 0) {
                return participants;
            }

            String mediaServerIp = jbody.optJSONObject("mediaserver").optString("ip");
            int mediaServerPort = jbody.optJSONObject("mediaserver").optInt("port");
            for (int i = 0; i < jprts.length(); ++i) {
                JSONObject jprt = jprts.getJSONObject(i);
                JSONObject jinfo = jprt.optJSONObject("sdpInfo");
                ParticipantInfo info = new ParticipantInfo();

                info.handleId = jprt.optLong("handleId");
                info.participantType = jprt.optString("ptype");
                info.iceUfrag = jinfo.optString("serverIceUfrag");
                info.icePwd = jinfo.optString("serverIcePwd");

                // With SDES the suite and key info land in the DTLS-named fields and dtlsRole
                // stays null; any other mode leaves all three null.
                if (channelConfig.securityMode == 0) {
                    info.dtlsHashing = jinfo.optString("serverDtlsHashing");
                    info.dtlsFingerprint = jinfo.optString("serverDtlsFingerprint");
                    info.dtlsRole = jinfo.optString("serverDtlsRole");

                } else if (channelConfig.securityMode == 1) {
                    info.dtlsHashing = jinfo.optString("serverSdesSuite");
                    info.dtlsFingerprint = jinfo.optString("serverSdesKeyInfo");
                }

                info.serverIp = mediaServerIp;
                info.port = mediaServerPort;

                participants.add(info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return participants;
    }

    /**
     * Assembles the brtc_join request from channelConfig and the stored SDPs and wraps it in a new
     * transaction with its own transactionId; returns null if any step throws.
     */
    public JanusTransaction buildJoinTransaction() {
        String sdpPublisher = channelState.publisherSdp;
        String sdpsubsribers = channelState.subscriberSdp;

        // During a role switch in joinMode 1, only the publisher entry is sent, so the subscriber
        // SDP is dropped here.
        if (channelConfig.switchingRole) {
            if (channelConfig.joinMode == 1) {
                sdpsubsribers = "";
            }
        }

        // Number of subscriber stream sets to pre-create. parseSdpStreams needs at least 1
        // whenever audio or video streams remain; otherwise building throws and null is returned.
        int number = channelConfig.streamCount;

        JSONObject jin = new JSONObject();
        JSONObject jbody = new JSONObject();
        try {
            JanusTransaction transaction = new JanusTransaction();

            // header
            jin.putOpt("version", "brtc_v4");
            jin.putOpt("brtc", "brtc_join");
            jin.putOpt("transaction", transaction.transactionId);

            // body
            jbody.putOpt("appId", channelConfig.appId);
            jbody.putOpt("roomName", channelConfig.roomName);
            jbody.putOpt("userId", channelConfig.userId);
            jbody.putOpt("display", channelConfig.displayName);
            jbody.putOpt("token", "no_token");

            JSONObject jsession = new JSONObject();
            // Optional session hints are added only when set; mediaServerIp is tested with
            // TextUtils.isEmpty, which also accepts null, the other two with String.isEmpty.
            if (!channelConfig.mediaServerIdc.isEmpty()) {
                jsession.putOpt("mediaserveridc", channelConfig.mediaServerIdc);
            }
            if (!TextUtils.isEmpty(channelConfig.mediaServerIp)) {
                jsession.put("mediaserverip", channelConfig.mediaServerIp);
            }
            if (!channelConfig.sdkTag.isEmpty()) {
                jsession.putOpt("sdktag", channelConfig.sdkTag);
            }
            jbody.put("sessionConfig", jsession);

            JSONObject jroom = new JSONObject();
            jroom.putOpt("videocodec", channelConfig.videoCodec);
            jroom.putOpt("audiocodec", channelConfig.audioCodec);
            // Adds an rtmp block to roomConfig only for room-level relay or live transfer; the
            // returned object is not needed here.
            fillRtmpRoomConfig(jroom);
            // subscribeMode 3 maps to audio_auto, 2 to manual, and every other value to auto.
            String subscribeMode = "auto";
            if (channelConfig.subscribeMode == 3) {
                subscribeMode = "audio_auto";
            } else if (channelConfig.subscribeMode == 2) {
                subscribeMode = "manual";
            }
            jroom.putOpt("subscribeMode", subscribeMode);
            jbody.putOpt("roomConfig", jroom);

            jin.putOpt("body", jbody);

            // participants
            JSONArray jprts = new JSONArray();
            if (!TextUtils.isEmpty(sdpPublisher)) {
                // Appends the extension ids found in the publisher SDP JSON into channelState
                // without clearing the lists first, so resetChannelState has to run before a
                // repeated join or the lists collect duplicates.
                parseExtensions(channelState.videoExtensions, channelState.audioExtensions, sdpPublisher);

                JSONObject jprt = new JSONObject();
                // The publisher entry is built straight from the SDP JSON with no stream
                // expansion. It gets fixed extension ids: 14 for audio level when audio is
                // enabled, 4 for transport-wide CC when video is enabled, and 10 for mid always.
                JSONObject jsdp = buildSdpInfoFromJson(sdpPublisher);
                if (channelConfig.audioEnabled) {
                    jsdp.putOpt("audioLevelExtId", 14);
                }
                if (channelConfig.videoEnabled) {
                    jsdp.putOpt("transportWideCcExtId", 4);
                }
                jsdp.putOpt("midExtId", 10);

                jprt.putOpt("encryptMode", SChannelData.getSecurityModeName(channelConfig.securityMode));
                jprt.putOpt("ptype", "publisher");
                // A positive kcpConv turns on the KCP data channel for this participant; 0 or a
                // negative value omits both keys.
                if (channelConfig.kcpConv > 0) {
                    jprt.putOpt("kcpDatachannel", true);
                    jprt.putOpt("kcpConv", channelConfig.kcpConv);
                }

                jprt.putOpt("sdpInfo", jsdp);

                // Anchor-level rtmp settings and the bypass window id are attached to the
                // publisher entry only.
                fillRtmpAnchorConfig(jprt);

                jprts.put(jprt);
            }
            if (!TextUtils.isEmpty(sdpsubsribers)) {
                JSONObject jprt = new JSONObject();
                // Subscriber streams are expanded to streamCount sets, with fresh random ssrcs and
                // renumbered mids, before serializing.
                ArrayList<MediaStreamInfo> list = parseSdpStreams(sdpsubsribers, number);
                JSONObject jsdp = buildSdpInfo(list);
                jsdp.putOpt("audioLevelExtId", 14);

                jprt.putOpt("ptype", "subscriber");
                jprt.putOpt("streamCreateMode", "pre_create");
                jprt.putOpt("sdpInfo", jsdp);
                jprt.putOpt("encryptMode", SChannelData.getSecurityModeName(channelConfig.securityMode));
                if (channelConfig.kcpConv > 0) {
                    jprt.putOpt("kcpDatachannel", true);
                    jprt.putOpt("kcpConv", channelConfig.kcpConv);
                }

                jprts.put(jprt);

                // The expanded list rides on the transaction as a Message with what 100, so the
                // exact ssrcs and mids that were sent stay attached to this transaction.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = list;
                transaction.message = msg;
            }
            jbody.putOpt("participants", jprts);

            // jin already references jbody, so participants added above are part of the request
            // stored here.
            transaction.request = jin;

            return transaction;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Relay settings win over live settings when both target room transmission. The return value
     * is the rtmp block, empty when neither applies, and jroom changes only in a matching case.
     */
    public JSONObject fillRtmpRoomConfig(JSONObject jroom) {
        JSONObject js = new JSONObject();

        try {
            if (!channelConfig.relayUrl.isEmpty() && channelConfig.relayMode == Constants.RtcLiveTransferMode.RTC_LIVE_TRANSFER_MODE_ROOM_TRANSMISSION) {
                // rtmp转推, ROOM
                js.putOpt("url", channelConfig.relayUrl);
                if (!channelConfig.relayMixTemplate.isEmpty()) {
                    js.putOpt("mixTemplate", channelConfig.relayMixTemplate);
                }
                jroom.putOpt("rtmp", js);
            } else if (!channelConfig.liveUrl.isEmpty()
                    && channelConfig.liveMode == Constants.RtcLiveTransferMode.RTC_LIVE_TRANSFER_MODE_ROOM_TRANSMISSION) {
                // rtmp直播, ROOM
                js.putOpt("url", channelConfig.liveUrl);
                if (!channelConfig.liveMixTemplate.isEmpty()) {
                    js.putOpt("mixTemplate", channelConfig.liveMixTemplate);
                }
                jroom.putOpt("rtmp", js);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return js;
    }

    /**
     * Anchor-level counterpart of fillRtmpRoomConfig that also sends the mix flag; bypassWindowId
     * is added whether or not an rtmp block was written.
     */
    public JSONObject fillRtmpAnchorConfig(JSONObject jprt) {
        JSONObject js = new JSONObject();
        try {
            if (!channelConfig.relayUrl.isEmpty() && channelConfig.relayMode == Constants.RtcLiveTransferMode.RTC_LIVE_TRANSFER_MODE_ANCHOR_TRASNSMISSION) {
                // 单主播推流，anchor
                js.putOpt("url", channelConfig.relayUrl);
                if (!channelConfig.relayMixTemplate.isEmpty()) {
                    js.putOpt("mixTemplate", channelConfig.relayMixTemplate);
                }
                js.putOpt("mix", channelConfig.relayMix);
                jprt.putOpt("rtmp", js);
            } else if (!channelConfig.liveUrl.isEmpty()
                    && channelConfig.liveMode == Constants.RtcLiveTransferMode.RTC_LIVE_TRANSFER_MODE_ANCHOR_TRASNSMISSION) {
                // 单主播直播，anchor
                js.putOpt("url", channelConfig.liveUrl);
                if (!channelConfig.liveMixTemplate.isEmpty()) {
                    js.putOpt("mixTemplate", channelConfig.liveMixTemplate);
                }
                js.putOpt("mix", channelConfig.liveMix);
                jprt.putOpt("rtmp", js);
            }

            if (!channelConfig.bypassWindowId.isEmpty()) {
                jprt.putOpt("window_id_in_bypass", channelConfig.bypassWindowId);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return js;
    }

    /**
     * Clears the extension lists and drops both SDPs and both participant infos; with the SDPs
     * gone, every path of isJoinAllowed returns false until new ones are stored.
     */
    public void resetChannelState() {
        channelState.audioExtensions.clear();
        channelState.videoExtensions.clear();
        channelState.publisherInfo = null;
        channelState.subscriberInfo = null;
        channelState.publisherSdp = null;
        channelState.subscriberSdp = null;
    }


    /**
     * Room state must be 1 for a normal join and 3 during a role switch; after that, the stored
     * SDPs decide. joinMode 1 needs both SDPs, but a publisher SDP alone is enough while switching
     * role or with streamTest on. joinMode 2 needs only the subscriber SDP, and any other mode is
     * refused unless streamTest applies.
     */
    public boolean isJoinAllowed() {
        if (channelConfig.roomState != 1 && !channelConfig.switchingRole) {
            Logging.d(TAG, "brtcJoinRoomV4, state invalid, " + channelConfig.roomState);
            return false;
        }

        if (channelConfig.roomState != 3 && channelConfig.switchingRole) {
            Logging.d(TAG, "brtcJoinRoomV4, switchRoleIng state invalid, " + channelConfig.roomState);
            return false;
        }

        if (channelConfig.streamTest) {
            if (!TextUtils.isEmpty(channelState.publisherSdp)) {
                return true;
            }
        }

        // 有上行
        if (channelConfig.switchingRole && (channelConfig.joinMode == 1)) {
            if (!TextUtils.isEmpty(channelState.publisherSdp)) {
                return true;
            }
        }

        if ((channelConfig.joinMode == 1)) {
            if (!TextUtils.isEmpty(channelState.publisherSdp)
                    && !TextUtils.isEmpty(channelState.subscriberSdp))
                return true;
            else
                return false;
        }

        if ((channelConfig.joinMode == 2)) {
            if (!TextUtils.isEmpty(channelState.subscriberSdp))
                return true;
            else
                return false;
        }

        return false;
    }


    /**
     * Only roomName passes through Utils2.urlEncode; appId, userId and token are appended as they
     * are, so they must already be URL-safe. Setting the log reporter's user id is a side effect.
     * A quick join in a big room ends with &token=T&compulsive=true&largeroom=true.
     */
    public String buildSignalUrl(String url, boolean isQuickJoin) {
        String signaling_url = url + "?appid="		+ channelConfig.appId
            + "&roomname="  + Utils2.urlEncode(channelConfig.roomName)
            + "&uid=" 	    + channelConfig.userId
            + "&token="     + channelConfig.token;
        if (channelConfig.enableMultistream) {
            signaling_url += "&enable_multistream=true";
        }
        LogReporter.getInstance().setUserId(channelConfig.userId);
        if (isQuickJoin) {
            signaling_url += "&compulsive=true";
        }

        if (channelConfig.roomMode == Constants.RoomMode.BDRTC_ROOM_BIG_ROOM) {
            signaling_url += "&largeroom=true";
        }
        if (channelConfig.enablePruneSignal) {
            signaling_url += "&enablePruneSignal=true";
        }

        if (channelConfig.kcpConv > 0) {
            signaling_url += "&shortlived=true";
        }

        return signaling_url;
    }

    /**
     * Turns the subscriber SDP JSON into mediaNumber copies of each wanted audio and video stream,
     * each with its own random ssrc and a sequential mid.
     */
    private ArrayList<MediaStreamInfo> parseSdpStreams(String json, int mediaNumber) {
        // 一路流的ssrc分配方式
        ArrayList<Integer> listA = new ArrayList<>();
        // One random ssrc is drawn per stream set for audio, video and FlexFEC; listF shares the
        // video index, so video copy n gets listV[n] and listF[n].
        ArrayList<Integer> listV = new ArrayList<>();
        ArrayList<Integer> listF = new ArrayList<>();
        for (int i = 0; i < mediaNumber; ++i) {
            listA.add(SignalChannelModel.randomId());
            listV.add(SignalChannelModel.randomId());
            listF.add(SignalChannelModel.randomId());
        }

        ArrayList<MediaStreamInfo> list = parseStreamInfo(json);

        // 是否带flexfec-03
        boolean isFec03 = false;
        // If any parsed video stream carries a FlexFEC payload type, every video copy later gets a
        // FlexFEC ssrc.
        for (MediaStreamInfo info: list) {
            if (info.streamType == SignalChannelModel.StreamInfoType.VIDEO && info.flexfecPayloadType > 0) {
                isFec03 = true;
                break;
            }
        }

        // sort by mid
        class MIDComparator implements Comparator {
            public int compare(Object o1, Object o2) {
                MediaStreamInfo info1 = (MediaStreamInfo) o1;
                MediaStreamInfo info2 = (MediaStreamInfo) o2;
                return info1.mid.compareTo(info2.mid);
            }
        }
        // Mids compare as strings, so "10" sorts before "2"; the sort runs before disabled types
        // are removed and before expansion.
        Collections.sort(list, new MIDComparator());

        // remove unwant streams
        for (Iterator<MediaStreamInfo> it = list.iterator(); it.hasNext();) {
            // Drops video when video is disabled and audio when audio is disabled; data streams
            // always stay.
            MediaStreamInfo info = it.next();
            if (!channelConfig.videoEnabled && info.streamType == StreamInfoType.VIDEO) {
                it.remove();
                Logging.d(TAG, "remove video type");
            } else if (!channelConfig.audioEnabled && info.streamType == StreamInfoType.AUDIO) {
                it.remove();
                Logging.d(TAG, "remove audio type");
            }
        }

        // expand array, 保持音频和视频的顺序
        ArrayList<MediaStreamInfo> array = expandStreams(list, mediaNumber);

        Logging.d(TAG, "parseSdpInfo2, list.size:" + array.size() + ", ssrc:" + listV.size());

        // 按类型分配ssrc
        int audioCount = 0;
        int videoCount = 0;
        int midCount = 0;

        // Example with audio mid 0, video mid 1 and mediaNumber 2: expansion gives audio, video,
        // audio copy, video copy; ssrcs become listA[0], listV[0], listA[1], listV[1], and mids
        // are rewritten to 0, 1, 2, 3. Data streams keep their ssrc but still take a mid. With
        // mediaNumber 0 and audio present, listA.get(0) throws.
        for (MediaStreamInfo info: array) {
            if (info.streamType == StreamInfoType.AUDIO) {
                info.ssrc = listA.get(audioCount++);
            } else if (info.streamType == StreamInfoType.VIDEO) {
                info.ssrc = listV.get(videoCount++);
                if (isFec03) {
                    info.flexfecSsrc = listF.get(videoCount - 1);
                }
            }
            // 重分配mid
            info.mid = "" + midCount++;
        }

        return array;
    }

    /**
     * Null or empty input gives an empty list; each feed's type goes through parseMediaType, so
     * only audio and video keep a type.
     */
    public static ArrayList<Constants.RtcStream> toRtcStreams(ArrayList<FeedInfo> feeds) {
        ArrayList<Constants.RtcStream> list = new ArrayList<>();
        if (feeds == null || feeds.size() == 0) {
            return list;
        }
        for (FeedInfo info: feeds) {
            Constants.RtcStream stream = new Constants.RtcStream();
            stream.desc = info.description;
            stream.uid = info.feedId;
            stream.type = SignalChannelModel.parseMediaType(info.type);
            list.add(stream);
        }
        return list;
    }

    // 根据count来添加streams
    private ArrayList<MediaStreamInfo> expandStreams(ArrayList<MediaStreamInfo> streams, int count) {
        // Appends count minus one copies of every audio and video stream to the same list and
        // returns it, so the caller's list is modified, and a count of 1 or less adds nothing.
        // Copy mids continue from the list size: two streams with count 3 add mids 2, 3, 4, 5.
        ArrayList<MediaStreamInfo> arrayEx = new ArrayList<>();
        int midCount = streams.size();
        for (int i = 1; i < count; ++i) {
            for (MediaStreamInfo info: streams) {
                if (info.streamType == StreamInfoType.AUDIO || info.streamType == StreamInfoType.VIDEO) {
                    MediaStreamInfo minfo = info.copy();
                    minfo.mid = "" + midCount++;
                    arrayEx.add(minfo);
                }
            }
        }
        streams.addAll(arrayEx);
        return streams;
    }

    /**
     * Collects distinct feed ids in first-seen order. A missing or non-numeric feed_id makes the
     * BigInteger constructor throw NumberFormatException, and a non-object entry throws
     * NullPointerException; neither is caught here.
     */
    public static ArrayList<BigInteger> parseFeedIds(JSONArray streams) {
        ArrayList<BigInteger> list = new ArrayList<>();
        BigInteger feedId;
        for (int i = 0; i < streams.length(); ++i) {
            JSONObject jinfo = streams.optJSONObject(i);
            feedId = new BigInteger(jinfo.optString("feed_id"));
            if (! list.contains(feedId))
                list.add(feedId);
        }
        return list;
    }

    /**
     * Reads video_ext and audio_ext arrays of id and url pairs and appends them to the given
     * lists. Missing arrays are skipped, a null target list discards its entries, and a parse
     * failure stops at the entry where it happened.
     */
    private void parseExtensions(ArrayList<SChannelData.CryptoParam> tmpVideoCryptoParam, ArrayList<SChannelData.CryptoParam> tmpAudioCryptoParam, String media_str) {
        try {
            JSONObject extensionJosnObject = new JSONObject(media_str);
            JSONArray video_ext_array = extensionJosnObject.optJSONArray("video_ext");
            for (int i = 0; video_ext_array!=null && i < video_ext_array.length(); i++) {
                JSONObject extesion_json = video_ext_array.getJSONObject(i);
                SChannelData.CryptoParam cryptoParam = new SChannelData.CryptoParam();
                cryptoParam.id = extesion_json.optInt("id");
                cryptoParam.uri = extesion_json.optString("url");
                if (tmpVideoCryptoParam != null){
                    tmpVideoCryptoParam.add(cryptoParam);
                }
            }
            JSONArray audio_ext_array = extensionJosnObject.optJSONArray("audio_ext");
            for (int i = 0; audio_ext_array!=null && i < audio_ext_array.length(); i++) {
                JSONObject extesion_json = audio_ext_array.getJSONObject(i);;
                SChannelData.CryptoParam cryptoParam = new SChannelData.CryptoParam();
                cryptoParam.id = extesion_json.optInt("id");
                cryptoParam.uri = extesion_json.optString("url");
                if (tmpAudioCryptoParam != null){
                    tmpAudioCryptoParam.add(cryptoParam);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false only for a null jinfo; parse problems are logged but still return true,
     * leaving fields after the failing one unset. A non-numeric feed_id, for example, stops before
     * feedMid and remark.
     */
    public static boolean fillStreamInfo(FeedInfo info, JSONObject jinfo) {
        if (jinfo == null)
            return false;

        try {
            info.label = jinfo.optString("mid");
            info.type = jinfo.optString("type");
            info.uploaded = jinfo.optBoolean("active");
            info.ready = jinfo.optBoolean("ready");

            info.description = jinfo.optString("description");
            // Falls back to feed_stream_description when description is missing or empty.
            if (TextUtils.isEmpty(info.description)) {
                info.description = jinfo.optString("feed_stream_description");
            }
            String feedId = jinfo.optString("feed_id");
            if (!TextUtils.isEmpty(feedId)) {
                info.feedId = new BigInteger(feedId);
            }
            info.feedMid = jinfo.optString("feed_mid");
            info.remark = jinfo.optString("feed_display");
        } catch (Exception ex) {
            Logging.e(TAG, "StreamInfo, parse:" + jinfo + ", error:" + ex.getMessage());
        }

        return true;
    }

    /**
     * Synchronous POST of appId, roomName and uId, each quoted by JSONObject.quote so quotes and
     * backslashes are escaped; execute blocks the calling thread up to the 10-second connect and
     * read timeouts.
     */
    public static Constants.RoomInfo requestRoomInfo(String appId, String roomName, String userId, String URL) {
        Constants.RoomInfo info = new Constants.RoomInfo();
        try {
            String JSON = "application/json;charset=utf-8";
            MediaType mediaType = MediaType.parse(JSON);
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
										@Override
										public Response intercept(Chain chain) throws IOException {
											// Passes each request on as an unchanged rebuilt copy.
											Request original = chain.request();
											Request request = original.newBuilder().build();
											return chain.proceed(request);
										}
                });
            OkHttpClient httpClient = httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
            RequestBody body = RequestBody.create(mediaType,
                "{\"appId\":" + JSONObject.quote(appId) + ",\"roomName\":" + JSONObject.quote(roomName)
                    + ",\"uId\":" + JSONObject.quote(userId) + "}");
            Request request = new Request.Builder().url(URL).post(body).build();
            try {
                Response response = httpClient.newCall(request).execute();
                String strResult = response.body().string();
                Logging.d(TAG, strResult);
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    String mediaServerIP = jsonObject.optString("mediaServerIP");
                    String mediaServerPort = jsonObject.optString("mediaServerPort");
                    String roomId = jsonObject.optString("roomId");
                    // Only a non-empty mediaServerIP fills the result, always with port 8188 and
                    // path /janus. Otherwise, and on any network or JSON failure, the returned
                    // RoomInfo keeps its defaults.
                    if (!mediaServerIP.isEmpty()) {
                        info.mediaServerURL = "ws://" + mediaServerIP + ":" + "8188" + "/janus";
                        info.roomID = roomId;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return info;
    }

    // KEEPALIVE
    public void startKeepTimer(final Runnable runnable, int intervalMs) {
        // Replaces any running keepalive task; KeepTimer.schedule sets the timing.
        if (keepTimer != null) {
            keepTimer.schedule(runnable, intervalMs);
            Logging.d(TAG, "startKeepTimer, per:" + intervalMs);
        }
    }

    /**
     * Cancels both the task and the Timer thread; a later startKeepTimer creates a new Timer.
     */
    public void stopKeepTimer() {
        if (keepTimer != null) {
            keepTimer.cancel();
            Logging.d(TAG, "stopKeepTimer");
        }
    }

    /**
     * Holds at most one repeating task on one Timer; both methods are synchronized, so schedule
     * and cancel from different threads do not interleave.
     */
    public static class KeepTimer {
        private Timer timer;
        private TimerTask timerTask;

        /**
         * The Timer is nulled after cancelling because a cancelled java.util.Timer rejects new
         * tasks, so schedule must build a fresh one.
         */
        public synchronized void cancel() {
            try {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public synchronized void schedule(final Runnable runnable, int intervalMs) {
            if (timer == null) {
                timer = new Timer();
            }

            // Cancelling the old task before scheduling keeps a single keepalive running on the
            // reused Timer.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            };

            // The first run comes after a third of the period, then repeats every intervalMs on
            // the Timer's background thread. For example, 3000 gives runs at 1000, 4000 and 7000
            // ms. An intervalMs of 0 or less makes Timer.schedule throw IllegalArgumentException.
            int delayMs = intervalMs / 3;
            timer.schedule(timerTask, delayMs, intervalMs);
        }
    }

    /**
     * The config is kept by reference, so later changes to it affect subsequent builds and checks.
     */
    public SignalChannelModel(SChannelData.ChannelConfig channelConfig) {
        this.channelConfig = channelConfig;
        keepTimer = new KeepTimer();
    }


    // 限流
    public static class RateLimiter {
        private static final int DEFAULT_LIMIT = 30;
        private int maxCount = DEFAULT_LIMIT;
        private int minIntervalMs = 20;

        private long lastTimeMs = 0;
        private int count = 0;

        /**
         * Non-positive arguments keep the defaults of 30 calls and 20 ms.
         */
        public RateLimiter(int max, int minIntervalMs) {
            if (max > 0) {
                this.maxCount = max;
            }
            if (minIntervalMs > 0) {
                this.minIntervalMs = minIntervalMs;
            }
        }

        /**
         * The first call is always granted; later calls are granted only when strictly more than
         * minIntervalMs has passed since the last granted one, and refusals leave lastTimeMs
         * alone. With 20 ms, calls at 1000 and 1021 are granted and one at 1015 is refused. count
         * restarts from 0 once it reaches maxCount.
         */
        public boolean tryAcquire() {
            long curMs = System.currentTimeMillis();
            if ((lastTimeMs == 0) && (count == 0)) {
                count++;
            } else {
                if (count >= maxCount) {
                    count = 0;
                }
                if (curMs > lastTimeMs + minIntervalMs) {
                    if (count < maxCount) {
                        count++;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            lastTimeMs = curMs;
            return true;
        }
    }
}
