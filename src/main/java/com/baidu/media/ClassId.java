package com.baidu.media;

/**
 * Identifies one class of a package, as listed and looked up by {@link PackageClassSource}.
 * No caller reads members of it.
 */
public interface ClassId {
}
