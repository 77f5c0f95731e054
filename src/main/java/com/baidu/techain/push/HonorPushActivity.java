/*
 * Trampoline for a tapped Honor notification: it rejects a non-empty caller package that fails
 * SecurityHelper.isTrustedCaller, takes the payload after the honor_param marker in the data URI,
 * and forwards it as an onNotificationClicked event of type 5. It finishes on every path, and any
 * exception is swallowed.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.media.DebugLogger;
import com.baidu.media.SecurityHelper;
import com.baidu.media.StackTraceUtil;
import com.baidu.techain.ac.TH;

public class HonorPushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String[] callerPkg = SecurityHelper.getCallerPackage(this);
            // An empty caller package skips the trust check instead of being rejected.
            if (!TextUtils.isEmpty(callerPkg[0])) {
                if (!SecurityHelper.isTrustedCaller(this, callerPkg)) {
                    finish();
                    return;
                }
            }
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String uriStr = uri.toString();
                    if (uriStr.contains("honor_param")) {
                        // Skips the marker plus one separator character, e.g.
                        // "...?honor_param=abc" gives "abc"; if the URI ends at the marker, the
                        // index passes the end, substring throws, and the catch leads to finish.
                        String content = uriStr.substring(
                                uriStr.indexOf("honor_param") + "honor_param".length() + 1);
                        if (!TextUtils.isEmpty(content)) {
                            if (TH.sDebug)
                                DebugLogger.log("HonorPushActivity onNotificationClicked");
                            Intent msgIntent = new Intent();
                            msgIntent.putExtra("type", 5);
                            msgIntent.putExtra("content", content);
                            SecurityHelper.handleNotification(getApplicationContext(), "onNotificationClicked", msgIntent);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            int unused = StackTraceUtil.NONE;
        }
        finish();
    }

}
