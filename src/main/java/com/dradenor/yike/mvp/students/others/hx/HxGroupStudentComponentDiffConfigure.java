/*
 * Contract a variant supplies to shape the group-student strip: seat count, push stream mode,
 * per-seat item views, dividers and how student avatar views are created.
 */
package com.dradenor.yike.mvp.students.others.hx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.StreamSource;
import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

public interface HxGroupStudentComponentDiffConfigure extends IPluginVariantDiffConfigure {
    int configGroupStudentsSize();
    StreamSource configPushStreamMode();
    /**
     * Builds the view for one seat index inside container.
     */
    View configLayoutGroupStudentItemView(ViewGroup container, int position);

    View configGroupItemDivider(Context context, int dividerWidth);

    <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context);

}
