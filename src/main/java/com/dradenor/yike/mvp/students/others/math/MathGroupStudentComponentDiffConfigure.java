/*
 * Declares the per-variant settings that the group students plugin reads in its constructor: the
 * avatar view to build, the divider placed between avatars, and how many avatar slots to create.
 */
package com.dradenor.yike.mvp.students.others.math;

import android.content.Context;
import android.view.View;

import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;

public interface MathGroupStudentComponentDiffConfigure extends IPluginVariantDiffConfigure {

    /**
     * 配置用户头像视图
     */
    public <AvatarView extends LiveStudentAvatarView> AvatarView configStudentAvatarView(Context context);

    /**
     * 配置学生头像分割线
     */
    public View configGroupItemDivider(Context context);

    /**
     * 按照人数配置这个插件展示学生头像数量
     */
    public int configGroupStudentsSize();

}
