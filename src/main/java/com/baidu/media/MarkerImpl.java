/*
 * Empty final class that only implements Tag2 and adds no members.
 */
package com.baidu.media;

public final class MarkerImpl implements Tag2 {
}
