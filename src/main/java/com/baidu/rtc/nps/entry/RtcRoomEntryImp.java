/*
 * Adapts the plugin-facing room interface onto one BaiduRtcRoom instance, converting plugin data
 * types (login options, room config, parameter settings, audio samples, view entries) into the
 * SDK's own types before delegating. The room must first be created through initWithAppId or
 * initWithConfig. Until then, and after destroy, most operations do nothing and return false or
 * null. Login records the room name, user id and display name in a ContextParams holder, and that
 * user id is later reported with first-frame events from the local view. Audio frames and events
 * come from the SDK through this object or a proxy, and are converted and passed on to the plugin
 * observer or handler.
 */
package com.baidu.rtc.nps.entry;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;

import com.baidu.rtc.BaiduRtcRoom;
import com.baidu.rtc.RTCAudioSamples;
import com.baidu.rtc.RTCVideoView;
import com.baidu.rtc.model.Constants;
import com.baidu.rtc.nps.entry.utils.RtcEventHandlerProxy;
import com.baidu.rtc.nps.entry.utils.RtcRoomEntryUtils;
import com.baidu.rtc.nps.plugin.callback.IRtcEventHandler;
import com.baidu.rtc.nps.plugin.data.RtcParameterSettings;
import com.baidu.rtc.nps.plugin.entry.IRtcRoomEntry;
import com.baidu.rtc.nps.plugin.entry.IRtcVideoViewEntry;
import com.baidu.rtc.video.IRTCVideoSink;

public class RtcRoomEntryImp implements IRtcRoomEntry, Constants.IAudioFrameObserve{
    /**
     * The underlying SDK room. It is null before initialization and after destroy, and that null
     * state is what nearly every method checks first.
     */
    private BaiduRtcRoom mRtcRoom = null;
    private static final String TAG = "RtcRoomEntryImp";
    /**
     * Proxy around the plugin handler given to setBaiduRtcEventHandler. The local view's
     * first-frame listener also reads it, so events go nowhere while it is null.
     */
    private RtcEventHandlerProxy mEventHandler = null;

    /**
     * Identity from the latest login attempt made while a room existed. The fields are written
     * before the SDK login call, so they keep their new values even when that call returns false.
     */
    private RtcRoomEntryImp.ContextParams mContextParams = new RtcRoomEntryImp.ContextParams();

    /**
     * Plugin observer that receives converted audio frames. While it is null, the four frame
     * callbacks drop every frame.
     */
    private com.baidu.rtc.nps.plugin.data.Constants.IAudioFrameObserve mAudioFrameObs = null;

    /**
     * With no room, returns false and leaves the stored identity unchanged. Otherwise it returns
     * whatever the SDK login returns.
     */
    public boolean loginRtcRoomWithRoomName(String roomName, long userId, String displayName) {
        if(this.mRtcRoom != null) {
            this.mContextParams.roomName = roomName;
            this.mContextParams.userId = userId;
            this.mContextParams.displayName = displayName;
            return this.mRtcRoom.loginRtcRoomWithRoomName(roomName, userId, displayName);
        }else {
            return false;
        }
    }

    /**
     * When a room exists, options must not be null, because its fields are read directly.
     */
    public boolean loginRtcRoomWithRoomName(String roomName, long userId, String displayName, com.baidu.rtc.nps.plugin.data.Constants.LoginOptions options) {
        if(this.mRtcRoom != null) {
            this.mContextParams.roomName = roomName;
            this.mContextParams.userId = userId;
            this.mContextParams.displayName = displayName;

            // Only isCompulsive and roleType are copied into the SDK's own options type.
            Constants.LoginOptions opts = new Constants.LoginOptions();
            opts.isCompulsive = options.isCompulsive;
            opts.roleType = options.roleType;
            return this.mRtcRoom.loginRtcRoomWithRoomName(roomName, userId, displayName, opts);
        }else {
            return false;
        }
    }

    /**
     * Tears down in this order: the room, then the event proxy (reset before it is dropped), then
     * the audio observer. Always returns true, even if nothing was initialized, and leaves the
     * object ready for a new init call.
     */
    public boolean destroy() {
        if(this.mRtcRoom != null) {
            this.mRtcRoom.destroy();
            this.mRtcRoom = null;
        }

        if(this.mEventHandler != null) {
            this.mEventHandler.reset();
            this.mEventHandler = null;
        }

        if(this.mAudioFrameObs != null) {
            this.mAudioFrameObs = null;
        }

        return true;
    }

    /**
     * Returns true once the request is handed to the room. The SDK's own outcome is not reflected,
     * and the same holds for the other guarded pass-through methods below.
     */
    public boolean disbandRoom() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.disbandRoom();
            return true;
        }
    }

    public boolean enableMicCapture(boolean enable) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.enableMicCapture(enable);
            return true;
        }
    }

    /**
     * Needs no room, because the level is computed entirely by the utility class from the plugin
     * sample type.
     */
    public int getAudioSampleLevel(com.baidu.rtc.nps.plugin.data.Constants.RTCAudioSamples samples) {
        return RtcRoomEntryUtils.getAudioLevel(samples);
    }

    /**
     * Only creates a room when none exists. A second call while a room is live returns false and
     * keeps the existing room.
     */
    public boolean initWithAppId(Context context, String appId, String tokenStr) {
        if(this.mRtcRoom == null) {
            this.mRtcRoom = BaiduRtcRoom.initWithAppID(context, appId, tokenStr);
            return true;
        }else {
            return false;
        }
    }

    /**
     * The config must not be null. Context, appId and tokenStr go to the SDK constructor, and
     * shareContext, initialAudioManager, cpuType and isEnableSoLaterLoad are copied field by
     * field.
     */
    public boolean initWithConfig(com.baidu.rtc.nps.plugin.data.Constants.BaiduRtcRoomConfig config) {
        if(this.mRtcRoom == null) {
            Constants.BaiduRtcRoomConfig room_config = new Constants.BaiduRtcRoomConfig(config.context, config.appId, config.tokenStr);
            room_config.shareContext = config.shareContext;
            room_config.initialAudioManager = config.initialAudioManager;
            room_config.cpuType = config.cpuType;
            room_config.isEnableSoLaterLoad = config.isEnableSoLaterLoad;
            this.mRtcRoom = BaiduRtcRoom.initWithConfig(room_config);
            return true;
        }else {
            return false;
        }
    }

    public boolean kickOffUserWithId(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.kickOffUserWithId(userId);
            return true;
        }
    }

    /**
     * Unlike most methods here, returns the SDK's own logout result rather than a fixed true, and
     * returns false when no room exists.
     */
    public boolean logout() {
        boolean result = false;
        if(this.mRtcRoom != null) {
            result = this.mRtcRoom.logoutRtcRoom();
        }

        return result;
    }

    public boolean muteCamera(boolean enable) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.muteCamera(enable);
            return true;
        }
    }

    public boolean muteMicphone(boolean enable) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.muteMicphone(enable);
            return true;
        }
    }

    public boolean muteSpeaker(boolean enable) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.muteSpeaker(enable);
            return true;
        }
    }

    /**
     * The SDK calls this and the three callbacks below only after registerAudioFrameObserver has
     * passed this object to it. Each sample is converted to the plugin type only when an observer
     * is set, so no conversion work is done without one.
     */
    @Override
    public void onMixedAudioFrame(RTCAudioSamples samples) {
        if(this.mAudioFrameObs == null)return;

        this.mAudioFrameObs.onMixedAudioFrame(RtcRoomEntryUtils.convertAudioSample(samples));
    }

    @Override
    public void onPlaybackAudioFrame(RTCAudioSamples samples) {
        if(this.mAudioFrameObs == null)return;

        this.mAudioFrameObs.onPlaybackAudioFrame(RtcRoomEntryUtils.convertAudioSample(samples));
    }

    @Override
    public void onRecordAudioFrame(RTCAudioSamples samples) {
        if(this.mAudioFrameObs == null)return;

        this.mAudioFrameObs.onRecordAudioFrame(RtcRoomEntryUtils.convertAudioSample(samples));
    }

    @Override
    public void onRecordProcessedAudioFrame(RTCAudioSamples samples) {
        if(this.mAudioFrameObs == null)return;

        this.mAudioFrameObs.onRecordProcessedAudioFrame(RtcRoomEntryUtils.convertAudioSample(samples));
    }

    /**
     * Registers this object, not the plugin observer, with the SDK so that frames pass through the
     * conversion callbacks above. In the non-null case, registration comes before the field is
     * set, so a frame arriving in between is dropped by the null checks. Passing null clears the
     * observer and unregisters from the SDK.
     */
    public boolean registerAudioFrameObserver(com.baidu.rtc.nps.plugin.data.Constants.IAudioFrameObserve observer) {
        if(this.mRtcRoom == null) {
            return false;
        }

        if(observer != null) {
            this.mRtcRoom.registerAudioFrameObserver(this);
            this.mAudioFrameObs = observer;
        }else {
            this.mAudioFrameObs = null;
            this.mRtcRoom.registerAudioFrameObserver(null);
        }
        return true;
    }

    public boolean removeLocalDisplay() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.removeLocalDisplay();
            return true;
        }
    }

    public boolean removeRemoteDisplay(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.removeRemoteDisplay(userId);
            return true;
        }
    }

    public boolean sendDataMessage(String msg, boolean broadcast) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.sendDataMessage(msg, broadcast);
            return true;
        }
    }

    /**
     * Same guard pattern: without a room the message is not sent and the method returns false.
     */
    public boolean sendMessageToUser(String msg, long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.sendMessageToUser(msg, userId);
        	return true;
        }
    }

    /**
     * A non-null handler is wrapped in a new proxy, which replaces the stored one and is given to
     * the SDK. Passing null resets the stored proxy but keeps the reference, and passes null to
     * the SDK. Without a room, the handler is not stored at all.
     */
    public boolean setBaiduRtcEventHandler(IRtcEventHandler handler) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            RtcEventHandlerProxy proxy = null;
            if(handler != null) {
                proxy = new RtcEventHandlerProxy(handler);
                this.mEventHandler = proxy;
            }else if(this.mEventHandler != null) {
                mEventHandler.reset();
            }
            this.mRtcRoom.setBaiduRtcEventHandler(proxy);
            return true;
        }
    }

    public boolean setCameraID(int id) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.setCameraID(id);
            return true;
        }
    }

    public boolean setEnableSpeakerphone(boolean enable) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.setEnableSpeakerphone(enable);
            return true;
        }
    }

    /**
     * Attached only to local views in setLocalDisplay. It passes the two frame values i and i1 on
     * unchanged, together with the user id from the last login. Nothing is reported while no event
     * handler is set.
     */
    IRTCVideoSink.VideoFrameListener videoFrameListener = new IRTCVideoSink.VideoFrameListener() {
        @Override
        public void onFrame(int i, int i1) {
            if (mEventHandler == null) {
                return;
            }
            mEventHandler.onFirstVideoFrame(mContextParams.userId, i, i1);
        }
    };

    /**
     * Accepts only entries of this package's RtcVideoViewEntryImp. Any other implementation
     * returns false without changing the display, and null clears the local display. The entry
     * must already have had init called, since its view is dereferenced to attach the first-frame
     * listener.
     */
    public boolean setLocalDisplay(IRtcVideoViewEntry entry){
        if(this.mRtcRoom == null) {
            Log.i(TAG, "setLocalDisplay, RtcRoom = null!");
            return false;
        }else {
            RTCVideoView renderView = null;
            if(entry == null) {
                this.mRtcRoom.setLocalDisplay(null);
            }else if(entry instanceof RtcVideoViewEntryImp) {
                Log.i(TAG, "setLocalDisplay, entry:" + entry);
                renderView = ((RtcVideoViewEntryImp) entry).getVideoView();
                renderView.setFirstFrameEventListener(videoFrameListener);
                this.mRtcRoom.setLocalDisplay(renderView);
            }else {
                return false;
            }
            return true;
        }
    }

    public boolean setParamsSettings(RtcParameterSettings rtcParameterSettings) {
        if(this.mRtcRoom == null) {
            return false;
        }

        // The plugin settings are converted first, then applied under RTC_PARAM_SETTINGS_ALL
        // rather than by a single setting type.
        com.baidu.rtc.RtcParameterSettings params = RtcRoomEntryUtils.convertToRsp(rtcParameterSettings);
        this.mRtcRoom.setParamSettings(params, com.baidu.rtc.RtcParameterSettings.RtcParamSettingType.RTC_PARAM_SETTINGS_ALL);


        return true;
    }

    public boolean setPlaybackVolume(int volume) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.setPlaybackVolume(volume);
            return true;
        }
    }

    /**
     * Same acceptance rules as setLocalDisplay, but no first-frame listener is attached to remote
     * views.
     */
    public boolean setRemoteDisplay(IRtcVideoViewEntry entry, long userId){
        if(this.mRtcRoom == null) {
            Log.i(TAG, "setRemoteDisplay, RtcRoom = null!");
            return false;
        }else {
            if(entry == null) {
                this.mRtcRoom.setRemoteDisplay(null, userId);
            }else if(entry instanceof  RtcVideoViewEntryImp) {
                Log.i(TAG, "setRemoteDisplay, entry:" + entry);
                this.mRtcRoom.setRemoteDisplay(((RtcVideoViewEntryImp)entry).getVideoView(), userId);
            }else {
                return false;
            }
            return true;
        }
    }

    /**
     * A static SDK switch, so it works whether or not a room exists.
     */
    public void setVerbose(boolean verbose) {
        BaiduRtcRoom.setVerbose(verbose);
    }

    /**
     * Returns null rather than false when no room exists, because the result is an EGLContext.
     */
    public EGLContext shareContext() {
        if(this.mRtcRoom == null) {
            return null;
        }else {
            return this.mRtcRoom.shareContext();
        }
    }

    public boolean shutUpUserWithId(long userId, boolean isShutup) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.shutUpUserWithId(userId, isShutup);
            return true;
        }
    }

    public boolean startPreview() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.startPreview();
            return true;
        }
    }

    public boolean startPublish() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.startPublish();
            return true;
        }
    }

    public boolean startVideoPublish() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.startVideoPublish();
            return true;
        }
    }

    public boolean stopPreview() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopPreview();
            return true;
        }
    }

    public boolean stopPublish() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopPublish();
            return true;
        }
    }

    public boolean stopSubscribeAllRemoteAudioStreams() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopSubscribeAllRemoteAudioStreams();
            return true;
        }
    }

    public boolean stopSubscribeAllRemoteVideoStreams() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopSubscribeAllRemoteVideoStreams();
            return true;
        }
    }

    public boolean stopSubscribeAudioStreaming(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopSubscribeAudioStreaming(userId);
            return true;
        }
    }

    public boolean stopSubscribeStreaming(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopSubscribeStreaming(userId);
            return true;
        }
    }

    public boolean stopSubscribeVideoStreaming(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopSubscribeVideoStreaming(userId);
            return true;
        }
    }

    public boolean stopVideoPublish() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.stopVideoPublish();
            return true;
        }
    }

    public boolean subscribeAllRemoteVideoStreams() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.subscribeAllRemoteVideoStreams();
            return true;
        }
    }

    public boolean subscribeAudioStreaming(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.subscribeAudioStreaming(userId);
            return true;
        }
    }

    public boolean subscribeStreaming(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.subscribeStreaming(userId);
            return true;
        }
    }

    public boolean subscribeVideoStreaming(long userId) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.subscribeVideoStreaming(userId);
            return true;
        }
    }

    public boolean switchCamera() {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.switchCamera();
            return true;
        }
    }

    public boolean switchRole(int role) {
        if(this.mRtcRoom == null) {
            return false;
        }else {
            this.mRtcRoom.switchRole(role);
            return true;
        }
    }

    /**
     * Static SDK query that needs no room.
     */
    public String version() {
        return BaiduRtcRoom.version();
    }

    /**
     * Each call returns a new entry whose view is not yet created. The caller must call
     * init(Context) before passing it to setLocalDisplay or setRemoteDisplay.
     */
    public IRtcVideoViewEntry videoView() {
        return new RtcVideoViewEntryImp();
    }

    /**
     * Mutable holder with package-visible fields. The login methods write these fields, and the
     * first-frame listener reads userId.
     */
    public static class ContextParams {
        String roomName;
        long userId;
        String displayName;

        ContextParams() {}
    }
}
