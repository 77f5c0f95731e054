/*
 * Gathers WebRTC StatsReport entries into per-field strings and renders them either as a
 * multi-line on-screen summary or as a single log line. Callers pass every report to
 * parseStatsReport, which routes it by report type and id to a connection, bandwidth-estimate or
 * per-direction audio/video parser. Each parser overwrites only the fields whose value names it
 * finds, so a value persists across reports until a later report replaces it. Running byte totals
 * go into six MicBitrateTracker instances, and each one's bitrateString becomes a bitrate field.
 * Every method first calls PatchProxy.proxy with the class's changeQuickRedirect; when the
 * returned result is supported, that result, or an early return, replaces the method's own work.
 */
package com.dradenor.streamplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.webrtc.StatsReport;

public class RTCStatsBuilder {

    /**
     * Shared by all instances and passed into every PatchProxy.proxy call together with the
     * calling method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Connection stats.
    String _connSendBitrate;
    String _connRecvBitrate;
    String _connRtt;
    String _localCandType;
    String _remoteCandType;
    String _transportType;

    // Connection throughput stats
    MicBitrateTracker _connSendBitrateTracker = new MicBitrateTracker();
    /**
     * Each tracker is fed by a single counter: these two by googCandidatePair totals, the video
     * and audio ones below by per-ssrc totals, so connection and media rates are tracked apart.
     */
    MicBitrateTracker _connRecvBitrateTracker = new MicBitrateTracker();

    // Video stats.
    int _videoPacketReceive;
    /**
     * Whole packet totals copied from the latest video receive report, not deltas; they stay 0
     * until such a report arrives.
     */
    int _videoPacketLost;
    
    String _videoSendBitrate;
    String _videoRecvBitrate;
    String _videoSendWidth;
    String _videoSendHeight;
    String _videoRecvWidth;
    String _videoRecvHeight;
    String _videoSendFps;
    String _videoRecvFps;

    String _videoInputWidth;
    String _videoInputHeight;
    String _videoInputFps;
    String _videoOutputFps;
    String _videoDecodedFps;

    String _videoSendCodec;
    String _videoEncodeMs;
    String _videoDecodeMs;
    
    String _availableSendBw;
    String _availableRecvBw;

    String _targetEncBitrate;
    String _actualEncBitrate;

    // Video throughput stats
    MicBitrateTracker _videoSendBitrateTracker = new MicBitrateTracker();
    MicBitrateTracker _videoRecvBitrateTracker = new MicBitrateTracker();


    // Audio stats.
    int _audioPacketReceive;
    int _audioPacketLost;

    String _audioSendBitrate;
    String _audioRecvBitrate;
    String _audioSendCodec;
    String _audioRecvCodec;
    String _audioInputLevel;
    String _audioOutputLevel;
    String _audioExpandRate;
    String _audioCurrentDelay;

    // Audio throughput stats
    MicBitrateTracker _audioSendBitrateTracker = new MicBitrateTracker();
    MicBitrateTracker _audioRecvBitrateTracker = new MicBitrateTracker();


    public String statsString() {
        // When a patch redirect supports this call, its result is returned in place of the
        // formatted text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57467, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds five lines: a fixed (cpu)0% line, then connection (CN), video receive (VR), audio
        // send (AS) and audio receive (AR). String fields never set print as null and packet
        // counts as 0, so before any report the second line reads CN nullms | null->null/null |
        // (s)null | (r)null.
        return "(cpu)0%\n"
                + String.format("CN %sms | %s->%s/%s | (s)%s | (r)%s\n",
                _connRtt, _localCandType, _remoteCandType, _transportType,
                _connSendBitrate, _connRecvBitrate)
                + String.format("VR (recv) %sx%s@%sfps | (decoded)%s | (output)%sfps | %s/%s | %sms | %d/%d\n",
                _videoRecvWidth, _videoRecvHeight, _videoRecvFps, _videoDecodedFps, _videoOutputFps,
                _videoRecvBitrate, _availableRecvBw, _videoDecodeMs, _videoPacketLost, _videoPacketReceive)
                + String.format("AS %s | %s | %sv\n",
                _audioSendBitrate, _audioSendCodec, _audioInputLevel)
                + String.format("AR %s | %s | %sms | (expandrate)%s | %sv | %d/%d",
                _audioRecvBitrate, _audioRecvCodec, _audioCurrentDelay, _audioExpandRate, _audioOutputLevel, _audioPacketLost, _audioPacketReceive);
    }

    public String logStatsString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57468, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Takes the same fields in the same order as statsString, but after the first line joins
        // everything with " | " into one line with short keys such as cn:, vr: and arp:, so 3
        // video packets lost of 1200 received appear as vrp:3/1200.
        return "(cpu)0%\n"
                + String.format("cn:%sms | ct:%s->%s/%s | s:%s | r:%s | ",
                _connRtt, _localCandType, _remoteCandType, _transportType,
                _connSendBitrate, _connRecvBitrate)
                + String.format("vr: %sx%s@%sfps | decoded:%s | output:%sfps | rr:%s/%s | dt:%sms | vrp:%d/%d | ",
                _videoRecvWidth, _videoRecvHeight, _videoRecvFps, _videoDecodedFps, _videoOutputFps,
                _videoRecvBitrate, _availableRecvBw, _videoDecodeMs, _videoPacketLost, _videoPacketReceive)
                + String.format("as:%s | asc:%s | asv:%sv | ",
                _audioSendBitrate, _audioSendCodec, _audioInputLevel)
                + String.format("ar:%s | arc:%s | ad:%sms | expandrate:%s | arv:%sv | arp:%d/%d",
                _audioRecvBitrate, _audioRecvCodec, _audioCurrentDelay, _audioExpandRate, _audioOutputLevel, _audioPacketLost, _audioPacketReceive);
    }

    public void parseStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57469, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // An ssrc report needs both type ssrc and an id containing ssrc; the id then picks the
        // direction by substring, and an id containing both send and recv reaches both parsers.
        if (report.type.equals("ssrc") && report.id.contains("ssrc")) {
            // Send track ssrc.
            if (report.id.contains("send")) {
                this.parseSendSsrcStatsReport(report);
            }
            // Recv track ssrc.
            if (report.id.contains("recv")) {
                this.parseRecvSsrcStatsReport(report);
            }
        } else if (report.type.equals("VideoBwe")) {
            this.parseBweStatsReport(report);
        }  else if (report.type.equals("googCandidatePair")) {
            this.parseConnectionStatsReport(report);
        }
    }

    private void parseConnectionStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57471, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first pass looks only for googActiveConnection; if that value is missing or is not
        // exactly the text true, the method returns before touching any connection field or
        // tracker.
        String active = "";
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googActiveConnection")) {
                active = report.values[i].value;
                break;
            }
        }
        if ("true".equals(active) == false) return;
        
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googRtt")) {
                _connRtt = report.values[i].value;
            } else if (report.values[i].name.equals("googLocalCandidateType")) {
                _localCandType = report.values[i].value;
            } else if (report.values[i].name.equals("googRemoteCandidateType")) {
                _remoteCandType = report.values[i].value;
            } else if (report.values[i].name.equals("googTransportType")) {
                _transportType = report.values[i].value;
            } else if (report.values[i].name.equals("bytesReceived")) {
                // The value is the report's running byte total. Long.parseLong throws
                // NumberFormatException for non-digits, and totals above 2147483647 wrap to int.
                // The exception escapes parseStatsReport.
                int receivedByteCount = (int) Long.parseLong(report.values[i].value);
                // The tracker is updated before bitrateString is read, so the shown bitrate
                // already includes this report's total.
                _connRecvBitrateTracker.updateBitrateWithCurrentByteCount(receivedByteCount);
                _connRecvBitrate = _connRecvBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("bytesSent")) {
                int sentByteCount = (int) Long.parseLong(report.values[i].value);
                _connSendBitrateTracker.updateBitrateWithCurrentByteCount(sentByteCount);
                _connSendBitrate = _connSendBitrateTracker.bitrateString();
            } 
        }
    }

    // Dispatches a receive ssrc report to video or audio parsing.
    private void parseRecvSsrcStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57475, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // The media kind is inferred from the keys present: googFrameWidthReceived marks video and
        // audioOutputLevel marks audio. The sub-parser rescans the whole report once for each
        // matching key, and a report containing both keys is parsed as both.
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googFrameWidthReceived")) {
                this.parseVideoRecvStatsReport(report);
            } else if (report.values[i].name.equals("audioOutputLevel")) {
                this.parseAudioRecvStatsReport(report);
            }
        }
    }

    // Dispatches a send ssrc report to video or audio parsing.
    private void parseSendSsrcStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57472, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // googFrameRateSent marks a video report and audioInputLevel an audio one; a report with
        // neither key changes no field.
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googFrameRateSent")) {
                this.parseVideoSendStatsReport(report);
            }
            if (report.values[i].name.equals("audioInputLevel")) {
                this.parseAudioSendStatsReport(report);
            }
        }
    }

    private void parseVideoSendStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57474, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the raw text of each known key into its field; bytesSent here feeds the video
        // send tracker, not the connection tracker.
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googCodecName")) {
                _videoSendCodec = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameHeightInput")) {
                _videoInputHeight = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameWidthInput")) {
                _videoInputWidth = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameRateInput")) {
                _videoInputFps = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameHeightSent")) {
                _videoSendHeight = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameWidthSent")) {
                _videoSendWidth = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameRateSent")) {
                _videoSendFps = report.values[i].value;
            }
            else if (report.values[i].name.equals("googAvgEncodeMs")) {
                _videoEncodeMs = report.values[i].value;
            } else if (report.values[i].name.equals("bytesSent")) {
                int sentByteCount = (int) Long.parseLong(report.values[i].value);
                _videoSendBitrateTracker.updateBitrateWithCurrentByteCount(sentByteCount);
                _videoSendBitrate = _videoSendBitrateTracker.bitrateString();
            }
        }
    }

    private void parseVideoRecvStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57477, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googFrameHeightReceived")) {
                _videoRecvHeight = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameWidthReceived")) {
                _videoRecvWidth = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameRateReceived")) {
                _videoRecvFps = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameRateDecoded")) {
                _videoDecodedFps = report.values[i].value;
            }
            else if (report.values[i].name.equals("googFrameRateOutput")) {
                _videoOutputFps = report.values[i].value;
            }
            else if (report.values[i].name.equals("googDecodeMs")) {
                _videoDecodeMs = report.values[i].value;
            } else if (report.values[i].name.equals("bytesReceived")) {
                int receivedByteCount = (int) Long.parseLong(report.values[i].value);
                _videoRecvBitrateTracker.updateBitrateWithCurrentByteCount(receivedByteCount);
                _videoRecvBitrate = _videoRecvBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("packetsReceived")) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, which escapes
                // parseStatsReport; the parsed value is unboxed into the int field.
                _videoPacketReceive = Integer.valueOf(report.values[i].value);
            } else if (report.values[i].name.equals("packetsLost")) {
                _videoPacketLost = Integer.valueOf(report.values[i].value);
            }
        }
    }

    private void parseAudioSendStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57473, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googCodecName")) {
                _audioSendCodec = report.values[i].value;
            } else if (report.values[i].name.equals("bytesSent")) {
                // Audio byte totals go through Integer.valueOf, not Long.parseLong and a cast, so
                // a total above 2147483647 throws NumberFormatException instead of being narrowed
                // to int.
                int sentByteCount = Integer.valueOf(report.values[i].value);
                _audioSendBitrateTracker.updateBitrateWithCurrentByteCount(sentByteCount);
                _audioSendBitrate = _audioSendBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("audioInputLevel")) {
                _audioInputLevel = report.values[i].value;
            }
        }
    }

    private void parseAudioRecvStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57476, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googCodecName")) {
                _audioRecvCodec = report.values[i].value;
            } else if (report.values[i].name.equals("bytesReceived")) {
                // As on the send side, a total that does not fit in an int throws rather than
                // being narrowed.
                int receivedByteCount = Integer.valueOf(report.values[i].value);
                _audioRecvBitrateTracker.updateBitrateWithCurrentByteCount(receivedByteCount);
                _audioRecvBitrate = _audioRecvBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("googSpeechExpandRate")) {
                _audioExpandRate = report.values[i].value;
            } else if (report.values[i].name.equals("googCurrentDelayMs")) {
                _audioCurrentDelay = report.values[i].value;
            } else if (report.values[i].name.equals("audioOutputLevel")) {
                _audioOutputLevel = report.values[i].value;
            } else if (report.values[i].name.equals("packetsReceived")) {
                _audioPacketReceive = Integer.valueOf(report.values[i].value);
            } else if (report.values[i].name.equals("packetsLost")) {
                _audioPacketLost = Integer.valueOf(report.values[i].value);
            }
        }
    }

    private void parseBweStatsReport(StatsReport report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 57470, new Class[]{StatsReport.class}, Void.TYPE).isSupported) {
            return;
        }
        // No tracker state is involved: each value is parsed with Double.valueOf and formatted at
        // once by the static bitrateStringForBitrate. Non-numeric text throws
        // NumberFormatException out of parseStatsReport.
        for (int i = 0; i < report.values.length; ++i) {
            if (report.values[i].name.equals("googAvailableSendBandwidth")) {
                _availableSendBw = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));
            } else if (report.values[i].name.equals("googAvailableReceiveBandwidth")) {
                _availableRecvBw = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));
            } else if (report.values[i].name.equals("googActualEncBitrate")) {
                _actualEncBitrate = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));    
            } else if (report.values[i].name.equals("googTargetEncBitrate")) {
                _targetEncBitrate = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));    
            }
        }
    }
}
