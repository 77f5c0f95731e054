/*
 * Holds a name and a path, with no setters, and can also store an int in the inherited value
 * field.
 */
package com.baidu.media;

public class NamedPath extends SerializableValue {

    private String name;

    private String path;

    public NamedPath(String name, String path, int dpi) {
        this.name = name;
        this.path = path;
        this.value = dpi;
    }

    public String getPath() {
        return this.path;
    }

    public String getName() {
        return this.name;
    }

    /**
     * This constructor leaves the inherited value field as SerializableValue sets it.
     */
    public NamedPath(String name, String path) {
        this.name = name;
        this.path = path;
    }

}
