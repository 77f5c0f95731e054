package com.baidu.media;

/**
 * Holds an article's summary and title as two mutable strings with plain accessors; both start
 * null.
 */
public class ArticleInfo {
    private String summary;
    private String title;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
