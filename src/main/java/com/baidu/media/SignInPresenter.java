package com.baidu.media;

import com.syronix.plugin.H5PluginController;

/**
 * Drives one class sign-in sheet of the live room: start shows its H5 page through the room's
 * plugin controller, show folds it to the close button over the lecture area (a tap brings the page
 * back), clear hides it, release drops the references. A sheet without a page address is only
 * logged.
 */
public class SignInPresenter {
    private SignInMessage message;
    private final SignInView view;
    private boolean started;

    public SignInPresenter(H5PluginController h5Controller, SignInMessage message, LectureZoneCapture zoneProvider) {
        this.message = message;
        this.view = new SignInView(message, h5Controller, new SignInFallback() {
            @Override
            public void onEmptyUrl() {
                AppLogger.logError("SignInPresenter sign-in url is empty");
            }
        }, zoneProvider);
    }

    public SignInMessage getMessage() {
        return message;
    }

    public void onEvent(ShowingCallback callback) {
        view.setCallback(callback);
    }

    public void start() {
        started = true;
        view.showPlugin();
    }

    public boolean isStarted() {
        return started;
    }

    public void update(SignInMessage message) {
        this.message = message;
    }

    /** The sheet is an H5 page of the room's plugin controller, which follows the room's pauses. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void show() {
        view.show();
    }

    public void clear() {
        view.hide();
    }

    public void release() {
        view.release();
    }
}
