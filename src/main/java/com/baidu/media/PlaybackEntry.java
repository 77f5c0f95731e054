/*
 * Declares a Typed subtype that exposes a CallableDescriptor2 through getPlayer.
 */
package com.baidu.media;

public interface PlaybackEntry extends Typed {

    CallableDescriptor2 getPlayer();
}
