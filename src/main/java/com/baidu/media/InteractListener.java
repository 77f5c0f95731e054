package com.baidu.media;

/**
 * Receiver of live-room signals (LCS messages): registered for signal numbers with a dispatcher, it is
 * handed each matching signal with the number (or page id) it was dispatched under.
 */
public interface InteractListener {

    void onReceive(SignalModel signal, int code);
}
