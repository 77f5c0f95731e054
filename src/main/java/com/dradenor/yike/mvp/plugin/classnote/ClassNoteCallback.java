/*
 * Callbacks for class-note testing start or stop and app backgrounding.
 */
package com.dradenor.yike.mvp.plugin.classnote;

/**
 *  随堂笔记
 */

public interface ClassNoteCallback {
    void noticeTesting(boolean start);

    void onTestAppBackGround();
}
