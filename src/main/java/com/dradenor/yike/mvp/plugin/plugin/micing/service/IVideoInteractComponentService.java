package com.dradenor.yike.mvp.plugin.plugin.micing.service;

import com.baidu.media.ServiceMarker;
import com.baidu.media.TaggedLogger;

public interface IVideoInteractComponentService extends ServiceMarker {
    /**
     * Interface fields are static final, so every implementation logs under this one tag.
     */
    TaggedLogger L = new TaggedLogger("videoMic", true);

}
