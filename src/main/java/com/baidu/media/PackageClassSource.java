/*
 * Contract for a named source that answers flag checks, class membership questions and ranged
 * class listings.
 */
package com.baidu.media;

import java.util.List;

public interface PackageClassSource {
    boolean hasFlag(int flag);

    String getName();

    boolean containsClass(ClassId classId);

    List<ClassId> getPackageClasses(int start, int end);
}
