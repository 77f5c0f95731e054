package com.baidu.media;

/**
 * Supplies the grade id CorrectSdk works with (-1 when there is none).
 */
public interface GradeProvider {
    int getGradeId();
}
