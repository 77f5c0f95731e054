package com.baidu.media;

import android.view.ViewGroup;

import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

/**
 * What the danmu (bullet-comment) plugin asks of its host: the view its danmu layer goes in, and the
 * hand-over of the plugin once it is built.
 */
public interface DanmuPluginCallback {

    ViewGroup getParentView();

    /** The danmu plugin (a DanmuChatPlugin), once built. */
    void initPlugin(BasePluginPresenter plugin);
}
