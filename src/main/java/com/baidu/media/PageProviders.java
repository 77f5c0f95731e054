/*
 * Interface exposing a page's provider objects together with bind and unbind calls for its data.
 */
package com.baidu.media;

public interface PageProviders {

    LoadingView2 getLoadingProvider();
    PlaybackControl2 getNlogProvider();
    BackPressedProvider getBackPressedProvider();
    ShareCapable getShareProvider();

    KeyBoardProvider getKeyBoardProvider();

    void bind(BindData bindData);

    void unbind();
}
