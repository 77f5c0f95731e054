/*
 * Handles each incoming intent on the IntentService worker thread by loading the native library
 * named in the intent, then passing the intent's summary string to GoCoreBridge.reportSummary.
 */
package com.android.linkboost.multi.report;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.android.linkboost.multi.GoCoreBridge;
import com.android.linkboost.multi.PluginLoader;
import com.android.linkboost.multi.log.MpAccLog;

public class ReportService extends IntentService {
    public ReportService() {
        // IntentService uses this name for its worker thread.
        super("ReportService");
    }

    @Override
    public void onDestroy() {
        MpAccLog.i("ReportService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        MpAccLog.i("ReportService", "Send data to zhiyan");
        String libPath = intent.getStringExtra("dynamic_so");
        String data = intent.getStringExtra("summary_info");
        // Runs before the report call in the same thread.
        PluginLoader.loadDynamicSoPlugin(this, libPath);
        GoCoreBridge.reportSummary(data);
    }
}
