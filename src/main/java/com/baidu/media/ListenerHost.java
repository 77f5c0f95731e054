package com.baidu.media;

/**
 * Adds nothing to ListenerBase; it only gives that contract this name.
 */
public interface ListenerHost extends ListenerBase {
}
