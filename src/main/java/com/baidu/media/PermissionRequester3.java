/*
 * Adapts a wrapped AppCompatActivity to permission requests by delegating to ActivityCompat.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionRequester3 extends ValueWrapper<AppCompatActivity> {
    public PermissionRequester3(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        // ActivityCompat takes the permissions before the request code, the reverse of this
        // method's order.
        ActivityCompat.requestPermissions(getValue(), permissions, requestCode);
    }
}
