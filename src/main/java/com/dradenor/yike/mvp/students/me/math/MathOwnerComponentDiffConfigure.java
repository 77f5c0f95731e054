/*
 * Lets each subclass of MathOwnerAvatarPlugin choose which TeacherVideoAvatarView subtype it
 * builds as the student's own avatar.
 */
package com.dradenor.yike.mvp.students.me.math;

import android.content.Context;

import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public interface MathOwnerComponentDiffConfigure extends IPluginVariantDiffConfigure {
    <AvatarView extends TeacherVideoAvatarView> AvatarView configStudentAvatarView(Context context);
}
