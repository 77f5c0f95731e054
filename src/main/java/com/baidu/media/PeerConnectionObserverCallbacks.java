/*
 * Four static entry points tagged @CalledByNative("Observer"); each receives the
 * PeerConnection.Observer plus a state, event or transceiver, and none calls the observer.
 */
package com.baidu.media;

import org.webrtc.CalledByNative;
import com.quavito.CandidatePairChangeEvent;
import com.quavito.PeerConnection;
import com.quavito.RtpTransceiver;

/**
 * Hooks called from native code for {@link PeerConnection.Observer} events; they do nothing.
 */
public final class PeerConnectionObserverCallbacks {

    @CalledByNative("Observer")
    public static void onPeerConnectionStateChange(
            PeerConnection.Observer observer, PeerConnection.PeerConnectionState newState) {
    }

    @CalledByNative("Observer")
    public static void onIceConnectionStateChange(
            PeerConnection.Observer observer, PeerConnection.IceConnectionState newState) {
    }

    /**
     * Takes a CandidatePairChangeEvent rather than a state enum, and ignores it like the rest.
     */
    @CalledByNative("Observer")
    public static void onCandidatePairChanged(PeerConnection.Observer observer, CandidatePairChangeEvent event) {
    }

    @CalledByNative("Observer")
    public static void onRtpTransceiverAdded(PeerConnection.Observer observer, RtpTransceiver transceiver) {
    }

}
