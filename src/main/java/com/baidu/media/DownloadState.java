package com.baidu.media;

/**
 * The state of one lesson video download, filled in as it goes and handed to the download listeners: for the
 * lesson (name, avatar size when the screen is split, the local m3u8 playlist path, extra info) and for the
 * m3u8 worker (bytes downloaded of the total, whether the download resumes a partial file, the last error
 * message, and the video it plays: see below). Plain public fields, no checks.
 */
public class DownloadState implements java.io.Serializable {
    public String lessonName;
    public int avatarWidth;
    public int avatarHeight;
    public boolean splitScreen;
    public String extraInfo;
    public String m3u8Path;

    public long downloadedBytes;
    public long totalBytes;
    public boolean resumable;
    public String errorMessage;

    // Read by the playback screens: the address played (the m3u8 worker's saved playlist, or the source's
    // own; empty means nothing to play), the title shown, the position it starts from, the play status (0
    // plays at once), the video size and the encryption flag.
    public String url;
    public String title;
    public int duration;
    public int status;
    public int videoWidth;
    public int videoHeight;
    public int encrypted;
    // The hard-decode switch (0 off, 1 on) and the resolution type of the played file, copied onto the
    // playback info by the playback screen.
    public int hardDecodeSwitch;
    public String resolutionType = "";
}
