/*
 * Holds a resource's name, path and URL, all set once by the constructor; only path and URL have
 * getters here.
 */
package com.baidu.media;

public class ResourceItem extends HybridPlaceholder {
    private String name;
    private String path;
    private String url;

    public ResourceItem(String name, String path, String url) {
        this.path = path;
        this.name = name;
        this.url = url;
    }

    public String getPath() {
        return this.path;
    }

    public String getUrl() {
        return this.url;
    }
}
