/*
 * Lets a variant choose the live courseware corner radius and status view; PPTPlugin's live
 * presenter asks it for both.
 */
package com.dradenor.yike.mvp.plugin.ppt;

import android.content.Context;

import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;

public interface CourseWareComponentDiffConfigure extends IPluginVariantDiffConfigure {

    int configRadius();

    <StatusView extends PPTStatusView> StatusView configPptStatusView(Context context);
}
