/*
 * Holds one string key constant whose value equals its own name.
 */
package com.dradenor.yike.mvp.resourcedown.util;

public class DownloadStoreInfo {
    public final static String KEY_RESTORE_LESSON_ID = "KEY_RESTORE_LESSON_ID";
}
