/*
 * Post-processes a LiveUserInfo response in place. phone is decrypted through ApiCore when it is
 * non-empty and TextUtil.isNumeric reports it is not numeric. schoolName and classId are
 * Base64-decoded with NO_WRAP and turned into strings with the platform default charset.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.api.ApiCore;

public class LiveUserInfoSuccessListener extends Net.SuccessListener<LiveUserInfo> {
    @Override
    public void onResponse(LiveUserInfo response) {
        // One try covers all three steps, so an exception stops the rest. If decrypting phone
        // throws, schoolName and classId keep their encoded text, and the error is only logged.
        try {
            if (response != null && !TextUtils.isEmpty(response.phone) && !TextUtil.isNumeric(response.phone)) {
                response.phone = ApiCore.getInstance().decryptString(response.phone);
            }
            if (response != null && !TextUtils.isEmpty(response.schoolName)) {
                response.schoolName = new String(Base64.decode(response.schoolName.getBytes(), Base64.NO_WRAP));
            }
            if (response != null && !TextUtils.isEmpty(response.classId)) {
                response.classId = new String(Base64.decode(response.classId.getBytes(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.e("Exception",  "Exception=" + e.getMessage());
        }
    }
}
