package com.dradenor.api.entity;

/**
 * Result of an account request that only reports success. For login and re-login, result holds
 * the new session token (zybuss); for the other requests it is empty.
 */
public class CommonStatus {

    public String result = "";

    public CommonStatus(String result) {
        this.result = result;
    }
}
