/*
 * Service contract with two parameterless actions: logging out and clearing custom data.
 */
package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ICustomService extends AbsServiceProvider {
    void logout();
    void clearCustomData();
}
