package com.baidu.media;

/** The built-in declarations that a module's declarations rest on ({@link DeclarationNode#getContainer}). */
public abstract class SourceElement {
}
