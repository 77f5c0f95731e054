/*
 * Base for labelers that turn a list of DownloadInfo2 and an int into a display string;
 * defaultText is shared by subclasses.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class ItemLabeler {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static String defaultText = "";

    public abstract String formatItems(List<DownloadInfo2> list, int i);
}
