/*
 * Declares a provider for a Flutter engine and the pages it hosts. init(Application) and
 * releaseFlutterEngine bracket the engine, and isEngineCreated and isFlutterActivityCreated report
 * its state. Pages can be reached as intents, as embedded fragments, or through openFlutterPage,
 * one overload of which takes an extra int. jumpFlutterPage is marked deprecated.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.HashMap;
import java.util.Map;

public interface IFlutterService extends AbsServiceProvider {
    Fragment buildFragment(Activity activity, Class cls, Bundle bundle);

    Object getFlutterEngine();

    Intent getFlutterIntent(Activity activity, String str);

    Intent getFlutterIntent(Activity activity, String str, String str2, Map<String, Object> map);

    Intent getFlutterIntent(Activity activity, String str, Map<String, Object> map);

    void init(Application application);

    boolean isEngineCreated();

    boolean isFlutterActivityCreated();

    @Deprecated
    void jumpFlutterPage(Activity activity, String str, HashMap<String, Object> hashMap);

    void openFlutterPage(Activity activity, String str, HashMap<String, Object> hashMap);

    void openFlutterPage(Activity activity, String str, HashMap<String, Object> hashMap, int i);

    void releaseFlutterEngine(Application application);
}
