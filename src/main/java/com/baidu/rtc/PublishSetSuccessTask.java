/*
 * Runs on the executor after the publisher's offer has been set locally. It hands the stored offer
 * to events.onLocalDescription, reports the success, answers any pending screen-share step with
 * code 0, and then clears shareScreenAction and sdpInProgress. The connection and offer are
 * reached through the PublisherSdpObserver that queued it.
 */
package com.baidu.rtc;

import com.baidu.rtc.logreport.LogReporter;
import com.baidu.rtc.logreport.ReportEvent;
import com.quavito.Logging;

/**
 * 发布者发送sdp offer
 */
public class PublishSetSuccessTask implements Runnable {

    final PublisherSdpObserver observer;
    PublishSetSuccessTask(PublisherSdpObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        // Stops before touching the connection when it is closed, destroyed or in error.
        if (observer.connection.isCloseOrError()) { return; }
        Logging.d("brtc_peerConnection", observer.connection.describe() + ",publish Local SDP set successfully@"
                + observer.timer.lapMillis() + "ms");
        // Same test as createOffer: true only when the offer text contains
        // profile-level-id=640c1f.
        boolean useEnhanced = observer.sessionDesc.end.contains("profile-level-id=640c1f");
        observer.connection.events.onLocalDescription(observer.sessionDesc,
                observer.connection.peerId, useEnhanced, observer.connection);

        LogReporter.report(ReportEvent.PUBLISHER_SET_LOCAL_SDP_SUCCESS,
                new Object[]{"SDPObserver-onSetSuccess-Executor-run"});
                if (observer.connection.events != null) {
                    if (observer.connection.shareScreenAction
                            == JanusConnection.SourceFrom.SHARE_SCREEN_START) {
                        observer.connection.events.onShareScreenStart(0, "");
                    } else if (observer.connection.shareScreenAction
                            == JanusConnection.SourceFrom.SHARE_SCREEN_STOP) {
                        observer.connection.events.onShareScreenStop(0, "");
                    }
                }

        // Reset even when events is null, so the next negotiation starts with no pending step.
        observer.connection.shareScreenAction = JanusConnection.SourceFrom.NONE;
        observer.connection.sdpInProgress = false;
    }
}
