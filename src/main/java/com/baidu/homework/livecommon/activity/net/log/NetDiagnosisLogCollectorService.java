/*
 * An IntentService whose onHandleIntent ignores every intent it receives.
 */
package com.baidu.homework.livecommon.activity.net.log;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public class NetDiagnosisLogCollectorService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetDiagnosisLogCollectorService() {
        // IntentService uses this name for the worker thread it creates.
        super("service-NetDiagnosisLogCollector");
    }

    public void onHandleIntent(@Nullable Intent intent) {
    }
}
