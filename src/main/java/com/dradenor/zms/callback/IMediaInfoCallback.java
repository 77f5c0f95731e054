package com.dradenor.zms.callback;

import com.dradenor.zms.constants.MediaInfo;

/**
 * Receives the media information read by ZmsUtils.getMediaInfo.
 */
public interface IMediaInfoCallback {
    void onResult(MediaInfo mediaInfo, int errCode, String msg);
}
