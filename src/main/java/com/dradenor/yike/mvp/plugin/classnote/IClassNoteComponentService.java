/*
 * Contract for the class-note service: start an interaction by its id and signal id, end it, and
 * receive activity results.
 */
package com.dradenor.yike.mvp.plugin.classnote;

import android.content.Intent;

import com.baidu.media.BaseComponentService;

/**
 * @description 随堂笔记ComponentService
 */

public interface IClassNoteComponentService extends BaseComponentService {
    void start(long interactId,long signId); // 开始

    void end(); // 关闭

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
