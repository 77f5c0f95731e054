package com.baidu.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The emoticons that chat text may carry as bracket tokens ("[SMILE]"): the upper-case token name
 * mapped to its drawable, the drawables in panel order, and each drawable's token text.
 *
 * <p>The tree holds no emoticon set (no token names, no emoticon drawables), so the set is empty:
 * every bracket token stays plain text and the emotion panel shows no item.
 */
public final class IconResourceMap {

    /** Upper-case token name (without brackets) to drawable resource id. */
    public static final Map<String, Integer> emoticonMap = new HashMap<>();

    /** Drawable resource ids in the order the emotion panel shows them. */
    public static final ArrayList<Integer> emotionIds = new ArrayList<>();

    /** Drawable resource id to the token text inserted for it, e.g. "[SMILE]". */
    public static final Map<Integer, String> emotionTexts = new HashMap<>();

    private IconResourceMap() {
    }
}
