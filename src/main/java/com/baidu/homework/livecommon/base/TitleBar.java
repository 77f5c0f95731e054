/*
 * Describes a page title bar with a left area, a title and a right area. Each side can be given
 * text, an icon, visibility and enabled state, and can show a progress indicator, and the right
 * side can also show a red dot. It also declares click callbacks for the left, middle and right
 * parts, and a pair of methods that link a ListView to a go-top action.
 */
package com.baidu.homework.livecommon.base;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public interface TitleBar {
    void initTitleView();

    View getTitleBarLeftLayout();

    View getTitleBarRightLayout();

    View getTitleBar();

    View getLeftButton();

    View getLeftImageView();

    View getLeftTextView();

    void setLeftButtonText(String str);

    /**
     * Overloads take either a String, a String with an int, or an int alone. The interface leaves
     * the meaning of the int to implementations.
     */
    void setLeftButtonText(String str, int i);

    void setLeftButtonText(int i);

    void setLeftButtonIcon(int i);

    void setLeftVisible(boolean z);

    void setLeftEnabled(boolean z);

    void showLeftProgress(boolean z);

    View getRightButton();

    View getRightTextView();

    TextView getTitleTextView();

    void setRightButtonText(String str);

    void setRightButtonText(String str, int i);

    void setRightButtonText(int i);

    void setRightButtonIcon(int i);

    void setRightVisible(boolean z);

    void setRightEnabled(boolean z);

    void showRightRedDot(boolean z);

    void showRightProgress(boolean z);

    void setTitleText(String str);

    void setTitleText(int i);

    void setTitleVisible(boolean z);

    void setTitleLineVisible(boolean z);

    /**
     * Each click callback receives the view that was clicked, so an implementation can tell which
     * child view inside an area fired.
     */
    void onLeftButtonClicked(View view);

    void onMiddleButtonClicked(View view);

    void onRightButtonClicked(View view);

    TextView getTitleBarRightRedDotView();

    View getRightImageView();

    /**
     * A list registered here is the kind later passed to goTopListView. The isScrollToTop flag is
     * forwarded as given, and its effect is decided by the implementation.
     */
    void registerGoTopListView(ListView listView);

    void goTopListView(ListView listView, boolean isScrollToTop);
}
