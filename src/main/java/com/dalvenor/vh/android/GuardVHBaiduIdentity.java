package com.dalvenor.vh.android;

/**
 * The identity a gate of the Baidu provider presents to Baidu's digital-human service: the SDK token issued for the
 * agent, with the account's access and secret keys.
 */
public final class GuardVHBaiduIdentity {
    public final String token;
    public final String ak;
    public final String sk;

    public GuardVHBaiduIdentity(String token, String ak, String sk) {
        this.token = token;
        this.ak = ak;
        this.sk = sk;
    }
}
