package com.tencent.virtualhuman_2d_sdk;

import com.tencent.virtualhuman_2d_sdk.interfaces.IDataCallback;

/**
 * Settings of a VirtualHumanController: model paths, licence credentials (appId, secretKey, deviceName),
 * rendering options and the error and event callbacks. Unset options keep Java defaults (0, false, null).
 */
public class VirtualHumanParam {
    public String commonModelPath;
    public String humanModelPath;
    public String appId;
    public String secretKey;
    public String deviceName;
    /** Frames skipped between two generated frames. */
    public int skipFrameInterval;
    public boolean dualGen;
    public boolean enableSilenceList;
    public IDataCallback errorCallback;
    public IDataCallback eventCallback;
}
