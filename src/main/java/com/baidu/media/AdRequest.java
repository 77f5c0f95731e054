package com.baidu.media;

import android.view.ViewGroup;

/**
 * What a live room gives the ad player: the container the ad view is added to, and the report of an
 * ad url that has actually been shown (its first frame or its image appeared).
 */
public interface AdRequest {

    /** The container the ad view is attached to; null when the room has none yet. */
    ViewGroup getParentView();

    /** Called each time the ad at this url becomes visible to the user. */
    void played(String url);
}
