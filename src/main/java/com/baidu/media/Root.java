/*
 * Serializable configuration tree in which a Root holds one Region2 with a label, an origin
 * offset, a list of name/value entries, a URL and size ratios.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested type implements Serializable so the whole tree can pass through Java serialization;
 * the items list must also be a serializable List.
 */
public class Root implements Serializable {
    public Region2 region;

    public static class Region2 implements Serializable {
        public String label;
        public Offset origin;
        public List<Entry> items;
        /** Page the recommend dialog loads, and its size as fractions of the screen. */
        public String url;
        public Size size;
    }

    public static class Size implements Serializable {
        public float widthRatio;
        public float heightRatio;
    }

    public static class Offset implements Serializable {
        public float offsetX;
        public float offsetY;
    }

    public static class Entry implements Serializable {
        public String name;
        public String value;
    }
}
