/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.baidu.media;

public final class QuizMarker {
}
