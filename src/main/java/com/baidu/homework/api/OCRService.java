/*
 * Service-provider contract that supplies the Application context and reports whether the device
 * counts as a pad.
 */
package com.baidu.homework.api;

import android.app.Application;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface OCRService extends AbsServiceProvider {
    Application getAppContext();

    boolean isPad();
}
