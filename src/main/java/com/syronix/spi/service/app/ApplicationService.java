/*
 * Declares app-wide helpers reached through the service locator: version and channel info, cookies
 * per host, common request parameters with or without signing, JSON conversion, privacy-prompt
 * state, and top-activity and foreground checks.
 */
package com.syronix.spi.service.app;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ApplicationService extends AbsServiceProvider {
    void alreadyShowUserPrivacy();

    <T> T fromJson(String str, Class<T> cls);

    String getChannel();

    String getCommonParams(String str);

    String getCommonParamsAndSign(String str);

    String getCookies(String host);

    String getCuid();

    Activity getTopActivity();

    int getVersionCode();

    String getVersionName();

    String getYkVC();

    String getZbkVC();

    boolean isAppInForground();

    boolean isQaOrDebug();

    boolean isReleased();

    boolean needShowUserPrivacy();

    String toJson(Object obj);
}
