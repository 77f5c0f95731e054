package com.baidu.media;

/**
 * Base of the view holders of the course cards bound by a {@link TypedBinder}. mType tags the
 * card kind; a binder only binds a holder (and a {@link TypeHolder} data item) of its own type.
 */
public abstract class ItemHolder {
    public int mType;
}
