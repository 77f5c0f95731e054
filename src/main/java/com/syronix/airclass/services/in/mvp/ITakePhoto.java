/*
 * Photo capture contract: takePhoto takes JSON options and a JSON callback, while onActivityResult
 * accepts forwarded request codes, result codes and the Intent.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import org.json.JSONObject;

public interface ITakePhoto extends AbsServiceProvider {
    void takePhoto(Activity mContext, JSONObject obj, TakePhotoCallback callback);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent intent);

    public interface TakePhotoCallback {
        void call(JSONObject obj);
    }
}
