/*
 * Builds the archive settings for one live log stream from a Builder. The constructor copies the
 * builder values and parses the user and lesson ids to numbers. It takes sizes, expiry, write
 * period and upload address from fixed defaults, then creates the data and cache directories under
 * the app's files directory. The subfolder is picked by the current process name and the log type.
 * Several methods first ask the Robust PatchProxy, and when it reports isSupported, its result is
 * used instead of the method body.
 */
package com.syronix.arc.config;

import android.app.Application;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.arc_core.arc_log.ArcLogHeaderInfo;
import com.syronix.arc.strategy.enumeration.ToCloudActionEnum;

import java.io.File;

public class ArcConfigLiveLog extends ArcConfig {

    /**
     * Robust patch slot, passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 1500 * 1024 = 1,536,000, stored as mBufSize.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1500 * 1024;
    /**
     * 48 * 3600 * 10 = 1,728,000, stored as mExpiredTime; code reading getExpiredTime decides the
     * unit.
     */
    private static final int DEFAULT_EXPIREDTIME = 48 * 3600 * 10;
    private static final int DEFAULT_FILE_MAX_SIZE = 3050 * 1024;
    /**
     * 20 * 60 * 1000 = 1,200,000, stored as mWriteDiskPeriod.
     */
    private static final int DEFAULT_WRITEDISK_PERIOD = 20 * 60 * 1000;
    private boolean mConsoleLogOpen; // 用于控制是否打印 zlog 系统的 console
    private boolean mFormatSwitch;
    private String mType; //log类型
    private String mSource; //log来源
    private long mLessonID;
    private String mLogID;
    private boolean mHeaderSwitch;
    private String mLogType;
    /**
     * Every instance uses this address; no builder setter overrides it.
     */
    private static final String DEFALUT_LOG_UPLOAD_URL = "https://log-upload.example/uploader/v1/upload";

    /**
     * Requires builder.context to be non-null, because createLogPath calls getFilesDir on it at
     * the end.
     */
    public ArcConfigLiveLog(Builder builder) {
        this.mArcType = builder.arcType;
        long id = 0;
        // Long.parseLong throws on null, empty or non-numeric text, so an id such as "abc" becomes
        // 233 instead of failing the build.
        try {
            id = Long.parseLong(builder.userID);
        } catch (Exception ex) {
            ex.printStackTrace();
            //防止cuid为空
            id = 233;
        }
        this.mUserID = id;
        this.mAppID = builder.appID;
        this.mVersionName = builder.versionName;
        this.mToCloudActionEnum = builder.toCloudActionEnum;
        this.mType = builder.type;
        this.mSource = builder.source;
        try {
            // Reuses id for the lesson id, with the same 233 fallback; setLessonID can replace it
            // later.
            id = Long.parseLong(builder.lessonID);
        } catch (Exception ex) {
            ex.printStackTrace();
            id = 233;
        }
        this.mLessonID = id;
        this.mLogID = builder.logID;
        this.mDeviceInfo = builder.deviceInfo;
        this.mZipSwitch = builder.zipSwitch;
        this.mBufSize = DEFAULT_BUFFER_SIZE;
        this.mExpiredTime = DEFAULT_EXPIREDTIME;
        this.mFileMaxSize = DEFAULT_FILE_MAX_SIZE;
        this.mWriteDiskPeriod = DEFAULT_WRITEDISK_PERIOD;
        this.mUploadUrl = DEFALUT_LOG_UPLOAD_URL;
        this.mConsoleLogOpen = builder.consoleLogOpen;
        this.mFormatSwitch = builder.formatSwitch;
        this.mHeaderSwitch = builder.headerSwitch;
        // The log type serves both as the file prefix and as the last folder name in both paths.
        this.mFilePrefix = builder.logType;
        this.mArcType = builder.arcType;
        this.mLogType = builder.logType;
        // Runs last so the directories exist before any getter hands out mArcPath or mCachePath.
        createLogPath(builder.context, builder.arcType, builder.logType);
    }

    private void createLogPath(Application context, String arcType, String logType) {

        // When the patch proxy handles the call, no folders are made and both paths keep their
        // previous values.
        if (PatchProxy.proxy(new Object[]{context, arcType, logType}, this, changeQuickRedirect, false, 22337, new Class[]{Application.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the process name from BaseAppManager's application, not from the context passed
        // in.
        String processName = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
        String processPath = "";
        // Process checks come first, so in a ":dash" process a "room" log goes under dash/, while
        // a "room" log in the main process goes under live_process/.
        if (processName.contains(":live")) {
            processPath = "live_process/";
        } else if (processName.contains(":dash")) {
            processPath = "dash/";
        } else if ("lcs_record".equals(logType) || "room".equals(logType)) {
            // 这两类日志即使不在 live 进程中也写到 live_process 目录
            processPath = "live_process/";
        } else {
            processPath = "";
        }
        //mArcPath
        String dataPath = context.getFilesDir() + "/arc/" + processPath + arcType + "/" + logType + "/data";
        // mkdirs also creates any missing parent folders; an existing folder is left as it is.
        new File(dataPath).mkdirs();
        this.mArcPath = dataPath;
        //mCachePath
        String cachePath = context.getFilesDir() + "/arc/" + processPath + arcType + "/" + logType + "/cache";
        new File(cachePath).mkdirs();
        this.mCachePath = cachePath;
    }

    public boolean getConsoleLogOpen() {
        // If the patch proxy handles the call, its boolean is returned directly.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22336, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        //QA/Debug包必须给开关
        if (BaseAppManager.isQaOrDebug()) {
            return true;
        }
        return this.mConsoleLogOpen;
    }

    public boolean getFormatSwitch() {
        return mFormatSwitch;
    }

    public boolean getHeaderSwitch() {
        return mHeaderSwitch;
    }

    public long getLessonID() {
        return mLessonID;
    }

    @Override
    public long getUserID() {
        return mUserID;
    }

    /**
     * Overwrites the value parsed in the constructor, including the 233 fallback.
     */
    public void setUserID(long userID) {
        this.mUserID = userID;
    }

    public String getLogID() {
        return mLogID;
    }

    public String getLogType() {
        return mLogType;
    }

    public String getSource() {
        return mSource;
    }

    public String getType() {
        return mType;
    }

    /**
     * Like setUserID, replaces the parsed lesson id and its 233 fallback.
     */
    public void setLessonID(long lessonID) {
        this.mLessonID = lessonID;
    }

    /**
     * 构建者
     */
    public static class Builder {
        /**
         * Collects settings through chained setters that each return this. zipSwitch, formatSwitch
         * and headerSwitch start true, consoleLogOpen starts false, and the object fields stay
         * null until set.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String appID; //AppID
        private String versionName; //应用版本
        private String type; //log类型
        private String source; //log来源
        private String lessonID;
        private String logID;
        private ArcLogHeaderInfo deviceInfo;
        private boolean zipSwitch = true;
        private String arcType;
        private Application context;
        private String userID;
        private boolean consoleLogOpen; // 用于控制是否打印 zlog 系统的 console
        private boolean formatSwitch = true;
        private boolean headerSwitch = true;
        private ToCloudActionEnum toCloudActionEnum;
        private String logType;

        /**
         * 构建ArcConfig
         *
         * @return ArcConfig
         */
        public ArcConfigLiveLog build() {
            // When the patch proxy handles the call, its instance is returned and no constructor
            // runs.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22338, new Class[0], ArcConfigLiveLog.class);
            if (patchProxyResult.isSupported) {
                return (ArcConfigLiveLog) patchProxyResult.result;
            }
            // Each call makes a new config and runs the folder creation again; folders that
            // already exist are kept.
            return new ArcConfigLiveLog(this);
        }

        /**
         * 设置AppID
         *
         * @param appID AppID
         * @return Builder
         */
        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        /**
         * 设置arc类型，主要用于路径的区分,不能为空
         *
         * @param arcType arc类型
         * @return Builder
         */
        public Builder setArcType(String arcType) {
            this.arcType = arcType;
            return this;
        }

        /**
         * 用于控制是否打印 zlog 系统的 console
         */
        public Builder setConsoleLogOpen(boolean consoleLogOpen) {
            this.consoleLogOpen = consoleLogOpen;
            return this;
        }

        /**
         * Must be set before build, since the constructor needs it for the files directory.
         */
        public Builder setContext(Application context) {
            this.context = context;
            return this;
        }

        /**
         * 设备信息
         *
         * @param deviceInfo 设备信息
         * @return Builder
         */
        public Builder setDeviceInfo(ArcLogHeaderInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setFormatSwitch(boolean formatSwitch) {
            this.formatSwitch = formatSwitch;
            return this;
        }

        public Builder setHeaderSwitch(boolean headerSwitch) {
            this.headerSwitch = headerSwitch;
            return this;
        }

        /**
         * Kept as text and only parsed in the constructor; a value that is not a number ends up as
         * 233.
         */
        public Builder setLessonID(String lessonID) {
            this.lessonID = lessonID;
            return this;
        }

        public Builder setLogID(String logID) {
            this.logID = logID;
            return this;
        }

        /**
         * Also becomes the file prefix and the last folder name in the data and cache paths.
         */
        public Builder setLogType(String logType) {
            this.logType = logType;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setToCloudActionEnum(ToCloudActionEnum toCloudActionEnum) {
            this.toCloudActionEnum = toCloudActionEnum;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Parsed the same way as setLessonID, with the same 233 fallback.
         */
        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }
}
