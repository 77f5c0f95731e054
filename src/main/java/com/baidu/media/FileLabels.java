package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Display labels for download files ({@link FileInfo2}) made from the file's name, which is usually its URL.
 */
public final class FileLabels {

    private FileLabels() {
    }

    /**
     * The last path segment of {@code name} without query or fragment (e.g. "a.mp4" for
     * "https://host/v/a.mp4?t=1"); the name itself when it has no path; "" for an empty name.
     */
    public static CharSequence fromName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String segment = Uri.parse(name).getLastPathSegment();
        if (TextUtils.isEmpty(segment)) {
            int cut = name.length();
            int query = name.indexOf('?');
            if (query >= 0) cut = query;
            int fragment = name.indexOf('#');
            if (fragment >= 0 && fragment < cut) cut = fragment;
            String path = name.substring(0, cut);
            int slash = path.lastIndexOf('/');
            segment = slash >= 0 ? path.substring(slash + 1) : path;
        }
        return TextUtils.isEmpty(segment) ? name : segment;
    }
}
