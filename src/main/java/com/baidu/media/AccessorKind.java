package com.baidu.media;

/**
 * The kind of a property accessor: the property itself, its getter or its setter.
 */
public enum AccessorKind {
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
