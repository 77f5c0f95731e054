/*
 * Declares what a popup host view offers: show and close callbacks, visibility toggles, attribute
 * refresh and its parent ViewGroup.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface PopupContainer extends BaseView2 {
    ViewGroup getParentView();

    void closeLowestLevel(boolean enabled);

    void dismissTestPopuWindow();

    void onClose();

    void onShow();

    void setIsClassTesting(boolean isClassTesting);

    void setTestContainerVisibility(boolean visible);

    void showOrHideSelf(boolean show);

    void updateAttr();
}
