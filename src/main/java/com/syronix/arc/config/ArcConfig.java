/*
 * Holds the settings a log archive needs: data and cache directories, buffer and file size limits,
 * expiry, disk write period, compression switch, upload address and identity fields. Every field
 * is protected and read through plain getters, so its values come from a subclass constructor.
 * Only the data and cache paths can be changed from outside afterwards.
 */
package com.syronix.arc.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.welralix.arc_core.arc_log.ArcLogHeaderInfo;
import com.syronix.arc.strategy.enumeration.ToCloudActionEnum;

public class ArcConfig {
    /**
     * Static slot for the Robust patch library; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String mAppID;
    protected String mArcPath;         //储存数据文件路径
    protected String mArcType;         //arc的类型
    protected int    mBufSize;         //内存缓存大小
    protected String mCachePath;       //储存cache文件
    protected ArcLogHeaderInfo mDeviceInfo;
    protected int    mExpiredTime;     //表示文件过期的时间
    protected int    mFileMaxSize;     //表示单个文件的最大大小
    protected String mFilePrefix;      //日志文件前缀
    protected ToCloudActionEnum mToCloudActionEnum; //上传云端的action
    protected String mUploadUrl;       //上传地址
    /**
     * Numeric user id; a subclass decides what to store when the supplied id cannot be parsed.
     */
    protected long   mUserID;
    protected String mVersionName;     //表示应用层版本号
    protected int    mWriteDiskPeriod; //int型，表示进行写日志磁盘的时间周期
    protected boolean mZipSwitch;      //表示文件压缩开关

    public String getAppID() {
        return mAppID;
    }

    public String getArcPath() {
        return mArcPath;
    }

    public String getArcType() {
        return mArcType;
    }

    public int getBufSize() {
        return mBufSize;
    }

    public String getCachePath() {
        return mCachePath;
    }

    public ArcLogHeaderInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public int getExpiredTime() {
        return mExpiredTime;
    }

    public int getFileMaxSize() {
        return mFileMaxSize;
    }

    public String getFilePrefix() {
        return mFilePrefix;
    }

    public ToCloudActionEnum getToCloudActionEnum() {
        return mToCloudActionEnum;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public long getUserID() {
        return mUserID;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getWriteDiskPeriod() {
        return mWriteDiskPeriod;
    }

    public boolean getZipSwitch() {
        return mZipSwitch;
    }

    /**
     * Replaces the directory chosen at construction; the caller must make sure it exists, since
     * this setter creates nothing.
     */
    public void setArcPath(String arcPath) {
        mArcPath = arcPath;
    }

    /**
     * Same as setArcPath, for the cache directory.
     */
    public void setCachePath(String cachePath) {
        mCachePath = cachePath;
    }
}
