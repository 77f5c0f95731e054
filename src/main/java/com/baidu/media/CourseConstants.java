/*
 * Declares a final class with no members, so it holds no constants.
 */
package com.baidu.media;

public final class CourseConstants {
}
