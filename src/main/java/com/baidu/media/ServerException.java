package com.baidu.media;

import java.io.IOException;

/**
 * A request that reached the server but failed on the server side. {@link Result.Failure} shows it
 * as "服务器异常，请稍后重试（message）".
 */
public class ServerException extends IOException {
    private static final long serialVersionUID = 1;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
