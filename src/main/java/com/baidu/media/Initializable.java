package com.baidu.media;

/**
 * A resource that does work the first time it is used on the main thread, such as preparing a bitmap to draw;
 * {@link #initialize()} is called before the resource is handed out.
 */
public interface Initializable {
    void initialize();
}
