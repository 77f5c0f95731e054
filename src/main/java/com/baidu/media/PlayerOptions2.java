package com.baidu.media;

public class PlayerOptions2 {
    public String path;
    public String label;
    public String language;
    public Boolean enabled;
    public int width;
    public int height;
    /**
     * enabled is a boxed Boolean and starts null. bitrateLevel starts at -1.
     */
    public int bitrateLevel = -1;
    public int scaleMode = 1;
    public int quality = 1;
    public int retryCount = 0;
    public int rotation = 0;
    public int flags = 0;
    public boolean loop = false;
    /** Reset flags from the page: 1 means reset (bufferMs: grade not set, timeoutMs: clear city). */
    public int bufferMs = 0;
    public int timeoutMs = 0;
}
