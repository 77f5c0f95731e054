package com.dradenor.yike.dot;

/**
 * One job of the dot upload thread (DotManager.DotUploadThread): a timed upload of the stored rows
 * of a source (key, url, period) or a real-time dot (dotData), sent with the given method. Pooled
 * and reused, so callers set every field they need.
 */
public class DotRequest {
    /** DotUtils.DotSourceType */
    public String key;
    public String url;
    public int period;
    /** DotUtils.DotUploadMethod */
    public String method;
    /** DotUtils.DotPostType */
    public int dotOperate;
    /** the dot of a real-time upload */
    public String dotData;
}
