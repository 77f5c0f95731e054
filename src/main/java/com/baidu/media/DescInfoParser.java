package com.baidu.media;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a course card's descInfo entries into the tag texts shown in its discount row.
 */
public final class DescInfoParser {

    private DescInfoParser() {
    }

    /** The non-empty statusText of each entry, in order; a null list gives an empty list. */
    public static List<String> parseDescInfo(List<CommonClassDataV4.DescInfoItem> descInfo) {
        List<String> tags = new ArrayList<String>();
        if (descInfo == null) {
            return tags;
        }
        for (CommonClassDataV4.DescInfoItem item : descInfo) {
            if (item != null && item.statusText != null && item.statusText.length() > 0) {
                tags.add(item.statusText);
            }
        }
        return tags;
    }
}
