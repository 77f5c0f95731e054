/*
 * Holds page metadata through fluent setters that return this, so calls can be chained, and plain
 * getters. attach() stores this builder as createPageInfo on the PageStatReporter singleton,
 * replacing any builder stored before, and returns the reporter.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MetadataBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channel;
    private String subtitle;
    /**
     * group starts as an empty string while the other strings start null.
     */
    private String group = "";
    private String label;
    private String source;
    private String owner;
    private String tag;
    private String extra;
    private String url;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getGroup() {
        return this.group;
    }

    public MetadataBuilder setUrl(String str) {
        this.url = str;
        return this;
    }

    public PageStatReporter attach() {
        // When PatchProxy reports the call as supported, its result is returned and this builder
        // is not attached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13809, new Class[0], PageStatReporter.class);
        if (proxy.isSupported) {
            return (PageStatReporter) proxy.result;
        }
        // A reference to this builder is stored, so setters called after attach() still change
        // what the reporter sees.
        PageStatReporter.getInstance().createPageInfo = this;
        return PageStatReporter.getInstance();
    }

    public String getUrl() {
        return this.url;
    }

    public MetadataBuilder setTag(String str) {
        this.tag = str;
        return this;
    }

    public String getSource() {
        return this.source;
    }

    public MetadataBuilder setTimestamp(long j) {
        this.timestamp = j;
        return this;
    }

    /**
     * Reads the same subtitle field as getSubtitle.
     */
    public String getSubtitle2() {
        return this.subtitle;
    }

    public String getLabel() {
        return this.label;
    }

    public MetadataBuilder setGroup(String str) {
        this.group = str;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public MetadataBuilder setSubtitle(String str) {
        this.subtitle = str;
        return this;
    }

    public String getOwner() {
        return this.owner;
    }

    public MetadataBuilder setExtra(String str) {
        this.extra = str;
        return this;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getChannel() {
        return this.channel;
    }
}
