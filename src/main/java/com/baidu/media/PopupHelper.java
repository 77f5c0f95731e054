package com.baidu.media;

/**
 * Default answers of a {@link PopupManager.Popup} that sets no condition of its own: it may always
 * be shown, and it has the neutral priority 0, so it sorts behind popups that raise theirs
 * (PopupManager offers higher priorities first).
 */
public final class PopupHelper {

    private PopupHelper() {
    }

    public static boolean canShow(PopupManager.Popup popup) {
        return true;
    }

    public static int getPriority(PopupManager.Popup popup) {
        return 0;
    }

    /** The default show: nothing of its own to put on screen. */
    public static void show(PopupManager.Popup popup) {
    }

    /** The default hide: nothing of its own to take off the screen. */
    public static void hide(PopupManager.Popup popup) {
    }
}
