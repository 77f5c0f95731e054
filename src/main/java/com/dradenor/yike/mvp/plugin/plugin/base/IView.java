/*
 * Contract for plugin views: a release call plus four lifecycle callbacks.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

public interface IView {

    void release();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

}
