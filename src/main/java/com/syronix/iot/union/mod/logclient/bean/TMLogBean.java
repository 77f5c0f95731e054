/*
 * Holds one log entry and carries it across a Parcel: type, leve, key, tag, message, app info and
 * an optional ThrowableBean. The constructors can pass the message through jb3 before storing it,
 * and appInfo is set only through its setter. writeToParcel and the Parcel constructor must keep
 * the same field order. The throwable goes last as a Gson JSON string, not through its own
 * Parcelable code.
 */
package com.syronix.iot.union.mod.logclient.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.jb3;
import com.google.gson.Gson;

public class TMLogBean implements Parcelable {

    private int type;
    private String appInfo;
    private String key;
    private int leve;
    private String tag;
    private String msg;
    private ThrowableBean throwableBean;

    /**
     * Delegates with isFormat set to true, so the message always goes through jb3.j7i9.
     */
    public TMLogBean(int type, int leve, String key, String tag, String msg, String level) {
        this(type, leve, key, tag, msg, level, true);
    }

    public TMLogBean(int type, int leve, String key, String tag, String msg, String level, Boolean isFormat) {
        this.type = type;
        this.leve = leve;
        this.key = key;
        this.tag = tag;
        // isFormat is a boxed Boolean, so passing null here throws NullPointerException when it is
        // unboxed.
        if (isFormat) {
            // Both the string level and the int leve are passed on, and only the result is kept;
            // the raw msg is not stored.
            String finalMsg = jb3.j7i9(msg, leve, type, level);
            this.msg = finalMsg;
        } else {
            this.msg = msg;
        }
    }

    public TMLogBean(int type, int leve, String key, String tag, String msg, ThrowableBean throwableBean) {
        this.type = type;
        this.leve = leve;
        this.key = key;
        this.tag = tag;
        // This path always formats through jb3.ddddd, which takes no level string, unlike the
        // other constructor.
        this.msg = jb3.ddddd(msg, leve, type);
        this.throwableBean = throwableBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLeve() {
        return leve;
    }

    public void setLeve(int leve) {
        this.leve = leve;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ThrowableBean getThrowableBean() {
        return throwableBean;
    }

    public void setThrowableBean(ThrowableBean throwableBean) {
        this.throwableBean = throwableBean;
    }

    @NonNull
    @Override
    public String toString() {
        return "TMLogBean{" +
                "type=" + type +
                ", leve=" + leve +
                ", key='" + key + '\'' +
                ", tag='" + tag + '\'' +
                ", msg='" + msg + '\'' +
                ", throwableBean=" + throwableBean +
                ", appInfo='" + appInfo + '\'' +
                '}';

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later read.
     */
    public TMLogBean(Parcel in) {
        type = in.readInt();
        leve = in.readInt();
        key = in.readString();
        tag = in.readString();
        msg = in.readString();
        appInfo = in.readString();
        // Saved so that a failed read of the trailing JSON can rewind the Parcel to this point.
        int position = in.dataPosition();
        try {
            String throwableBean2JsonStr = in.readString();
            // writeToParcel sends an empty string for a null throwableBean, so in that case the
            // field stays null.
            if (!TextUtils.isEmpty(throwableBean2JsonStr)) {
                Gson gson = new Gson();
                throwableBean = gson.fromJson(throwableBean2JsonStr, ThrowableBean.class);
            }
        } catch (Exception ignored) {
            //顺序对不上，就表明发生了未知异常,直接复位下indicate吧
            in.setDataPosition(position);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(leve);
        dest.writeString(key);
        dest.writeString(tag);
        dest.writeString(msg);
        dest.writeString(appInfo);
        // A null throwableBean is written as "" rather than null so the reader's isEmpty check
        // covers it; otherwise Gson turns the bean into JSON.
        String throwableBeanJsonStr = throwableBean != null ? new Gson().toJson(throwableBean) : "";
        dest.writeString(throwableBeanJsonStr);
    }

    public static final Creator<TMLogBean> CREATOR = new Creator<TMLogBean>() {
        @Override
        public TMLogBean createFromParcel(Parcel in) {
            return new TMLogBean(in);
        }

        @Override
        public TMLogBean[] newArray(int size) {
            return new TMLogBean[size];
        }
    };
}
