/*
 * An empty final class with nothing declared inside it.
 */
package com.baidu.media;

public final class MediaUtils2 {
}
