/*
 * Error screen with type ERROR_VIEW. Its message is fixed page-load-failure text followed by
 * viewUtil's error code.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 请求失败
 *
 */

public class MvpRequestErrorView extends MvpBaseErrorView {

    public MvpRequestErrorView(MvpViewUtil viewUtil) {
        super(viewUtil);
    }

    @Override
    public String getErrorContent() {
        // The code is appended with no separator; if getErrorCode returns 7, the text ends in
        // "重试7".
        return "页面加载失败，请刷新重试" + viewUtil.getErrorCode();
    }

    @Override
    public ViewType getType() {
        return ViewType.ERROR_VIEW;
    }


}
