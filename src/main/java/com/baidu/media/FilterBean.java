/*
 * Holds one filter's sign, tag, custom tag, keywords and words flag; the title is set separately
 * after construction.
 */
package com.baidu.media;

public class FilterBean {

    /**
     * These defaults (-1, 1 and the empty strings) remain only with the no-argument constructor;
     * the full constructor overwrites all of them.
     */
    private int sign = -1, tag = 1;

    private String title;

    private boolean isWords;

    private String customTag = "", keyWords = "";

    public FilterBean(int sign, int type, String customTag, String keyWords, boolean isWords) {
        this.sign = sign;
        // The type argument is stored as the tag.
        this.tag = type;
        this.customTag = customTag;
        this.keyWords = keyWords;
        this.isWords = isWords;
    }


    public int getTag() {
        return tag;
    }

    public String getCustomTag() {
        return customTag;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // The title is not included.
        return "FilterBean{" +
                "sign=" + sign +
                ", tag=" + tag +
                ", customTag='" + customTag + '\'' +
                ", keyWords='" + keyWords + '\'' +
                ", isWords=" + isWords +
                '}';
    }

    public FilterBean() {
    }
}
