package com.syronix.airclass.serviceimpl.privacy;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;

/**
 * The PrivacySettingService of the app's provider table: the user's choice not to give a grade,
 * kept in the same preference (LivePreference.KEY_NOT_SET_GRADE) that LoginUtils reads and writes.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/privacy/privacysettingserviceimpl")
public class PrivacySettingServiceImpl implements PrivacySettingService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isSetNotGrade() {
        return PreferenceUtils.getBoolean(LivePreference.KEY_NOT_SET_GRADE);
    }

    @Override
    public void setNotGrade(boolean isSet) {
        PreferenceUtils.setBoolean(LivePreference.KEY_NOT_SET_GRADE, isSet);
    }
}
