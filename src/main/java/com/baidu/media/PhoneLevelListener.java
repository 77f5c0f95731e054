/*
 * Single-method callback that receives three float values per phone-level notification.
 */
package com.baidu.media;

public interface PhoneLevelListener {
    void onPhoneLevel(float f, float f2, float f3);
}
