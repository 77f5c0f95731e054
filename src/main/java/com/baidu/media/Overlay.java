/*
 * Declares overlay operations: show, hide, resize, numeric updates and access to lesson data.
 */
package com.baidu.media;

/**
 * 浮层
 */
public interface Overlay {
    void hide();

    void setSize(int viewWidth, int viewHeight);

    void update(int what, long value);

    void show();

    LiveLessonParams getData();
}
