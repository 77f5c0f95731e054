package com.baidu.media;

/**
 * Provider of a hybrid page that handles the back key (e.g. an exit confirmation before leaving).
 */
public interface BackPressedProvider extends BaseView2 {

    void onBackPressed();
}
