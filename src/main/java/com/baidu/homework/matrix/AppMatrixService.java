package com.baidu.homework.matrix;

import android.graphics.Bitmap;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * Identity and switches of the app of the matrix that this build is: ids and names reported to
 * the server and to web pages, the third-party app ids (WeChat, one-pass login), hosts, and the
 * defaults that differ between the apps built from this code. Found through ServiceProvider.
 */
public interface AppMatrixService extends AbsServiceProvider {
    String getAppId();

    String getAppName();

    String getPlatform();

    Bitmap getAppIcon();

    int getGradeDefaultId();

    boolean getScoreShopCanJump();

    String getExportRootHost();

    String getOnepassAppId();

    int getIpType();

    boolean isUseUnionLogin();

    boolean isAdaptPad();

    String getWxAppId();

    String getWxAppIdDebug();

    String getWxAppletId();

    int getAdvertParamA();
}
