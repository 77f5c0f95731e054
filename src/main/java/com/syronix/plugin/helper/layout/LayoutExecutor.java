/*
 * Places a plugin's content view into one of the activity's layered containers and sizes its web
 * container from the layout data. The constructor reads the layout data from the config's lcsModel
 * once. addView first calls adjustParam, which may call doAdjustParam to set the width, height and
 * alignment rules on the web container's RelativeLayout params. It then detaches the content view
 * from any old parent and adds it to the container chosen by liveArea and level, with every
 * container lookup going through the LayoutLevelManager passed in.
 */
package com.syronix.plugin.helper.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5LayoutData;

public class LayoutExecutor {
    protected H5PluginConfig h5PluginConfig;
    /**
     * Stays null when the config, its lcsModel or that model's layoutData is null.
     */
    protected H5LayoutData layoutData;
    protected LayoutLevelManager layoutManager;


    public LayoutExecutor(H5PluginConfig h5PluginConfig, LayoutLevelManager layoutManager) {
        this.h5PluginConfig = h5PluginConfig;
        this.layoutManager = layoutManager;

        if(h5PluginConfig != null && h5PluginConfig.lcsModel != null && h5PluginConfig.lcsModel.layoutData != null){
            this.layoutData = h5PluginConfig.lcsModel.layoutData;
        }

        H5PluginLog.e("LayoutExecutor, layoutData = " + layoutData);
    }

    /**
     * Sizing runs before reparenting, so the params are already set when the view is attached to
     * its new container.
     */
    public void addView() {
        if (layoutData == null && layoutManager != null) {
            return;
        }

        adjustParam();

        // 移除parent
        if (h5PluginConfig.contentView.getParent() != null) {
            ((ViewGroup) h5PluginConfig.contentView.getParent()).removeView(h5PluginConfig.contentView);
        }

        // The default container is the fallback whenever a lookup below yields nothing; for
        // example, liveArea 1 with no listener keeps it.
        ViewGroup parent = layoutManager.getDefaultLevel();

        // liveArea 0 picks a full-screen layer by level: -30 the bottom layer, 0 the TTL layer if
        // present, 30 the top layer, and any other level the default layer.
        if (layoutData.liveArea == 0) {
            switch (layoutData.level) {
                case -30:
                    parent = layoutManager.getBottomLevel();
                    break;
                case 0 :
                    // The TTL layer is looked up without inflating the level layout, so it can be
                    // absent and needs the null check.
                    final ViewGroup ttlParent = layoutManager.getTTLLevel();
                    if(ttlParent == null){
                        parent = layoutManager.getDefaultLevel();
                    }else {
                        parent = ttlParent;
                    }
                    break;
                case 30:
                    parent = layoutManager.getTopLevel();
                    break;
                default:
                    parent = layoutManager.getDefaultLevel();
                    break;
            }
        } else if (layoutData.liveArea == 1) {
            if(layoutManager.getLectureAreaListener() != null && layoutManager.getLectureAreaListener().getLectureArea() != null){
                parent = layoutManager.getLectureAreaListener().getLectureArea();
            }
        } else {
            // Any liveArea other than 0 or 1 is passed as a key to the listener's getCustomParent.
            if(layoutManager.getLectureAreaListener() != null && layoutManager.getLectureAreaListener().getCustomParent(layoutData.liveArea) != null){
                parent = layoutManager.getLectureAreaListener().getCustomParent(layoutData.liveArea);
            }
        }

        // 添加到选定的层级
        parent.addView(h5PluginConfig.contentView);
    }


    /**
     * 调整参数
     */
    private void adjustParam() {
        if (layoutData == null && layoutManager != null) {
            return;
        }

        // Only liveArea 0, and liveArea 1 with displayLive 1, change the params; liveArea 1 with
        // displayLive 0 and custom areas leave them as they are.
        if (layoutData.liveArea == 0) {
            doAdjustParam(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
            H5PluginLog.e("LayoutExecutor, 全屏模式计算");
        }
        else if (layoutData.liveArea == 1 && layoutData.displayLive == 0) {
            H5PluginLog.e("LayoutExecutor, 全讲义区显示模式");
        }
        else if (layoutData.liveArea == 1 && layoutData.displayLive == 1) {
            H5PluginLog.e("LayoutExecutor, 全讲义区模式并计算");
            // Percentages are taken of the lecture area's current size when it can be reached,
            // otherwise of the whole screen.
            if(layoutManager != null && layoutManager.getLectureAreaListener() != null && layoutManager.getLectureAreaListener().getLectureArea() != null){
                doAdjustParam(layoutManager.getLectureAreaListener().getLectureArea().getWidth(), layoutManager.getLectureAreaListener().getLectureArea().getHeight());
            }
            else {
                doAdjustParam(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
            }
        }
    }

    private void doAdjustParam(int areaWidth, int areaHeight) {
        if (layoutData == null) {
            return;
        }
        // A non-positive width or height, or displaytype 3, leaves the params untouched and
        // isPartOfScreen unset, so the view keeps its full-screen layout.
        if (layoutData.width <= 0 || layoutData.height <= 0 || layoutData.displaytype == 3 ) {// 全屏
            H5PluginLog.e("LayoutExecutor, doAdjustParam，全屏定位");
            return;
        }

        H5PluginLog.e("LayoutExecutor, doAdjustParam，相对定位");
        h5PluginConfig.isPartOfScreen = true;

        // The cast requires the web container to sit in a RelativeLayout; the rules added below
        // only take effect there.
        RelativeLayout.LayoutParams contentParams =
                (RelativeLayout.LayoutParams)h5PluginConfig.webContainer.getLayoutParams();

        // Example: useRate 1 with an area width of 1080 and a width of 50 gives 1080 * 50 / 100 =
        // 540 px, and integer division drops any remainder.
        if (layoutData.useRate == 1) {// 按照百分比
            contentParams.width = areaWidth * layoutData.width / 100;
            contentParams.height = areaHeight * layoutData.height / 100;
        } else {// 按dp
            contentParams.width = ScreenUtil.dp2px(layoutData.width);
            contentParams.height = ScreenUtil.dp2px(layoutData.height);
        }

        // align 1 centers in the parent; a value outside 1 to 5 adds no rule, leaving
        // RelativeLayout's default top-left placement.
        if (layoutData.align == 1) {
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (layoutData.align == 2) { // 底部居中
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (layoutData.align == 3) { // 顶部居中
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (layoutData.align == 4) { // 左边居中
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (layoutData.align == 5) { // 右边居中
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

}
