/*
 * A provider contract for an action triggered by a routed Uri and run against an Activity.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouterService extends IProvider {
    void executeService(Activity activity, Uri uri);
}
