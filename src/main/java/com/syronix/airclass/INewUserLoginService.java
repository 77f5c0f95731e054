/*
 * Declares a service that reads and stores a boolean new-user-login flag.
 */
package com.syronix.airclass;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface INewUserLoginService extends AbsServiceProvider {
    boolean isNewUserLogin();
    void updateNewUserLogin(boolean newUserLogin);
}
