/*
 * IOException that carries only a nullable message. Its constructor is package-private, so only
 * code in this package can create it.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class ServiceIoException extends IOException {

    /**
     * 构造函数
     *
     * @param msg 异常描述信息
     */
    ServiceIoException(@Nullable String msg) {
        super(msg);
    }
}
