/*
 * An interface that extends ViewCallback and declares no members of its own.
 */
package com.baidu.media;

public interface ViewportCallback extends ViewCallback {
}
