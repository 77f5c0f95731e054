/*
 * Listener subtype that declares no methods of its own.
 */
package com.baidu.media;

public interface PlayerListener extends Listener {
}
