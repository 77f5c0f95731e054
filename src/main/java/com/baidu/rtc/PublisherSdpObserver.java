/*
 * Observer for the publisher's shared offer, used both when the offer is created and when it is
 * set locally. A created offer is copied and queued as SetLocalOfferTask, which sets it with this
 * same observer, and the resulting onSetSuccess queues PublishSetSuccessTask. Create and set
 * failures go to the connection's failure handlers, and any exception they throw is printed.
 */
package com.baidu.rtc;

import com.baidu.rtc.logreport.LogReporter;
import com.baidu.rtc.logreport.ReportEvent;
import com.quavito.Logging;
import com.quavito.SessionDescription;

/**
 * 创建sdp offer
 * 本端信令发送者
 */
public class PublisherSdpObserver extends JanusConnection.SdpObserverImpl {

    /**
     * The owning connection, read by both queued tasks.
     */
    final JanusConnection connection;

    PublisherSdpObserver(JanusConnection connection, int actionType) {
        super(actionType);
        this.connection = connection;
    }

    @Override
    public void onCreateFailure(String msg) {
        super.onCreateFailure(msg);
        try { //创建信令，连接 失败
            connection.handleCreateSdpFailure(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建信令，连接 成功
    @Override
    public void onCreateSuccess(final SessionDescription sdp) {
        // The base call stores the offer in sessionDesc, which PublishSetSuccessTask later sends.
        super.onCreateSuccess(sdp);
        Logging.d("brtc_peerConnection", connection.describe() + ",status:" + status
                + ", onCreateSuccess, sdp:" + sessionDesc.end);
        LogReporter.report(ReportEvent.PUBLISHER_CREATER_OFFER_SUCCESS,
                new Object[]{"SDPObserver-onCreateSuccess"});

        String sdpString = sdp.end;
        final SessionDescription localSdp = new SessionDescription(sdp.sep, sdpString);
        // Nothing is queued once the executor is shut down or the connection is disposed; the
        // offer is then only logged as dropped.
        if (!connection.executor.isShutdown() && !connection.destroyed) {
            // Restarts the stopwatch so SetLocalOfferTask logs only the executor wait.
            timer.lapMillis();
            connection.executor.execute(new SetLocalOfferTask(this, localSdp));
        } else {
            Logging.w("brtc_peerConnection", "createOfferSdp onCreateSuccess:" + connection.describe()
                    + " executor is already shutdown, " + connection.destroyed);
        }
    }

    @Override
    public void onSetFailure(String msg) {
        super.onSetFailure(msg);
        try {
            connection.handleSetSdpFailure(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置本地sdp成功
     */
    @Override
    public void onSetSuccess() {
        super.onSetSuccess();
        // Without a running executor the success is not acted on, so sdpInProgress stays set.
        if (connection.executor.isShutdown()) {
            Logging.w("brtc_peerConnection", "onSetSuccess onSetSuccess:" + connection.describe()
                    + ",executor is already shutdown");
            return;
        }
        Logging.d("brtc_peerConnection", connection.describe() + ",status:" + status + ", onSetSuccess");
        connection.executor.execute(new PublishSetSuccessTask(this));
    }

}
