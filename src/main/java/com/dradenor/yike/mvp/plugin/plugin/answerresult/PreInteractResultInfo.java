/*
 * Holds one public int, isCorrect, with no methods or checks.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

public class PreInteractResultInfo {
    public int isCorrect;
}
