/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.baidu.media;

public abstract class BaseTask {
}
