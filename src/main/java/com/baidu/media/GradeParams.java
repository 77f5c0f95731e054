package com.baidu.media;

/**
 * What a web page asks the grade selection dialog to start from (the openGrade action): the selected grade's id
 * and name, and the user's current city. Fields left unset stay 0 or null.
 */
public class GradeParams {
    public int gradeId;
    public String gradeName;
    public String currentCity;
}
