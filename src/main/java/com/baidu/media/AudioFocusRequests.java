/*
 * Wraps the platform AudioFocusRequest.Builder constructor for a given focus-gain value.
 */
package com.baidu.media;

import android.media.AudioFocusRequest;

public final class AudioFocusRequests {

    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
