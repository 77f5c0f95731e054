package com.baidu.media;

import android.text.TextUtils;

import java.util.List;

/**
 * The download entry's error code for a download list (as the live download's DownErrorCodeStrategy
 * gives it): "100" for a null or empty list; "101" followed by "_fileType" for each entry without a
 * url; else "". The mode (1 live, 2 playback) gives no other code.
 */
public class DefaultItemLabeler extends ItemLabeler {

    private static final String CODE_SOURCE_NULL = "100";
    private static final String CODE_URL_EMPTY = "101";

    @Override
    public String formatItems(List<DownloadInfo2> list, int mode) {
        if (list == null || list.isEmpty()) {
            return CODE_SOURCE_NULL;
        }
        StringBuilder builder = null;
        for (DownloadInfo2 info : list) {
            if (TextUtils.isEmpty(info.url)) {
                if (builder == null) {
                    builder = new StringBuilder(CODE_URL_EMPTY);
                }
                builder.append('_').append(info.fileType);
            }
        }
        if (builder != null) {
            defaultText = builder.toString();
        } else {
            defaultText = "";
        }
        return defaultText;
    }
}
