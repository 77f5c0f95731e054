/*
 * Lets each host supply the container, layout and extra setup that GroupTitlePlugin uses to build
 * a group title.
 */
package com.dradenor.yike.mvp.grouptitle.abs;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

/**
 * 组标题需求方
 */
public interface IGroupTitleRequester extends BaseRequester {

    ViewGroup configContainer();

    @LayoutRes
    int configLayoutId();

    void configUIDetail();

}
