/*
 * A deprecated ARouter provider contract for sending audio, images, files and links from an
 * activity. It also includes sendUrlToWeChat, which takes a WxAppletCard.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.router.service.Weixin.WxAppletCard;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

@Deprecated
public interface IWXShareUtil extends IProvider {

    /**
     * Chooses between the two share targets, TIMELINE and SESSION. Every send method except
     * sendUrlToWeChat takes one.
     */
    public enum ShareType {
        TIMELINE,
        SESSION;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    void sendAudioToWx(Activity activity, ShareType shareType, String str, String str2, File file, String str3, String str4);

    void sendBigImgToWx(Activity activity, ShareType shareType, File file);

    void sendFileToWx(Activity activity, ShareType shareType, File file);

    void sendImgToWx(Activity activity, ShareType shareType, File file);

    void sendUrlToWeChat(Activity activity, WxAppletCard wxAppletCard);

    void sendUrlToWx(Activity activity, ShareType shareType, String str, String str2, File file, String str3);
}
