/*
 * Pairs an int type with a config string and passes both through a Parcel. The type is written
 * first and then config, and the Parcel constructor reads them back in that order.
 */
package com.syronix.iot.union.mod.logclient.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

public class LogConfigBean implements Parcelable {
    private int type;
    private String config;

    /**
     * Neither value is checked here, so callers can use isValid to reject an empty or null config.
     */
    public LogConfigBean(int type, String config) {
        this.type = type;
        this.config = config;
    }

    public int getType() {
        return type;
    }

    public String getConfig() {
        return config;
    }

    /**
     * 判断 LogConfigBean 是否合法
     */
    public boolean isValid() {
        // A null or empty config is invalid. Only config is checked; type is not.
        return config != null && !config.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(config);
    }

    /**
     * If config was written as null, readString gives null back, and isValid then reports false.
     */
    public LogConfigBean(Parcel in) {
        type = in.readInt();
        config = in.readString();
    }

    public static final Creator<LogConfigBean> CREATOR = new Creator<LogConfigBean>() {
        @Override
        public LogConfigBean createFromParcel(Parcel in) {
            return new LogConfigBean(in);
        }

        @Override
        public LogConfigBean[] newArray(int size) {
            return new LogConfigBean[size];
        }
    };
}
