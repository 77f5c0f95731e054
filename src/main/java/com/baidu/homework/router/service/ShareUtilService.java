package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.media.ShareListener;

import java.util.List;

/**
 * Extends ARouter's IProvider, so callers look the implementation up through ARouter rather than
 * creating it. The type, shareType and shareChannels codes are plain ints, so the compiler does
 * not check them against the listed channels. Results arrive through the ShareListener passed in,
 * not through a return value. The two showShare overloads differ only in the trailing channel
 * list.
 */
public interface   ShareUtilService  extends IProvider {

    /**
     * 显示分享列表
     * @param mContext
     * @param shareTitle 分享标题
     * @param shareContent 分享文案
     * @param shareImageUrl 分享图片原地址
     * @param shareImagePath 分享图片本地地址
     * @param thumImagePath 分享缩略图本地地址
     * @param type 分享类型 1小程序，2图文
     * @param path 小程序路径地址
     * @param sourceId 小程序的原始id
     * @param shareToOffical 分享至公众号
     * @param shareListener 分享结果回调
     */
    public void showShare(Activity mContext, final String shareTitle, final String shareContent, final String shareImageUrl,
                          final String shareImagePath, final String thumImagePath, final int type, final
                          String path,  final String sourceId,
                          final boolean shareToOffical, final ShareListener shareListener);

    /**
     * 显示分享列表，默认4个渠道
     * @param mContext
     * @param shareTitle 分享标题
     * @param shareContent 分享文案
     * @param shareImageUrl 分享图片原地址
     * @param shareImagePath 分享图片本地地址
     * @param thumImagePath 分享缩略图本地地址
     * @param type 分享类型 1小程序，2图文
     * @param path 小程序路径地址
     * @param sourceId 小程序的原始id
     * @param shareToOffical 分享至公众号
     * @param shareListener 分享结果回调
     * @param shareChannels 分享渠道，1微信，3微信朋友圈，4qq,8qq空间，2微信小程序
     */
    public void showShare(Activity mContext, final String shareTitle, final String shareContent, final String shareImageUrl,
                          final String shareImagePath, final String thumImagePath, final int type, final
                          String path,  final String sourceId,
                          final boolean shareToOffical, final ShareListener shareListener, final List<
                                  Integer> shareChannels);
    /**
     * 直接分享至指定渠道
     * @param activity
     * @param shareType 分享渠道，1微信，3微信朋友圈，4qq,8qq空间，2微信小程序
     * @param shareTitle 分享标题
     * @param shareContent 分享文案
     * @param shareUrl 分享图片原地址
     * @param shareImagePath 分享图片本地地址
     * @param shareImageUrl 分享缩略图本地地址
     * @param userName 小程序的原始id
     * @param path 小程序路径地址
     * @param shareToOffical 分享至公众号
     * @param shareListener 分享结果回调
     */
    public void shareDirect(Activity activity, int shareType, String shareTitle,
                            String shareContent, String shareUrl, String shareImagePath,
                            String shareImageUrl,int style, String userName, String path,
                            boolean shareToOffical, ShareListener shareListener);
}
