/*
 * Enumerates network event codes, each holding a fixed negative int from -2000 down to -2005 that
 * getValue returns. getAll builds a new array of all six constants in declaration order on each
 * call, so a caller may change the returned array without affecting the enum.
 */
package com.android.linkboost.multi;

public enum NetworkEvent {

    /**
     * 底层网络发生切换
     */
    EVENT_NETWORK_CHANGED(-2000),

    /**
     * 底层网络激活网络失败
     */
    EVENT_REQUEST_NETWORK_EXCEPTION(-2001),

    /**
     * 底层网络与Socket绑定网络失败
     */
    EVENT_BIND_NETWORK_EXCEPTION(-2002),

    /**
     * 查询缓存文件异常
     */
    EVENT_GET_CACHE_FILE_EXCEPTION(-2003),

    /**
     * 云端配置不存在
     */
    EVENT_GET_SLA_CONFIG_EXCEPTION(-2004),

    /**
     * quic KEY_INFO
     */
    EVENT_QUIC_GO_KEY_INFO(-2005),

    ;


    private int mValue;
    NetworkEvent(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static NetworkEvent[] getAll() {
        return new NetworkEvent[]{
                EVENT_NETWORK_CHANGED,
                EVENT_REQUEST_NETWORK_EXCEPTION,
                EVENT_BIND_NETWORK_EXCEPTION,
                EVENT_GET_CACHE_FILE_EXCEPTION,
                EVENT_GET_SLA_CONFIG_EXCEPTION,
                EVENT_QUIC_GO_KEY_INFO,
        };
    }
}
