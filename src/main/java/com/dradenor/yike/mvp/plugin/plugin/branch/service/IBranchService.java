/*
 * Declares the two calls that show a branch layout for given BranchData and a radius value, and
 * then hide it again.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.service;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;

public interface IBranchService extends Marker21 {
    /**
     * 展示 分支布局
     */
    void openBranchView(BranchData data,float radus);

    /**
     *  隐藏分支布局
     */
    void closeBranchView(BranchData data);
}
