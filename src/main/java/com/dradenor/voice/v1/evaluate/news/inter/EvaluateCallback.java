/*
 * Joins RecorderCallback and EngineCallback into one type without adding methods.
 */
package com.dradenor.voice.v1.evaluate.news.inter;

public interface EvaluateCallback extends RecorderCallback, EngineCallback{

}
