/*
 * Operations a web page host exposes for its title bar: title text and visibility, share buttons,
 * back-swipe control and a right-side progress spinner.
 */
package com.baidu.media;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;

import java.util.List;

public interface WebTitleBar {
    /**
     * 设置标题文字
     */
    public void setTitleText(String text);

    public void setTitleBarVisible(boolean isVisible);

    /**
     * This overload only toggles the button, the next one takes share fields and a callback, and
     * the last takes a prepared share bean.
     */
    public void showShareButton(boolean visible);

    /**
     * 显示分享按钮
     *
     */
    public void showShareButton(String title, String content, String img, String targetUrl, String imgUrl, String zybId,
                                final List<Integer> shareTypes, final HybridWebView.ReturnCallback returnCallback);

    public void showShareButton(final CoreShareWebAction.CommonShareBean shareBean);

    /**
     * 设置顶部导航左滑禁止
     */
    public void setPageSwapBackEnabled(boolean isEnabled);

    /**
     * 显示分享菊花
     *
     */
    public void showRightProgress(final boolean isShow);
}
