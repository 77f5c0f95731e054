/*
 * Declares one method that maps a format value to a session object from the ExoPlayer DRM package.
 */
package com.baidu.media;

public interface DrmSessionProvider {

    com.google.android.exoplayer2.drm.kxT acquireSession(com.google.android.exoplayer2.zdgvp5f format);
}
