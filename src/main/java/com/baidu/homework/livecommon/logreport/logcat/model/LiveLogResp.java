/*
 * Serializable holder for a host string and two int fields, read and written directly.
 */
package com.baidu.homework.livecommon.logreport.logcat.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class LiveLogResp implements Serializable, INoProguard {
    public int addnoticeSwitch;
    public String host;
    public int limit;
}
