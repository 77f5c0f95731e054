package com.baidu.media;

/** Enters a live room by its app route (the debug page's "enter room" button). */
public interface ILiveEnterRequest {
    void enterRoom(String router);
}
