/*
 * View contract that adds seeking to a time and setting a time offset.
 */
package com.baidu.media;

public interface PlaybackControl2 extends BaseView2 {

    void seekTo(long time);

    void setTimeOffset(long timeGap);
}
