package com.dradenor.api.entity;

/**
 * Answer of a third-party account registration: the session, whether a password exists and
 * whether the account was registered already.
 */
public class OauthregisterStatus {
    public String zybuss = "";
    public int passwordExist = 0;
    public int isRegistered = 0;
}
