package com.tencent.virtualhuman_2d_sdk.interfaces;

/**
 * Data Callback Interface
 * Used for receiving data callbacks from the SDK
 */
public interface IDataCallback {
    /**
     * Data callback method
     *
     * @param errorNo   Error code
     * @param errorInfo Error information
     */
    void onDataCallback(int errorNo, String errorInfo);
}
