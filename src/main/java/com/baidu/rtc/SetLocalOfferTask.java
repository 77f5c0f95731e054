/*
 * Runs on the executor to set the publisher's newly created offer locally, after checking that the
 * connection has not been disposed, lost or flagged with an error.
 */
package com.baidu.rtc;

import com.baidu.rtc.logreport.LogReporter;
import com.baidu.rtc.logreport.ReportEvent;
import com.quavito.Logging;
import com.quavito.SessionDescription;

/**
 * 设置本地 sdp offer 任务
 */
public class SetLocalOfferTask implements Runnable {

    final PublisherSdpObserver observer;
    final SessionDescription description;
    SetLocalOfferTask(PublisherSdpObserver observer, SessionDescription description) {
        this.observer = observer;
        this.description = description;
    }

    @Override
    public void run() {
        if (observer.connection.destroyed) {
            Logging.w("brtc_peerConnection", "createOfferSdp onCreateSuccess:" + observer.connection.describe()
                    + " isDestroy, " + observer.connection.destroyed);
            return;
        }
        // Returns without a log line when the connection is gone or has failed.
        if (observer.connection.peerConnection == null
                || observer.connection.hasError) { return; }

        LogReporter.report(ReportEvent.PUBLISHER_SET_LOCAL_SDP_START,
                new Object[]{"SDPObserver-onCreateSuccess-Executor-run"});
        Logging.d("brtc_peerConnection", "isPublisher:" + observer.connection.describe()
                + ", createOffer Set local SDP from " + description.sep + " id:"
                + observer.connection.peerId + "@" + observer.timer.lapMillis() + "ms");
        // Passes the connection's shared offerObserver, whose onSetSuccess then queues
        // PublishSetSuccessTask; the stopwatch lap above gives the executor wait.
        observer.connection.peerConnection.ke(observer.connection.offerObserver, description);
    }

}
