/*
 * Declares a factory that builds a SourceElement3 from an Annotated value.
 */
package com.baidu.media;

public interface SourceElementFactory {
    SourceElement3 create(Annotated annotated);
}
