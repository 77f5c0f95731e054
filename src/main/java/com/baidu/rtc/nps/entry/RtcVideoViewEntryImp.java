/*
 * Wraps one RTCVideoView for the plugin side. init creates the view, and the room adapter reads it
 * through a package-private getter. Until init runs, getRenderView returns null and the setters
 * return false. Plugin scaling types and callbacks are translated into their SDK and WebRTC
 * counterparts.
 */
package com.baidu.rtc.nps.entry;

import android.content.Context;
import android.view.View;

import com.baidu.rtc.RTCVideoView;
import com.baidu.rtc.nps.plugin.entry.IRtcVideoViewEntry;
import com.baidu.rtc.snapshot.SnapShotHelper;
import org.webrtc.RendererCommon;

public class RtcVideoViewEntryImp implements IRtcVideoViewEntry {
    private RTCVideoView mVideoView = null;

    public View getRenderView() {
        return this.mVideoView;
    }

    /**
     * Package-private, so only the room adapter can reach the concrete view. Returns null before
     * init.
     */
    RTCVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * Only the first call creates the view. Later calls return false and keep the existing view.
     */
    public boolean init(Context context) {
        if(this.mVideoView == null) {
            this.mVideoView = new RTCVideoView(context);
            return true;
        }else {
            return false;
        }
    }

    public boolean setStuckInterval(int stuckInterval) {
        if(this.mVideoView == null) {
            return false;
        }else {
            this.mVideoView.setStuckInterval(stuckInterval);
            return true;
        }
    }

    /**
     * Only the two aspect types are mapped. Any other value returns true without changing the
     * view's scaling.
     */
    public boolean setVideoScaleType(ScalingType scaleType) {
        if(this.mVideoView == null) {
            return false;
        }else {
            RendererCommon.ScalingType type = null;
            if(scaleType == ScalingType.SCALE_ASPECT_FILL) {
                type = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
            }else if(scaleType == ScalingType.SCALE_ASPECT_FIT){
                type = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
            }else {
                return true;
            }

            this.mVideoView.setScalingType(type);
            return true;
        }
    }

    /**
     * A null callback still installs a wrapper, which then ignores stuck events.
     */
    public boolean setVideoStuckCallback(final OnVideoStuckCallback callback) {
        if(this.mVideoView == null) {
            return false;
        }else {
            this.mVideoView.setVideoStuckCallback(new RTCVideoView.OnVideoStuckCallback() {
                @Override
                public void onVideoStuck(long milliseconds) {
                    if(callback != null) {
                        callback.onVideoStuck(milliseconds);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Unlike the other methods, there is no init check here. Each call builds a new SnapShotHelper
     * around the current view, and the result and path are passed on only when a callback is
     * given.
     */
    public void takeSnapShot(final String path, final SnapShotCallback callback) {
        SnapShotHelper snapShotHelper = new SnapShotHelper(mVideoView);
        snapShotHelper.takeSnapShot(path, new com.baidu.rtc.snapshot.SnapShotCallback(){
            @Override
            public void onSnapShotTake(boolean result, String path) {
                if(callback != null) {
                    callback.onSnapShotTake(result, path);
                }
            }
        });
    }
}
