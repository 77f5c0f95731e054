package com.baidu.media;

/**
 * Source of a declaration read from a Java element: the element it wraps and the file it lives in
 * (made by a SourceElementFactory for each Annotated value).
 */
public interface SourceElement3 {
    NamedEntity getSourceFile();

    Annotated getJavaElement();
}
