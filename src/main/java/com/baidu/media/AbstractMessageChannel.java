/*
 * Declares an abstract base class with no members that implements Annotated.
 */
package com.baidu.media;

public abstract class AbstractMessageChannel implements Annotated {
}
