/*
 * Crop screen that only adds a debug log on creation and otherwise behaves exactly as
 * YKPhotoCropActivity, whose onCreate does all of the setup.
 */
package com.baidu.homework.common.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewYKPhotoCropActivity extends YKPhotoCropActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NewYKPhotoCropActivity";

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8067, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log is written before super.onCreate runs the parent crop screen's setup.
        Log.d("keyan", "NewYKPhotoCropActivity--onCreate-");
        super.onCreate(savedInstanceState);
    }
}
