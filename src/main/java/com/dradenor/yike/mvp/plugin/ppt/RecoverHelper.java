/*
 * Holds only a log tag constant for other code to share.
 */
package com.dradenor.yike.mvp.plugin.ppt;

public class RecoverHelper {

    public static final String TAG = "PageRecover";
}
