package com.dradenor.org.chromium.base;

/**
 * Hook of a generated JNI class that lets tests replace its native implementation with a mock.
 *
 * @param <T> the Natives interface of the class
 */
public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
