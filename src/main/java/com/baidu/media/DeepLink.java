package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;

/**
 * Launch extras that carry a page to open: a launch of the launcher page whose extras hold a
 * jump url (KEY_JUMP_URL, the app's "gotourl" extra) opens that page in the hybrid shell
 * directly, and the launcher page then closes without the privacy tip, splash or login.
 */
public class DeepLink {
    public static final String KEY_JUMP_URL = "gotourl";

    private DeepLink() {
    }

    /** True when the extras held a page that was opened. */
    public static boolean handleExtras(Context context, Bundle extras) {
        if (context == null || extras == null) {
            return false;
        }
        String url = extras.getString(KEY_JUMP_URL);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Built on the given context: on a cold start no screen is on top yet for PageJumpHelper.createHybridIntent.
        Intent intent = new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
