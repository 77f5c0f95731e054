/*
 * Declares an ARouter provider contract for asking the app module to take, crop and upload photos,
 * build web, hybrid and zyb intents, and set the live tab's unread count. Upload results come back
 * through a ResultCallback16<String> rather than a return value.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.base.LiveBaseFragment;

public interface ApprouterService extends IProvider {
    void cropPhoto(Activity activity, LiveBaseFragment fragment, String str, int i);

    Intent getPreHybridActivityIntent(Context context, String str);

    Intent getZybIntent(Context context, String str);

    void jump2WebActivity(Activity activity, String str, int i);

    void setLiveTabUnread(int i);

    void takePhoto(Activity activity, LiveBaseFragment fragment, int i);

    void uploadPhoto(Activity activity, Intent intent, ResultCallback16<String> valueCallback3);
}
