/*
 * Sharing contract. sendFileToQq sends a file and reports through a ShareListener.
 * openWxMiniProgram opens a mini program described by a JSONObject and answers through a web view
 * ReturnCallback.
 */
package com.baidu.homework.router.service.common;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ShareListener;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.io.File;

import org.json.JSONObject;

/**
 * 分享的service
 */
public interface ISocialShareCommon extends AbsServiceProvider {
    public void sendFileToQq(Activity context, File file, ShareListener shareListener);

    void openWxMiniProgram(Activity activity, JSONObject object, HybridWebView.ReturnCallback returnCallback);
}
