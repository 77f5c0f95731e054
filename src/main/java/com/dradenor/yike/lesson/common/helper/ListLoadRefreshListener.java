/*
 * Callback that ListLoadHelper calls when the user taps the error or no-network page to request a
 * reload.
 */
package com.dradenor.yike.lesson.common.helper;

public interface ListLoadRefreshListener {
    void refreshContentData();
}
