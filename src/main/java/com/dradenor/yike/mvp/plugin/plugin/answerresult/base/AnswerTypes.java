/*
 * Marker annotation kept only in source; compiled classes carry no trace of it.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnswerTypes {
}
