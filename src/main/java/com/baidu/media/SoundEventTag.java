/*
 * Declares an empty final class whose only trait is implementing Marker.
 */
package com.baidu.media;

public final class SoundEventTag implements Marker {
}
