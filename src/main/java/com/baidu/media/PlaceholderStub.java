/*
 * Empty final class with no members, so it carries no state or behaviour.
 */
package com.baidu.media;

public final class PlaceholderStub {
}
