/*
 * Direction of a stream, each constant with a numeric code.
 */
package com.baidu.media;

/**
 * 流方向
 */
public enum InOutDirection {

    // 没有方向信息
    UNKNOWN(0x00),
    // 上行
    OUT(0x01),
    // 下行
    IN(0x02);

    private final int code;

    InOutDirection(int code) {
        this.code = code;
    }
}
