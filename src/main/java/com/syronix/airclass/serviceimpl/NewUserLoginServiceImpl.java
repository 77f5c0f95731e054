/*
 * Keeps one in-memory flag, false at start and not persisted, that updateNewUserLogin sets and
 * isNewUserLogin reads back. It is reset whenever a new instance is created.
 */
package com.syronix.airclass.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.airclass.INewUserLoginService;

@Route(path = "/app/com/syronix/airclass/serviceimpl/newuserloginserviceimpl")
public class NewUserLoginServiceImpl implements INewUserLoginService {
    private boolean mNewUserLogin = false;

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isNewUserLogin() {
        return mNewUserLogin;
    }

    @Override
    public void updateNewUserLogin(boolean isNew) {
        mNewUserLogin = isNew;
    }
}
