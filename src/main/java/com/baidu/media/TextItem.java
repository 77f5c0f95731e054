package com.baidu.media;

/**
 * An event carrying one piece of text, e.g. the search URL the home page posts to the course tab.
 */
public class TextItem {
    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
