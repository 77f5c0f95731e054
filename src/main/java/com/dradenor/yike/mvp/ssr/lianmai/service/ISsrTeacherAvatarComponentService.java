/*
 * Declares the teacher-avatar service calls that switch the avatar between answer and link-up
 * states, with a flag for resuming each, and that expose the avatar's size and its component.
 */
package com.dradenor.yike.mvp.ssr.lianmai.service;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.component.SsrTeacherAvatarComponent;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.util.Size;

public interface ISsrTeacherAvatarComponentService extends Marker21 {

    void switchAnswerStatus(SsrAnswerModel answerModel, boolean answerResume);

    void switchLianMainStatus(SsrLianMainModel ssrLianMainModel, boolean lianMainResume);

    Size getTeacherAvatarSize();

    SsrTeacherAvatarComponent querySsrTeacherAvatarComponent();

}
