/*
 * Mutable holder for a file record's name, path, url, type, timestamp and size, with strings
 * starting empty and numbers at zero. All fields are public, so the accessors are just one way in;
 * size has a setter but no getter.
 */
package com.baidu.media;

public class RecordInfo2 {
    public String name="";
    public String path="";
    public String url="";
    public String type="";
    public long timestamp=0;
    public long size=0;


    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
