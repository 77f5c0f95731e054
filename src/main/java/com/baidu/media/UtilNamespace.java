/*
 * Declares an empty final class with no members or behavior.
 */
package com.baidu.media;

public final class UtilNamespace {

}
