/*
 * Declares one callback, enterRoom, which receives a uuid string.
 */
package com.baidu.media;

public interface RoomEnterListener {

    void enterRoom(String uuid);
}
