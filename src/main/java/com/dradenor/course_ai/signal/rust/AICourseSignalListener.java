/*
 * Callback interface that reports an interaction signal with its timestamp.
 */
package com.dradenor.course_ai.signal.rust;

public interface AICourseSignalListener {
    /**
     * 互动
     * @param timestamp
     */
    void sendSignalInteract(long timestamp);
}
