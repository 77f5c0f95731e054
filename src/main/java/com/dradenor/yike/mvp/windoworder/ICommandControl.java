/*
 * Presenter hooks that commands call; the guide toggles teacher voice around its display.
 */
package com.dradenor.yike.mvp.windoworder;

public interface ICommandControl {

    boolean isShowRealDialog();

    void changeTeacherVoice(boolean change);

}
