/*
 * Holds the fields of a network response as a plain mutable bean, with one getter or setter per
 * field. Nothing validates or links the fields except getUnsignedSize, which derives its value
 * from sizeRaw. Fields without an initializer start at Java defaults: zero, false or null.
 * lastCode starts at -1 instead.
 */
package com.baidu.media;

import java.util.ArrayList;

public class NetworkResponse {
    private int flags;
    /**
     * Starts at -1 rather than 0 and stays there until setLastCode is called.
     */
    private int lastCode = -1;
    /**
     * Raw ArrayList, so element types are not checked when the list is set or read.
     */
    private ArrayList items;
    private String url;
    private int errorCode;
    private long timestamp;
    private int maxItems;
    private byte[] header;
    /**
     * Read only through getUnsignedSize, which keeps just the low 32 bits.
     */
    private long sizeRaw = 0;
    private ResponseCallback2 callback;
    private int timeout;
    private int pageSize;
    private int retryCount;
    private boolean redirect;
    private int status;
    private boolean keepAlive;
    private long expiry = 0;
    private int pageIndex;
    private boolean cacheEnabled;
    private byte[] payload;
    private boolean success;
    private byte[] body;
    private char[] chars;
    private String title;
    private byte[] rawData;
    private ValueHolder loader;
    private long contentLength;

    public void setRawData(byte[] data) {
        this.rawData = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    /**
     * The stored array is returned as is, so changes a caller makes to it are seen by every other
     * holder of this response.
     */
    public byte[] getPayload() {
        return payload;
    }

    public String getUrl() {
        return url;
    }

    public void setSuccess(boolean isSuccess) {
        this.success = isSuccess;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setSizeRaw(long size) {
        this.sizeRaw = size;
    }

    public boolean isSuccess() {
        return success;
    }

    public ValueHolder getLoader() {
        return loader;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public void setChars(char[] chars) {
        this.chars = chars;
    }

    public int getFlags() {
        return flags;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public int getLastCode() {
        return lastCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setCallback(ResponseCallback2 callback) {
        this.callback = callback;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Only records the flag that isCacheEnabled returns; no loading happens here.
     */
    public void load(boolean loadFromCache) {
        this.cacheEnabled = loadFromCache;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * The list is kept by reference, so later changes by the caller show through getItems.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public ResponseCallback2 getCallback() {
        return callback;
    }

    /**
     * Masks sizeRaw to its low 32 bits as an unsigned value: sizeRaw -1 gives 4294967295, and
     * 0x100000005 gives 5, because the upper bits are discarded.
     */
    public long getUnsignedSize() {
        return sizeRaw & 0xFFFFFFFFL;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setStatus(int code) {
        this.status = code;
    }

    public int getPageSize() {
        return pageSize;
    }

    public char[] getChars() {
        return chars;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public byte[] getBody() {
        return body;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public void setLastCode(int code) {
        this.lastCode = code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLoader(ValueHolder loader) {
        this.loader = loader;
    }
}
