/*
 * A callback that takes a pulled message model and an int code, and may throw.
 */
package com.baidu.media;

import com.baidu.homework.imsdk.PullMessageModel;

public interface PacketHandler {
    void handle(PullMessageModel pullMessageModel, int code) throws Exception;
}
