package com.baidu.media;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers typed by the user.
 */
public final class PhoneUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneUtils() {
    }

    /** True when the text (spaces ignored) is a mobile number. */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return MOBILE.matcher(phone.replace(" ", "")).matches();
    }
}
