package com.syronix.airclass.serviceimpl.privacy;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.DebugSwitches;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;

/**
 * The user's privacy settings: whether the user chose not to give a grade (then the pages keep to grade-free
 * content). Kept in the app's switch store, so it outlives the process.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/privacy/privacysettingserviceimpl")
public class PrivacySettingServiceImpl implements PrivacySettingService {

    private static final String KEY_SET_NOT_GRADE = "com.baidu.homework.Preference.privacy_set_not_grade";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isSetNotGrade() {
        return DebugSwitches.getBoolean(KEY_SET_NOT_GRADE, false);
    }

    @Override
    public void setNotGrade(boolean isSet) {
        DebugSwitches.putBoolean(KEY_SET_NOT_GRADE, isSet);
    }
}
