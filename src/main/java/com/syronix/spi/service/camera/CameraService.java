/*
 * Declares portrait and avatar photo picking for an Activity, with onActivityResult taking the
 * Activity's result arguments and reporting back through Callback.
 */
package com.syronix.spi.service.camera;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.ResultCallback16;

public interface CameraService {
    void choosePortrait(Activity activity);

    void getAvatarPhoto(Activity activity, String dialogString, String filePath, ResultCallback16<Integer> callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Callback callback);

    /**
     * Generic result hook; it is used raw in onActivityResult, so there the argument is typed
     * Object.
     */
    public interface Callback<ResultType> {
        void callback(ResultType resulttype);
    }
}
