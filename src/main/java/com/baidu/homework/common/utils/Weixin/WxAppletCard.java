/*
 * Mutable holder for five strings and an image file that are passed around as one object. The
 * constructor fills all six fields at once. Each getter and setter pair reads or replaces one
 * field with no checks, so null values are stored exactly as given.
 */
package com.baidu.homework.common.utils.Weixin;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class WxAppletCard {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WxAppletCard(String mWebpageUrl, String mUserName, String mPath, String mTitle, String mDescription, File mImgFile) {
        this.mWebpageUrl = mWebpageUrl;
        this.mUserName = mUserName;
        this.mPath = mPath;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mImgFile = mImgFile;
    }

    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String mWebpageUrl;
    String mUserName;
    String mPath;
    String mTitle;
    String mDescription;
    File mImgFile;

    public String getDescription() {
        return mDescription;
    }

    public File getImgFile() {
        return mImgFile;
    }

    public String getPath() {
        return mPath;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getWebpageUrl() {
        return mWebpageUrl;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setImgFile(File imgFile) {
        mImgFile = imgFile;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setWebpageUrl(String webpageUrl) {
        mWebpageUrl = webpageUrl;
    }
}
