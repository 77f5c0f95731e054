/*
 * Holds a .ts segment's path, key and duration, with segments ordered by their path strings.
 */
package com.baidu.media;

import android.text.TextUtils;

import java.io.File;

public class TsSegment implements Comparable {
    public String key = "";
    public String path;

    public long duration;

    public TsSegment(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a TsSegment.
        return comparePath((TsSegment) o);

    }

    public int comparePath(TsSegment o) {
        return path.compareTo(o.path);
    }

    public String getName() {
        // For /a/b/seg1.ts this yields seg1; a path without .ts makes indexOf return -1 and
        // substring throw.
        return path.substring(path.lastIndexOf(File.separator) + 1, path.indexOf(".ts"));
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isInvalid() {
        // key starts empty, so a segment counts as invalid until a key is set.
        return TextUtils.isEmpty(path) || TextUtils.isEmpty(key);
    }
}
