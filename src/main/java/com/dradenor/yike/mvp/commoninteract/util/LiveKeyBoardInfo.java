/*
 * A plain holder for the settings that LiveInputBoxPopupWindow reads: the host activity, word
 * limit, initial text, visible line count and hint. The popup applies the word limit and line
 * count only when they are positive, and the hint is set only through setPlaceholder.
 */
package com.dradenor.yike.mvp.commoninteract.util;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;

public class LiveKeyBoardInfo  {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveBaseActivity mActivity;

    /**
     * Values of 0 or below leave the popup's limit of 100 characters.
     */
    public int maxWordNum;

    public String content;

    // 输入框placehold语句
    public String placeholder;

    /**
     * Values of 0 or below leave the popup at one visible line.
     */
    public int maxVisibleLines;

    /**
     * placeholder is not set here and stays null until setPlaceholder is called.
     */
    public LiveKeyBoardInfo(LiveBaseActivity activity, int maxWordNum, String content, int maxVisibleLines) {
        this.mActivity = activity;
        this.content = content;
        this.maxWordNum = maxWordNum;
        this.maxVisibleLines = maxVisibleLines;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }


}
