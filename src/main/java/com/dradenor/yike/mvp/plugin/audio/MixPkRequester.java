/*
 * Callbacks that move one student, by uid, on or off the PK stage.
 */
package com.dradenor.yike.mvp.plugin.audio;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface MixPkRequester extends BaseRequester {
    void OnStudentStageOff(long uid, boolean isAudioOnly);

    void OnStudentStageOn(long uid, boolean isAudioOnly);
}
