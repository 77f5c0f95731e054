/*
 * Wraps a URL, given either as a URL or a string, together with request headers, and serves as a
 * cache key. Each constructor sets one of url and stringUrl and leaves the other null. The raw
 * text from getUrlString drives equality, hashing, toString and the disk-cache key bytes.
 * getSafeUrl and toUrl instead use a percent-encoded form built on first use. The encoded string,
 * parsed URL, hash and key bytes are each computed once and then kept in fields.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class CacheableUrl implements CacheKey2 {
    @Nullable
    private String cachedUrlString;
    @Nullable
    private URL cachedUrl;
    private final HeadersProvider headers;
    private int hashCodeCache;
    @Nullable
    private volatile byte[] keyBytes;
    @Nullable
    private final String stringUrl;
    @Nullable
    private final URL url;

    public CacheableUrl(URL url2) {
        this(url2, HeadersProvider.DEFAULT);
    }

    public CacheableUrl(String url2) {
        this(url2, HeadersProvider.DEFAULT);
    }

    public CacheableUrl(URL url2, HeadersProvider headers2) {
        this.url = ByteUtils.checkNotNull(url2);
        this.stringUrl = null;
        this.headers = ByteUtils.checkNotNull(headers2);
    }

    public CacheableUrl(String url2, HeadersProvider headers2) {
        this.url = null;
        this.stringUrl = ByteUtils.checkNotEmpty(url2);
        this.headers = ByteUtils.checkNotNull(headers2);
    }

    public String getSafeUrl() {
        return getStringUrl();
    }

    private String getStringUrl() {
        if (TextUtils.isEmpty(this.cachedUrlString)) {
            String unsafeStringUrl = TextUtils.isEmpty(this.stringUrl) ? ByteUtils.checkNotNull(this.url).toString() : this.stringUrl;
            this.cachedUrlString = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
        }
        return this.cachedUrlString;
    }

    public String getUrlString() {
        String str = this.stringUrl;
        if (str != null) {
            return str;
        }
        return ByteUtils.checkNotNull(this.url).toString();
    }

    public URL toUrl() throws MalformedURLException {
        return getCachedUrl();
    }

    private URL getCachedUrl() throws MalformedURLException {
        if (this.cachedUrl == null) {
            this.cachedUrl = new URL(getStringUrl());
        }
        return this.cachedUrl;
    }

    @Override
    public String toString() {
        return getUrlString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheableUrl)) {
            return false;
        }
        CacheableUrl other = (CacheableUrl) o;
        // A URL-built instance and a string-built instance are equal when their text and headers
        // match, because both sides compare getUrlString rather than the stored URL objects.
        if (!getUrlString().equals(other.getUrlString()) || !this.headers.equals(other.headers)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a combination that happens to equal zero is
        // recomputed on every call.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = getUrlString().hashCode();
            this.hashCodeCache = (this.hashCodeCache * 31) + this.headers.hashCode();
        }
        return this.hashCodeCache;
    }

    public Map<String, String> getHeaders() {
        return this.headers.getHeaders();
    }

    @Override // com.baidu.media.CacheKey2
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getKeyBytes());
    }

    private byte[] getKeyBytes() {
        // Key bytes are the UTF-8 form of the raw URL text, not the encoded form, so they agree
        // with equals; the headers do not enter the disk key.
        if (this.keyBytes == null) {
            this.keyBytes = getUrlString().getBytes(CacheKey2.UTF8_CHARSET);
        }
        return this.keyBytes;
    }
}
