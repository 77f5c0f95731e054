/*
 * Keyframe provider that also reports, through isEnabled, whether it is enabled.
 */
package com.baidu.media;

public abstract interface Toggleable extends KeyframeProvider {

    public abstract boolean isEnabled();

}
