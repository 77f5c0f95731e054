package com.baidu.media;

/**
 * The room's subscribe-stream-mode setting, given to the stream engine at init: for each stream id
 * it tells whether the stream is pulled in live mode or in meeting mode. Rooms without a setting
 * pull every stream in live mode.
 */
public interface MediaCallback2 {
    default StreamSource transferMode(String streamId) {
        return StreamSource.RTC_LIVE;
    }
}
