/*
 * Holds one static list of String pairs shared by all callers. add appends a pair, and clear
 * empties the list, creating a new one if the field is null.
 */
package com.baidu.media;

import java.util.ArrayList;

public class PairList {
    private static ArrayList<KeyValuePair4<String, String>> pairs = new ArrayList<>();

    public static void add(String str, String str2) {
        pairs.add(new KeyValuePair4<>(str, str2));
    }

    public static void clear() {
        ArrayList<KeyValuePair4<String, String>> arrayList = pairs;
        if (arrayList == null) {
            pairs = new ArrayList<>();
        } else {
            arrayList.clear();
        }
    }

    /**
     * Returns the live list itself, so callers see and can change the shared state.
     */
    public static ArrayList<KeyValuePair4<String, String>> getPairs() {
        return pairs;
    }
}
