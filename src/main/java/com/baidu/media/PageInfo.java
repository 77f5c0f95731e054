/*
 * Mutable holder for a page's index, total and title; it offers setters only.
 */
package com.baidu.media;

public class PageInfo {
    private int index;
    private int total;
    private String title;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
