package com.baidu.media;

import java.io.IOException;

/**
 * 资源句柄
 *
 */
public interface ResourceHandle {

    /**
     * 关闭资源句柄
     */
    void close() throws IOException;
}
