package com.baidu.media;

import java.util.Set;

/** A member scope that knows the names of the classes it holds, so a lookup can be answered without loading them. */
public interface ClassNameScope {
    Set<DescriptorName> getClassNames();
}
