/*
 * Empty non-final class with no members, so it can be subclassed.
 */
package com.baidu.media;

public class ReservedBase {
}
