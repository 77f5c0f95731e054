// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves: it cannot pay, so every payment stays unpaid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Makes the IOpenApi for a merchant app id. The stand-in knows whether QQ is installed, but it supports no
 * API: no payment is started and no answer is ever read, so a payment never completes.
 */
public class OpenApiFactory {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(Context context, String appId) {
        final Context appContext = context == null ? null : context.getApplicationContext();
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                if (appContext == null) {
                    return false;
                }
                try {
                    appContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return false;
            }

            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                return false;
            }
        };
    }
}
