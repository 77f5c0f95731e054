/*
 * Overlay states that MvpViewUtil and CommonViewCover use as keys for views, creators and
 * listeners. MAIN_VIEW means no overlay.
 */
package com.dradenor.yike.mvp.view.load;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * MVP 直播，显示页面类型
 */
public enum ViewType {

    MAIN_VIEW,              //主页面
    ERROR_VIEW,             //请求错误（自定义文案，支持判断错误code）
    NO_NETWORK_VIEW,        //没有网络
    LOADING_VIEW,           //Loading 覆盖
    LOADING_BACKGROUND_VIEW,//背景为主页面背景的 Loading
    EMPTY_VIEW,             //空页面
    NO_LOGIN_VIEW,           //没有登录
    /**
     * Types from here on have no default view in MvpViewUtil. Without a registered custom view,
     * they show MvpEmptyView.
     */
    RECORD_MAIN_LOADING,
    RECORD_MAIN_SUB_LOADING,
    RECORD_MAIN_ERROR,
    RECORD_AVATAR_LOADING,
    RECORD_AVATAR_ERROR,
    RECORD_BANXUE_LOADING,
    RECORD_BANXUE_AVATAR,
    BIG_READ_UNSTART,
    FAKE_OUT_CLASS,//伪下课页面
    LIVE_TWO_AVATAR,
    PEOPLE_OUT_CLASS;

    public static ChangeQuickRedirect changeQuickRedirect;
}
