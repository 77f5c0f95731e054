package com.baidu.media;

import android.content.Context;
import android.os.Bundle;

/**
 * Screen bounds and file path of the thumbnail a picture page opens from, read from the opening
 * intent's extras. AnimationUtils2 scales the full view from these bounds on enter and back to
 * them on exit. Missing extras (or no bundle) leave zero bounds and no path.
 */
public class ThumbnailBounds {
    public static final String KEY_THUMB_PATH = "thumb_path";
    public static final String KEY_LEFT = "thumb_left";
    public static final String KEY_TOP = "thumb_top";
    public static final String KEY_WIDTH = "thumb_width";
    public static final String KEY_HEIGHT = "thumb_height";

    public final String thumbPath;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public ThumbnailBounds(Context context, Bundle arguments) {
        Bundle args = arguments != null ? arguments : Bundle.EMPTY;
        thumbPath = args.getString(KEY_THUMB_PATH);
        left = args.getInt(KEY_LEFT, 0);
        top = args.getInt(KEY_TOP, 0);
        width = args.getInt(KEY_WIDTH, 0);
        height = args.getInt(KEY_HEIGHT, 0);
    }
}
