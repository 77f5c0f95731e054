/*
 * An abstract PackageClassSource that leaves listing a package's classes to subclasses and holds a
 * public static ChangeQuickRedirect field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class PackageClassSourceBase implements PackageClassSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract List<ClassEntry> findPackageClasses(String packageName);
}
