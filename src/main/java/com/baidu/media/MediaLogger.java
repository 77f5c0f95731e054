package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logger of the media pipeline: each line goes to the Android log under the logger's tag, prefixed
 * with its module and, when given, its sub tag ("[module/subTag] message").
 */
public class MediaLogger {
    private static final MediaLogger DEFAULT = new MediaLogger("media", "MediaLogger", null);

    private final String module;
    private final String tag;
    private final String subTag;

    public MediaLogger(String module, String tag, String subTag) {
        this.module = module;
        this.tag = tag;
        this.subTag = subTag;
    }

    private String format(String message) {
        String prefix = TextUtils.isEmpty(subTag) ? module : module + "/" + subTag;
        return "[" + prefix + "] " + message;
    }

    public void info(String message) {
        Log.i(tag, format(message));
    }

    public void warn(String message) {
        Log.w(tag, format(message));
    }

    /** Warns through the default media logger. */
    public static void logWarn(String message) {
        DEFAULT.warn(message);
    }
}
