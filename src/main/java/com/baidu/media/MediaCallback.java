/*
 * Callback interface: checks for a source by track id, receives event, error and result notices,
 * network type changes, and release.
 */
package com.baidu.media;

public interface MediaCallback {

    boolean hasSource(String trackId);

    void onEvent2(String address, ConnectParams params);

    void onError(MessageListener listener);

    void onResult(ConnectionListener listener);

    void networkChanged(int oldType, int newType);

    void release();
}
