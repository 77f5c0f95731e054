/*
 * Declares an empty final class that has no members at all.
 */
package com.baidu.media;

public final class Sentinel3 {

}
