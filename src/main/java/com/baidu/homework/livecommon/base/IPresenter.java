/*
 * Presenter contract tied to a LiveBaseActivity subtype, with lifecycle hooks, activity results,
 * finish and access to the activity.
 */
package com.baidu.homework.livecommon.base;

import android.content.Intent;

public interface IPresenter<T extends LiveBaseActivity> {

    void init();

    void onDestroy();

    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void finish();

    void onActivityResult(int i, int i2, Intent intent);

    T getActivity();

}
