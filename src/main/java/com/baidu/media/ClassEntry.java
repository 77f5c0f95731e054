package com.baidu.media;

/**
 * One class found in a package by {@link PackageClassSourceBase#findPackageClasses(String)}.
 * No caller reads members of it.
 */
public interface ClassEntry {
}
