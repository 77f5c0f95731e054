/*
 * Empty final class declaring no fields or methods, so it carries no behavior.
 */
package com.baidu.media;

public final class Placeholder4 {
}
