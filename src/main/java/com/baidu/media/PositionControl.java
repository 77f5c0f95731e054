/*
 * A decoder from TrackInfo to TimeOffsetCues that also takes a position through setPositionUs.
 */
package com.baidu.media;

public interface PositionControl extends Decoder<TrackInfo, TimeOffsetCues, AppException> {
    void setPositionUs(long positionUs);
}
