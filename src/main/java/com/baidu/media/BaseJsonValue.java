package com.baidu.media;

/**
 * A value that serializes itself to JSON according to its kind; the base that
 * {@link ObjectProperty} builds on. It is {@link Harvestable} under this name.
 */
public abstract class BaseJsonValue extends Harvestable {
    public BaseJsonValue(JsonKind type) {
        super(type);
    }
}
