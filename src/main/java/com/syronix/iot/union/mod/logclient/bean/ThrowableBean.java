/*
 * Captures an exception's package, class name, message and stack trace, and writes them to a
 * Parcel. The layout is three strings, then a count, then one serialized StackTraceElement per
 * entry. The Parcel constructor reads them back in that same order.
 */
package com.syronix.iot.union.mod.logclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThrowableBean implements Parcelable {

    public String pkg;
    public String throwableClsName;
    public String msg;
    public StackTraceElement[] stackTraceElements;

    public ThrowableBean(String pkg, String throwableClsName, String msg, StackTraceElement[] stackTraceElements) {
        this.pkg = pkg;
        this.throwableClsName = throwableClsName;
        this.msg = msg;
        this.stackTraceElements = stackTraceElements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkg);
        dest.writeString(throwableClsName);
        dest.writeString(msg);
        // A null array is written as count 0, so no elements follow it.
        int length = stackTraceElements == null ? 0 : stackTraceElements.length;
        dest.writeInt(length);
        for (int i = 0; i < length; i++) {
            dest.writeSerializable(stackTraceElements[i]);
        }
    }

    public ThrowableBean(Parcel in) {
        pkg = in.readString();
        throwableClsName = in.readString();
        msg = in.readString();
        int length = in.readInt();
        // For count 0 the array stays null, so an empty array that was written out comes back as
        // null, not as a zero-length array.
        if (length > 0) {
            stackTraceElements = new StackTraceElement[length];
            for (int i = 0; i < length; i++) {
                // Each entry was written with writeSerializable, so this cast matches what
                // writeToParcel put there.
                StackTraceElement stackTraceElement = (StackTraceElement) in.readSerializable();
                stackTraceElements[i] = stackTraceElement;
            }
        }
    }

    public static final Creator<ThrowableBean> CREATOR = new Creator<ThrowableBean>() {
        @Override
        public ThrowableBean createFromParcel(Parcel in) {
            return new ThrowableBean(in);
        }

        @Override
        public ThrowableBean[] newArray(int size) {
            return new ThrowableBean[size];
        }
    };
}
