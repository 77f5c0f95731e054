/*
 * Supplies the MSA certificate text that OaidInitializerImpl passes to the SDK. readOaidCert first
 * looks in the "oaid_msa_cert" preferences, where saveCertToSp keeps a certificate set by the app.
 * When that entry is empty, it falls back to the packaged asset.
 */
package com.dradenor.oaid.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.dradenor.log.SLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the MSA (OAID SDK) certificate: one set by the app (setMsaCert) is stored in shared
 * preferences and wins; without it the certificate packaged in the assets as
 * "&lt;package name&gt;.cert.pem" is used. "" when there is none.
 */
public class CertificateSpUtil {
    private static final String TAG = "CertificateSpUtil";
    private static final String SP_NAME = "oaid_msa_cert";
    private static final String KEY_CERT = "msa_cert";

    private CertificateSpUtil() {
    }

    /**
     * Needs the application from BaseAppManager; without it nothing is saved. Null content is
     * stored as "", which readOaidCert treats as unset, so saving null brings back the asset
     * certificate. apply writes asynchronously.
     */
    static void saveCertToSp(String content) {
        Context context = BaseAppManager.getApplication();
        if (context == null) {
            SLog.w(TAG, "no application context, msa cert not saved");
            return;
        }
        sp(context).edit().putString(KEY_CERT, content == null ? "" : content).apply();
    }

    /**
     * A null context gives "".
     */
    static String readOaidCert(Context context) {
        if (context == null) {
            return "";
        }
        String cert = sp(context).getString(KEY_CERT, "");
        if (!TextUtils.isEmpty(cert)) {
            return cert;
        }
        return readAssetCert(context);
    }

    private static String readAssetCert(Context context) {
        // For package "a.b" the asset is named "a.b.cert.pem".
        String name = context.getPackageName() + ".cert.pem";
        try (InputStream in = context.getAssets().open(name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            // Every line, the last one included, gets a '\n' ending, so CRLF input comes back with
            // \n endings.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (Exception e) {
            SLog.w(TAG, "no msa cert in assets: %s", name);
            return "";
        }
    }

    private static SharedPreferences sp(Context context) {
        // Uses the application context, so every caller reaches the same preference file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
