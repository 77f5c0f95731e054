/*
 * Lists three kinds of source: SOURCE, TRANSFORMED and NONE.
 */
package com.baidu.media;

public enum SourceType2 {
	SOURCE,
	TRANSFORMED,
	NONE
}
