/*
 * Adapts the plugin-facing player interface onto an SDK player kept in one field, translating
 * parameters, enums and callbacks between the two type families. initPlayer creates that player
 * and has to run first: until then every control method returns false and does nothing, and
 * getPlayerState reports idle. SDK events reach the plugin through an adapter from
 * buildBRTCPlayerEvents, which converts states and wraps stats payloads before forwarding. Views
 * from createVideoView are the only kind setSurfaceView actually hands to the player.
 */
package com.baidu.rtc.nps.entry;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

import com.baidu.rtc.RTCVideoView;
import com.baidu.rtc.nps.plugin.callback.RTLPlayerEvents;
import com.baidu.rtc.nps.plugin.data.RTLPlayerParameters;
import com.baidu.rtc.nps.plugin.entry.IRtcPlayerEntry;
import com.baidu.rtc.nps.plugin.entry.IRtcVideoViewEntry;
import com.baidu.rtc.player.BRTCPlayer;
import com.baidu.rtc.player.BRTCPlayerEvents;
import com.baidu.rtc.player.BRTCPlayerImpl;
import com.baidu.rtc.player.BRTCPlayerParameters;
import com.baidu.rtc.player.PlayTimeStatistician;
import com.baidu.rtc.player.stats.BRTCStatsReport;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class RtcPlayerEntryImpl implements IRtcPlayerEntry {
    /**
     * Null until initPlayer runs, and each initPlayer call assigns a fresh instance here; every
     * other method reads it and bails out with false or idle while it is null.
     */
    BRTCPlayer           mBRTCPlayer;

    @Override
    public PlayerState getPlayerState() {
        if (null == mBRTCPlayer) {
            return PlayerState.STATE_IDLE;
        }

        return getPlayerState(mBRTCPlayer.getPlayerState());
    }

    /**
     * Maps SDK states to plugin states name for name, so adding a state on either side means
     * adding a case here. The state must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    public  PlayerState getPlayerState(BRTCPlayer.PlayerState state) {
        PlayerState _state = PlayerState.STATE_IDLE;

        switch (state) {
            case STATE_INITIALIZED:
                _state = PlayerState.STATE_INITIALIZED;
                break;

            case STATE_PREPARING:
                _state = PlayerState.STATE_PREPARING;
                break;

            case STATE_PREPARED:
                _state = PlayerState.STATE_PREPARED;
                break;

            case STATE_STARTED:
                _state = PlayerState.STATE_STARTED;
                break;

            case STATE_PLAYING:
                _state = PlayerState.STATE_PLAYING;
                break;

            case STATE_STOPPED:
                _state = PlayerState.STATE_STOPPED;
                break;

            case STATE_PAUSED:
                _state = PlayerState.STATE_PAUSED;
                break;

            case STATE_RELEASEING:
                _state = PlayerState.STATE_RELEASEING;
                break;

            case STATE_ERROR:
                _state = PlayerState.STATE_ERROR;
                break;

            case STATE_IDLE:
                _state = PlayerState.STATE_IDLE;
                break;

            // Reached only by SDK values with no case above, which are reported as idle rather
            // than failing.
            default:
                _state = PlayerState.STATE_IDLE;
                break;
        }

        return _state;
    }

    /**
     * The captured events may be null, as initPlayer allows; every callback then checks it and
     * silently drops the event, so the SDK always gets a usable observer.
     */
    private BRTCPlayerEvents buildBRTCPlayerEvents(RTLPlayerEvents events) {
        return new BRTCPlayerEvents() {

            @Override
            public void onPlayerStateChanged(BRTCPlayer.PlayerState state) {
                if (null != events) {
                    // The qualified this selects the outer class's mapping overload, so the plugin
                    // receives its own enum instead of the SDK's.
                    events.onPlayerStateChanged(RtcPlayerEntryImpl.this.getPlayerState(state));
                }
            }

            @Override
            public void onResolutionChanged(int width, int height) {
                if (null != events) {
                    events.onResolutionChanged(width, height);
                }
            }

            @Override
            public void onFirstFrameRendered() {
                if (null != events) {
                    events.onFirstFrameRendered();
                }
            }

            @Override
            public void onSEIRecv(ByteBuffer message) {
                if (null != events) {
                    events.onSEIRecv(message);
                }
            }

            @Override
            public void onRemoteData(ByteBuffer message) {
                if (null != events) {
                    events.onRemoteData(message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != events) {
                    events.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onInfoUpdated(int infoType, Object infoValue) {
                if (null != events) {
                    // Wrap SDK stats objects into their plugin-facing counterparts
                    switch (infoType) {

                        // The casts assume the payload for these info types is the matching SDK
                        // stats object; any other payload type would throw ClassCastException.
                        // Reassigning infoValue lets the single forward call below serve wrapped
                        // and unwrapped cases alike.
                        case 1003:
                        case 1016:
                            infoValue = new RtlStatsReportImpl((BRTCStatsReport)infoValue);
                            break;

                        case 1008:
                            infoValue = new RtlPlayTimeStatisticianImpl((PlayTimeStatistician)infoValue);
                            break;

                        default:
                            break;
                    }
                    // Info types not listed above pass through with their original payload
                    // untouched.
                    events.onInfoUpdated(infoType, infoValue);
                }
            }

            @Override
            public void onRemoteStreamStats(boolean audioAvailable, boolean videoAvailable, BigInteger streamId) {
                if (null != events) {
                    events.onRemoteStreamStats(audioAvailable, videoAvailable, streamId);
                }
            }
        };
    }

    /**
     * Copies the plugin parameters field by field into a new SDK parameter object; params must be
     * non-null because it is dereferenced on the first line. Any new parameter has to be added
     * here or it will never reach the SDK.
     */
    private BRTCPlayerParameters buildBRTCPlayerParameters(final RTLPlayerParameters params) {
        BRTCPlayerParameters playerParam = new BRTCPlayerParameters();
        playerParam.setCuid(params.getCuid());
        playerParam.setPullUrl(params.getPullUrl());
        playerParam.setSignalingMode(getSignalingMode(params.getSignalingMode()));
        playerParam.setEnableDebug(params.getEnableDebug());
        playerParam.setAutoPlay(params.isAutoPlay());
        playerParam.setEnableEncrypt(params.isEnableEncrypt());
        playerParam.setLinkHealthDetectIntervalMs(params.getLinkHealthDetectIntervalMs());
        playerParam.setStreamingInterruptDetectIntervalMs(params.getStreamingInterruptDetectInterval());
        playerParam.setEnableFirstFrameReconnect(params.isEnableFirstFrameReconnect());
        playerParam.setBaseDelayMs(params.getBaseDelayMs());
        playerParam.setEnableExternalRender(params.isEnableExternalRender());
        playerParam.setEnableStatsReport(params.isEnableStatsReport());
        playerParam.setStatsReportIntervalMs(params.getStatsReportIntervalMs());
        playerParam.setEnableVideoBFrame(params.isbEnableVideoBFrame());
        playerParam.setVideoDecodeFormat(params.getVideoDecodeFormat());
        playerParam.setAudioDecodeFormat(params.getAudioDecodeFormat());
        playerParam.setMediaServerIp(params.getMediaServerIp());
        playerParam.setMediaServerPort(params.getMediaServerPort());

        return playerParam;
    }

    /**
     * Unmatched modes become UNKNOWN, but a null mode throws from the switch before that default
     * is reached.
     */
    private BRTCPlayerParameters.SignalingMode getSignalingMode(final RTLPlayerParameters.SignalingMode sigMode) {
        BRTCPlayerParameters.SignalingMode mode = BRTCPlayerParameters.SignalingMode.UNKNOWN;

        switch (sigMode) {
            case HTTP_RTL:
                mode = BRTCPlayerParameters.SignalingMode.HTTP_RTL;
                break;

            case UDP_RTL:
                mode = BRTCPlayerParameters.SignalingMode.UDP_RTL;
                break;

            case UDP_MINISDP:
                mode = BRTCPlayerParameters.SignalingMode.UDP_MINISDP;
                break;

            default:
                mode = BRTCPlayerParameters.SignalingMode.UNKNOWN;
                break;
        }

        return mode;
    }

    /**
     * As in the other control methods, true only means the call was forwarded to the player, not
     * that the SDK succeeded.
     */
    @Override
    public boolean changeSurfaceSize(int width, int height) {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.changeSurfaceSize(width, height);
        return true;
    }

    /**
     * Needs no player, so views can be created before initPlayer and attached later via
     * setSurfaceView.
     */
    @Override
    public IRtcVideoViewEntry createVideoView() {
        return new RtcVideoViewEntryImp();
    }

    @Override
    public boolean destroyExternalSurface(Surface surface) {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.destroyExternalSurface(surface);
        return true;
    }

    /**
     * Before initPlayer this returns false, which callers cannot tell apart from a stream without
     * audio.
     */
    @Override
    public boolean hasAudio() {
        if (null == mBRTCPlayer) {
            return false;
        }

        return mBRTCPlayer.hasAudio();
    }

    @Override
    public boolean hasVideo() {
        if (null == mBRTCPlayer) {
            return false;
        }

        return mBRTCPlayer.hasVideo();
    }

    /**
     * Constructs the player first so later methods stop short-circuiting, then hands over
     * converted parameters and the event adapter. The long returned by the SDK is passed back
     * unchanged.
     */
    @Override
    public long initPlayer(Context ctx, EGLContext sharedContext, RTLPlayerParameters initParams, RTLPlayerEvents events) {
        mBRTCPlayer = new BRTCPlayerImpl(ctx, sharedContext);

        BRTCPlayerParameters params = buildBRTCPlayerParameters(initParams);
        BRTCPlayerEvents _events = buildBRTCPlayerEvents(events);

        return mBRTCPlayer.initPlayer(params, _events);
    }

    @Override
    public boolean pausePlay() {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.pausePlay();
        return true;
    }


    @Override
    public boolean prepareAsync() {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.prepareAsync();
        return true;
    }

    /**
     * The field keeps its reference after release, so later calls here are still forwarded to the
     * same player object.
     */
    @Override
    public boolean releasePlayer() {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.releasePlayer();
        return true;
    }

    @Override
    public boolean resumePlay() {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.resumePlay();
        return true;
    }

    /**
     * Unlike initPlayer, a null observer is rejected here and returns false. A fresh adapter
     * replaces whichever observer the player held.
     */
    @Override
    public boolean setEventObserver(RTLPlayerEvents events) {
        if (null == mBRTCPlayer || null == events) {
            return false;
        }

        BRTCPlayerEvents _events = buildBRTCPlayerEvents(events);
        mBRTCPlayer.setEventObserver(_events);

        return true;
    }

    @Override
    public boolean setExternalSurface(Surface surface) {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.setExternalSurface(surface);
        return true;
    }

    @Override
    public boolean setPlayWhenReady(boolean playWhenReady) {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.setPlayWhenReady(playWhenReady);
        return true;
    }

    /**
     * Only the fill value maps to fill; every other value, including any added later, becomes fit.
     * A null scalingType throws from the switch.
     */
    @Override
    public boolean setScalingType(IRtcVideoViewEntry.ScalingType scalingType) {
        if (null == mBRTCPlayer) {
            return false;
        }

        switch (scalingType) {
            case SCALE_ASPECT_FILL:
                mBRTCPlayer.setScalingType(RTCVideoView.ScalingType.SCALE_ASPECT_FILL);
                break;

            default:
                mBRTCPlayer.setScalingType(RTCVideoView.ScalingType.SCALE_ASPECT_FIT);
                break;
        }

        return true;
    }


    @Override
    public boolean setStreamUri(String streamUri) {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.setStreamUri(streamUri);
        return true;
    }

    /**
     * A view of any other implementation is ignored without error and the method still returns
     * true, so callers cannot detect that nothing was attached.
     */
    @Override
    public boolean setSurfaceView(IRtcVideoViewEntry surfaceView) {
        if (null == mBRTCPlayer) {
            return false;
        }

        // The unwrap works only for this module's own view class, because the SDK player takes its
        // concrete RTCVideoView.
        if (surfaceView instanceof RtcVideoViewEntryImp) {
            RTCVideoView view = ((RtcVideoViewEntryImp)surfaceView).getVideoView();
            mBRTCPlayer.setSurfaceView(view);
        }
        return true;
    }

    /**
     * The volume is forwarded as given; no range is checked here.
     */
    @Override
    public boolean setVolume(double volume) {
        if (null == mBRTCPlayer) {
            return false;
        }
        mBRTCPlayer.setVolume(volume);
        return true;
    }

    /**
     * With auto-play or playWhenReady configured, the SDK may start playing without this call;
     * this only forwards an explicit start request.
     */
    @Override
    public boolean startPlay() {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.startPlay();
        return true;
    }

    @Override
    public boolean stopPlay() {
        if (null == mBRTCPlayer) {
            return false;
        }

        mBRTCPlayer.stopPlay();
        return true;
    }
}
