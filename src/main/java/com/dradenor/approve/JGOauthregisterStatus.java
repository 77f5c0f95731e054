package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

/**
 * Result of a one-key phone bind or third-party account registration: on success the bound phone
 * (bind) or the session and account flags (registration), on failure the server error number and
 * text. Check success before reading the other fields.
 */
public class JGOauthregisterStatus implements INoProguard {
    public boolean success;
    public String phone = "";
    public String zybuss = "";
    public int passwordExist;
    public int isRegistered;
    public int errorCode;
    public String errorInfo = "";
}
