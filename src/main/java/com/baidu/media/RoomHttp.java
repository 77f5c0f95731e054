package com.baidu.media;

/**
 * Hosts of the live room's requests.
 */
public final class RoomHttp {

    private RoomHttp() {
    }

    /** The API host after the host rules: prefix of the live room requests. */
    public static String getHost5() {
        return LiveCommonHelper.getHost5();
    }
}
