/*
 * Tests whether a Uri is a MediaStore content Uri and splits such Uris into video or image by path
 * segment. It also checks whether width and height fall within fixed bounds.
 */
package com.baidu.media;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Utilities for detecting when URIs refer to media items.
 */
public final class MediaUriUtils {

    /**
     * Matches a whole path segment equal to "video"; a segment such as "videos" does not match.
     */
    private static boolean hasVideoPathSegment(Uri uri) {
        return uri.getPathSegments().contains("video");
    }

    /**
     * Treats every MediaStore Uri without a "video" segment as an image, including any other media
     * collection.
     */
    public static boolean isMediaStoreImage(Uri uri) {
        return isMediaStoreUri(uri) && !hasVideoPathSegment(uri);
    }

    public static boolean isMediaStoreVideo(Uri uri) {
        return isMediaStoreUri(uri) && hasVideoPathSegment(uri);
    }

    /**
     * A null Uri returns false, so the other checks can take null safely.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Integer.MIN_VALUE in either argument means an unknown size and fails. Both bounds are
     * inclusive: 512x384 passes, but 513 wide fails.
     */
    public static boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
    }
}
