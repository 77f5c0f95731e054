/*
 * Holds the data for a mini-program share card: page URL, target mini-program id, path inside it,
 * title, description and image file. The constructor sets all six fields at once, and plain
 * getters and setters read or replace them one at a time. No field is checked, so any of them may
 * be null.
 */
package com.baidu.homework.router.service.Weixin;

import java.io.File;

public class WxAppletCard  {
    String mWebpageUrl;;//分享的图文地址
    String mUserName;//拉起指定小程序
    String mPath;//小程序的路径地址
    String mTitle;//标题
    String mDescription;//描述
    File mImgFile;//图片地址

    /**
     * Each argument is stored as given. The first five parameters are all String, so passing them
     * in the wrong order still compiles and silently swaps the fields.
     */
    public WxAppletCard(String url, String userName, String path, String title, String description, File imgFile){
        this.mWebpageUrl = url ;
        this.mUserName = userName;
        this.mPath = path;
        this.mTitle = title;
        this.mDescription = description;
        this.mImgFile = imgFile;
    }

    //get方法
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
    //set方法
    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setImgFile(File imgFile) {
        this.mImgFile = imgFile;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.mWebpageUrl = webpageUrl;
    }

}
