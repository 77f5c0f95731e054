package com.baidu.media;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreWindowConfigAction;

import java.util.List;

/**
 * An activity hosting a hybrid web page that the page's actions can control: block the back key,
 * swipe-back, title, share button, loading view, window config, and closing the page.
 */
public interface ForbidBackActivity {

    /** Blocks (true) or allows the back key; a blocked back is handed to the page. */
    void setForbidBack(boolean forbidBack);

    /** Callback through which a blocked back is reported to the page. */
    void setReturnCallback(HybridWebView.ReturnCallback callback);

    void setPageSwapBackEnabled(boolean enabled);

    void setSwapEnable(boolean enable);

    /** While true, a failure to start another activity is swallowed instead of thrown. */
    void setBlockStartActivityException(boolean block);

    void setBlockNetWorkImage(boolean block);

    void onWebPause();

    void onWebResume();

    void hideLoadView();

    void setTitleBarVisible(boolean visible);

    void setTitleText(String title);

    void showShareButton(boolean show);

    void showShareButton(String title, String content, String imageUrl, String linkUrl, String channel,
                         String extra, List<Integer> channels, HybridWebView.ReturnCallback callback);

    void showShareButton(CoreShareWebAction.CommonShareBean shareBean);

    void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfig, HybridWebView.ReturnCallback callback);

    /** Whether closing the page finishes the activity. */
    void setFinishPage(boolean finishPage);

    /** The page asks to go back / close; direction as sent by the page. */
    void backWindow(int direction);
}
