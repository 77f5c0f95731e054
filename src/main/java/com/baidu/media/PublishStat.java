package com.baidu.media;

/**
 * The publish (push stream) stat event that MvpVideoPlayerPresenter sends when publishing succeeds. The tree holds no
 * value for it: the event id is the constant's own name (GUIDE.md: a value the tree doesn't hold).
 */
public class PublishStat {
    public static NamedValue PUBLISH_SUCCESS = new NamedValue("PUBLISH_SUCCESS", "PUBLISH_SUCCESS");
}
