/*
 * A mutable holder for one web load: URL, title, config, listener, resolver, responder, and
 * cacheable and exclusive flags. Both flags start false.
 */
package com.baidu.media;

public class LoadRequest implements Cloneable {
    private boolean cacheable;
    private boolean exclusive;
    private ListHolder2 responder;
    private WebResolver resolver;
    /**
     * Starts at -1. No getter or setter reads or changes it.
     */
    private long timestamp = -1;
    private WebListener listener;
    private WebConfig config;
    private String title;
    private String url;

    public WebListener getListener() {
        return this.listener;
    }

    public void setConfig(WebConfig config) {
        this.config = config;
    }

    public void setListener(WebListener webListener) {
        this.listener = webListener;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the copy shares its config, listener, resolver
        // and responder objects with the original; later changes to those objects show in both.
        return super.clone();
    }

    public ListHolder2 getResponder() {
        return this.responder;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public WebConfig getConfig() {
        return this.config;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public WebResolver getResolver() {
        return this.resolver;
    }

    public void setResolver(WebResolver webResolver) {
        this.resolver = webResolver;
    }

    public void setResponder(ListHolder2 listHolder2) {
        this.responder = listHolder2;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isExclusive() {
        return this.exclusive;
    }
}
