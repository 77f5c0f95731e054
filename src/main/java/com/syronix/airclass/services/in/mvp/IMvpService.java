/*
 * Drives preloading and entry into live, mixed-room and playback pages for a course and class.
 * Preload and skin preload each start with an Activity and stop separately, and stopPreLoad takes
 * an int telling where the stop came from. The default onAppExit chains both stops, so
 * implementers get exit cleanup by overriding only those two.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.os.Bundle;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.Map;

public interface IMvpService extends AbsServiceProvider {

    void startPreLoad(Activity context);

    void stopPreLoad(int from);

    void invokeWhenCourseInit();

    void startPreSkinLoad(Activity context);

    void stopPreSkinLoad();

    void enterLivePage(Activity context, long courseId , long classId, String ext ,Map<String, Object> extMap);

    void enterMixRoomPage(Activity context, long courseId , long classId,String type, Bundle bundle);

    void enterPlayBackPage(Activity context, long courseId , long classId, long lessonId,long passportId,String type);

    /** Called by IndexActivity when the user leaves the app: stops the preloads still running (from 0 = app exit). */
    default void onAppExit() {
        stopPreLoad(0);
        stopPreSkinLoad();
    }
}
