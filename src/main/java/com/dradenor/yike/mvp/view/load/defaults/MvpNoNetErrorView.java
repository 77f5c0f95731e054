/*
 * Error screen with type NO_NETWORK_VIEW. Its message is fixed download-failure text followed by
 * viewUtil's error code.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 无网络错误
 *
 */

public class MvpNoNetErrorView extends MvpBaseErrorView {

    public MvpNoNetErrorView(MvpViewUtil viewUtil) {
        super(viewUtil);
    }

    @Override
    public String getErrorContent() {
        // The code is appended with no separator; if getErrorCode returns 12, the text ends in
        // "重试12".
        return "下载失败，请检查网络后重试" + viewUtil.getErrorCode();
    }

    @Override
    public ViewType getType() {
        return ViewType.NO_NETWORK_VIEW;
    }


}
