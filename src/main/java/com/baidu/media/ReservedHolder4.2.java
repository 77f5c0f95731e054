package com.baidu.media;

/**
 * Empty final class with no members.
 */
public final class ReservedHolder4 {
}
