/*
 * Contract for reporting background state, Android ID and subscriber ID.
 */
package com.baidu.media;

public interface DeviceInfoProvider {


    boolean isBackgroundRunning();


    String getAndroidId();


    String getSubscriberId();
}
