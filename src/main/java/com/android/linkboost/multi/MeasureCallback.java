/*
 * Declares eight void hooks, all taking only ints except the server string of
 * onDetectServerUpdate; the implementer receives each measurement event and returns nothing.
 */
package com.android.linkboost.multi;

/** App-side callbacks of the network quality measurement. */
public interface MeasureCallback {
    void onAccException(int event);

    void onAccStateChanged(int accStatus, int errorNo);

    void onDetectServerUpdate(int type, String server, int port);

    void onNoPolicy(int error);

    void onRttChanged(int type, int rtt);

    void onStartMpAcc(int network);

    void onStartQos(int type);

    void onStopMpAcc(int network);
}
