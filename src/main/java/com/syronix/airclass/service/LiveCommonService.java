/*
 * ARouter provider contract that reports network response timing and supplies the app name.
 */
package com.syronix.airclass.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveCommonService extends IProvider {

    void onNLogNetResponseStat(String url, Exception exception, long costTime);

    String getAppName();

}
