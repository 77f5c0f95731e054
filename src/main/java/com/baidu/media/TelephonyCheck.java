/*
 * Check that passes on devices without the telephony feature, on devices with no phone type, or
 * where PrivateApisAsmAdapter returns a non-empty device id or subscriber id.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dradenor.privacy.PrivateApisAsmAdapter;

public class TelephonyCheck implements Check {

    private Context context;

    TelephonyCheck(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean test() throws Throwable {
        // 没有电话功能的设备直接视为通过
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The tests short-circuit in order, so the subscriber id is read only when a phone type is
        // set and the device id is empty.
        return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE
                || !TextUtils.isEmpty(PrivateApisAsmAdapter.deviceId(telephonyManager))
                || !TextUtils.isEmpty(PrivateApisAsmAdapter.subscriberId(telephonyManager));
    }
}
